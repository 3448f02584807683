/*
 * Shows a merchant's monthly member-notification usage and a ring chart that splits members into
 * active ones and ones counted as not yet consumed; tapping the notification button opens the
 * notification screen. Each onResume fetches merchant info, decrypts and parses it, and stores the
 * two parsed models in fields. Only when both models parsed does showStatistics fill the labels
 * and the chart from them.
 */
package com.zj.mpocket.activity.membership;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.R;
import com.zj.mpocket.base.Base2Activity;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.model.MemberMessageModel;
import com.zj.mpocket.model.PocketSetting;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.RoundDistributionView2;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class MNotificationCountActivity extends Base2Activity {

    @BindView(R.id.tv_notification_count)
    TextView tvNotificationCount;

    @BindView(R.id.iv_notification)
    LinearLayout ivNotification;

    @BindView(R.id.roundview)
    RoundDistributionView2 roundview;

    @BindView(R.id.tv_non_arrival_people)
    TextView tvNonArrivalPeople;

    @BindView(R.id.tv_active_people_count)
    TextView tvActivePeopleCount;

    /**
     * Set from the latest successful response. showStatistics reads both and is called only once
     * both are non-null.
     */
    private MemberMessageModel memberMessage;
    private PocketSetting pocketSetting;
     /**
      * Raw string values shown in the "used/available" label, replaced on every successful load.
      */
     private String noticeUsedTimes;
    private String availableNoticeTimes;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initData() {
        // Only sets the background. Loading lives in onResume so it reruns each time the screen
        // returns to the foreground, for example after coming back from the notification screen.
        findViewById(R.id.rlly_bg).setBackgroundResource(R.drawable.bg_notification_way);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_meber_notification;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tv_notification_way;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both callbacks hide the indicator, so every request started here ends with it dismissed.
        showLoading();
        MerchantApi.getMerchantOpenInfo(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                hideLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        // If decryption throws, the raw response text is kept and parsed as JSON
                        // below.
                        result = AesUtil.decryptAes(result, "YOUR_AES_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //进行解析json数据
                    LogUtil.log("MeberNotificationActivity::getMemberOpenInfo" + result);
                    try {
                        JSONObject jsonResult = new JSONObject(result);
                        String resultCode = jsonResult.getString("resultCode");
                        // "00" is the success code. Any other code shows the server's msg field as
                        // a toast and leaves the screen as it was.
                        if ("00".equals(resultCode)) {
                            memberMessage = JSON.parseObject(jsonResult.getString("dataInfo"), MemberMessageModel.class);
                            pocketSetting = JSON.parseObject(jsonResult.getString("pocketSetting"), PocketSetting.class);
                            if(memberMessage!=null&&pocketSetting!=null)
                                showStatistics();
                        } else {
                            showToast(jsonResult.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                hideLoading();
                // A failure response with no body shows nothing, and the request is not retried.
                if (bytes != null) {
                    String str = new String(bytes);
                    showToast("MeberNotificationActivity::getMemberOpenInfo:获取网络数据失败" + str);
                }
            }
        });
    }

    private void showStatistics() {
        tvNonArrivalPeople.setText(""+memberMessage.getNo_consumed_num());
        tvActivePeopleCount.setText(memberMessage.getActive_member_num());
        noticeUsedTimes = memberMessage.getNotice_used_times();
        availableNoticeTimes = pocketSetting.getAvailable_notice_times();
        // Builds text such as "本月已使用3/10次". Each count passes through StringUtil.nullToZero before
        // being joined.
        tvNotificationCount.setText("本月已使用" + StringUtil.nullToZero(noticeUsedTimes) + "/" + StringUtil.nullToZero(availableNoticeTimes) + "次");
        int activePeople = StringUtil.parseIntOrZero(memberMessage.getActive_member_num());
        int iineerPeople = StringUtil.parseIntOrZero(memberMessage.getNo_consumed_num());
        // This is the active share, truncated toward zero: 30 active and 10 unconsumed gives
        // 30/40*100 = 75, while 2 and 1 gives 66.66, stored as 66. When both are 0 the float
        // division gives NaN, and casting NaN to int gives 0.
        int apercents = (int) (activePeople * 1.0f / (activePeople + iineerPeople) * 100);
        // The three shares sum to 100, for example {25, 75, 0} in the 75 case; the third slot is
        // always 0.
        roundview.setDistributionPercents(new int[]{100-apercents,apercents,0});
        // Requests a redraw so the new percentages are painted.
        roundview.invalidate();
    }

    @OnClick(R.id.iv_notification)
    public void onClick() {
        startActivity(new Intent(this, MNotificaionMainActivity.class));
    }
}
