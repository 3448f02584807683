/*
 * Success page shown after feedback is submitted. The header back button and the tv_finish view
 * both lead to onBackPressed. After the default back handling, it sends two local broadcasts so
 * the suggestion list and detail pages can refresh.
 */
package com.zj.mpocket.activity.suggestion;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.OnClick;

import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;

/**
 * 提交意见反馈成功页
 */
public class CommitSuggestionSucActivity extends BaseActivity {

    @Override
    protected void initView() {
        // Sends the header's left button through onBackPressed, so leaving that way also sends the
        // refresh broadcasts.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick({R.id.tv_finish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The broadcasts follow the default back handling and go through LocalBroadcastManager, so
        // they reach only receivers in this app's process.
        super.onBackPressed();
        //通知意见反馈列表和意见反馈详情页面刷新
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.refresh.suggestion.list"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action.refresh.suggestion.detail"));

    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_sug_suc;
    }

    @Override
    protected int getTitleRes() {
        return R.string.commit_suc;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
