/*
 * Shows the red packet settings a previous screen collected and submits them to the server.
 * initData reads the HBModel from the launch intent, sets the title from its activity type and
 * adds an HBInfoFragment to display it. The submit click posts the same model through
 * MerchantApi.addPocketActivity. On a "00" result code the screen returns RESULT_OK and finishes;
 * any other result leaves it open with a toast.
 */
package com.zj.mpocket.activity.redpacket;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.fragment.memberhb.HBInfoFragment;
import com.zj.mpocket.model.HBModel;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建红包-确认信息
 */

public class HBCreateConfirmActivity extends Base2Activity {
    /**
     * Read from the "model" extra in initData. onClick posts this same object.
     */
    HBModel model;

    /**
     * Builds the launch intent. The HBModel travels as a Serializable under the "model" key, which
     * initData reads back.
     */
    public static Intent newIntent(Context context, HBModel model) {
        Intent intent = new Intent(context, HBCreateConfirmActivity.class);
        intent.putExtra("model", model);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hbcreate_confirm;
    }

    @Override
    protected int getTitleResId() {
        return R.string.member_hb_confirm_title;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        findViewById(R.id.rlly_bg).setBackgroundColor(getResources().getColor(R.color.ui_base_gray));
        findViewById(R.id.iv_bg).setBackgroundResource(R.drawable.member_hb_bg_new);

        model = (HBModel) getIntent().getSerializableExtra("model");
        String[] strings = getResources().getStringArray(R.array.hb_create_comfirm_title);
        // Activity type 7 picks the first title in the array and every other type picks the
        // second, so the array needs at least two entries.
        setHeaderTitle(model.getActivity_type() == 7 ? strings[0] : strings[1]);

        // The fragment gets the same model instance, so what it shows matches what onClick posts.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.content_frame, HBInfoFragment.newInstance(model))
                .commit();
    }

    @OnClick(R.id.tvSubmit)
    public void onClick() {
        // Both onSuccess and onFailure call hideLoading, so the message clears whichever path the
        // request takes.
        HBCreateConfirmActivity.this.showLoadingMessage("提交数据中...");
        MerchantApi.addPocketActivity(this, model, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                try {
                    // The loading message is hidden before parsing, so it also clears if the JSON
                    // throws below.
                    hideLoading();
                    // A null body on success hides the loading message but shows no toast and
                    // keeps the screen open.
                    if (bytes != null) {
                        String tmp = new String(bytes);
                        try {
                            // If decryption throws, tmp keeps the raw response text, and JSON
                            // parsing goes on with it; a non-JSON body then ends in the "提交失败"
                            // toast.
                            tmp = AesUtil.decryptAes(tmp, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("addPocketActivity----" + tmp);
                        JSONObject jsonObject = new JSONObject(tmp);
                        String resultCode = jsonObject.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            HBCreateConfirmActivity.this.showToast(jsonObject.getString("msg"));
                            // Setting RESULT_OK before finish lets HBCreateDetailActivity's
                            // onActivityResult see it and close as well.
                            HBCreateConfirmActivity.this.setResult(RESULT_OK);
                            HBCreateConfirmActivity.this.finish();
                        } else {
                            // A non-"00" code shows the server's msg and leaves the screen open,
                            // so the user can submit again.
                            HBCreateConfirmActivity.this.showToast(jsonObject.getString("msg"));
                        }
                    }
                } catch (JSONException e1) {
                    showToast("提交失败");
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                if (bytes != null) {
                    // A failure with a body shows the raw body text as the toast, without
                    // decrypting it.
                    showToast(new String(bytes));
                } else {
                    showToast("提交失败");
                }
            }
        });
    }

}
