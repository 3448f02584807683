/*
 * Shows a preview of the red packet passed in under the intent extra "packetModel" and, once the
 * user confirms, submits it to the server. initData reads the packet and hosts
 * HBNotificationDetailFragment for it, so it must run before any click, since every later method
 * reads packet. The confirm button leads to showConfirmDialog, whose positive button calls
 * submitPacket. On a "00" result the activity sets RESULT_OK and finishes; any other result only
 * shows the server message.
 */
package com.zj.mpocket.activity.membership;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.fragment.memberhb.HBNotificationDetailFragment;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建红包，红包预览
 */
public class CreatePreviewActivity extends Base2Activity {

    /**
     * Assigned only in initData; submitPacket changes it in place by clearing its begin time
     * before sending it.
     */
    private HBModel packet;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_preview;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tv_redpacket_preview;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg);

        // Without this extra there is nothing to preview, so the activity shows a toast and closes
        // instead of adding the fragment.
        packet = (HBModel) getIntent().getSerializableExtra("packetModel");
        if (packet != null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, HBNotificationDetailFragment.newInstance(packet, true)).commit();
        } else {
            showToast("失败");
            finish();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_confirm_preview)
    public void onClick() {
        showConfirmDialog();
    }

    /**
     * 提交红包数据
     */
    private void submitPacket() {
        // 清空开始时间
        packet.setBegin_time("");
        showLoadingMessage("提交数据中...");
        // Both callbacks call hideLoading first, so the message shown just above is closed
        // whichever way the request ends.
        MerchantApi.addPocketActivity(this, packet, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    hideLoading();
                    if (bytes != null) {
                        String json = new String(bytes);
                        try {
                            // If decryption throws, json keeps the raw response text and parsing
                            // still goes ahead on it.
                            json = AesUtil.decryptAes(json, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("addPocketActivity----" + json);
                        JSONObject jsonObject = new JSONObject(json);
                        String resultCode = jsonObject.getString("resultCode");
                        // The server message is shown on success and on failure; only "00" reports
                        // RESULT_OK to the caller and closes the preview.
                        if ("00".equals(resultCode)) {
                            showToast(jsonObject.getString("msg"));
                            setResult(RESULT_OK);
                            CreatePreviewActivity.this.finish();
                        } else {
                            showToast(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e) {
                    // Reached when the text is not valid JSON or has no resultCode or msg.
                    showToast("提交失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // A failure with no body closes the loading message and shows nothing else.
                if (bytes != null) {
                   showToast(new String(bytes));
                }
            }
        });
    }

    /**
     * 提示是否确定创建红包
     */
    private void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The title shows the remaining count from getRemainingNoticeTimes; with the dialog not
        // cancelable, the user must pick one of the two buttons.
        builder.setTitle("你本月使用次数还剩"+getRemainingNoticeTimes()+"次");
        //设置对话框内容
        builder.setMessage(R.string.dialog_whether_subimt);
        //false 设置按返回键是否能影响对话框，false表示不能
        builder.setCancelable(false);
        //设置正面按钮，确定
        builder.setPositiveButton(R.string.dialog_yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //执行确定操作
                submitPacket();
                // The submit request is started before the dialog closes; its progress is shown by
                // the loading message.
                dialog.dismiss();
            }
        });
        //设置反面按钮
        builder.setNegativeButton(R.string.dialog_no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Subtracts used from available, with StringUtil.parseIntOrZero applied to each; for example
     * "10" and "3" give 7, and "3" and "5" give -2. The packet must carry a pocket setting.
     */
    private int  getRemainingNoticeTimes(){
        String availableTimes=packet.getPocketSetting().getAvailable_notice_times();
        String usedTimes =packet.getPocketSetting().getNotice_used_times();
        return StringUtil.parseIntOrZero(availableTimes)-StringUtil.parseIntOrZero(usedTimes);
    }
}
