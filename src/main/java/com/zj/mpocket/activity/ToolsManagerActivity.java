/*
 * Manages one bound smart device whose serial number, list position and machine type arrive as
 * intent extras. Its rows open a volume control, push settings, or an unbind confirmation. Each
 * server call shows a loading indicator, decrypts the body with AesUtil, parses JSON and treats
 * resultCode "00" as success. Volume is first read from the server, and only result "0" opens a
 * bottom popup. There the buttons and seek bar share the volume fields and send each change with
 * setVolume. A successful unbind returns RESULT_OK with the position to the caller.
 */
package com.zj.mpocket.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;
import com.zj.mpocket.view.ConfirmDialog;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsManagerActivity extends BaseActivity {
    /**
     * Serial number from the "snNo" extra, used in every request and forwarded to push settings.
     */
    String serialNumber;
    @BindView(R.id.adjust_rel)
    RelativeLayout adjust_rel;
    /**
     * Only echoed back in the unbind result intent.
     */
    String position;
    String machineType;
    /**
     * Kept so a second open can dismiss the popup that is still showing before building a new one.
     */
    PopupWindow volumePopup;
    TextView soundText;
    String volumeText;
    /**
     * Current volume as an integer, always re-read from soundText's text after each change so
     * label and number stay in step.
     */
    int volume;
    SeekBar volumeBar;
    /**
     * Ceiling checked by the plus button; the minus button stops at 0.
     */
    private int maxVolume = 100;

    @Override
    protected void initView() {
        // machineType is dereferenced just below, so callers must supply the "machineType" extra.
        serialNumber = getIntent().getStringExtra("snNo");
        position = getIntent().getStringExtra("position");
        machineType = getIntent().getStringExtra("machineType");

        // Volume adjustment is hidden for these machine types
        if(machineType.equals("VB76")||machineType.equals("VB73")||
                machineType.startsWith("ZKC")||machineType.startsWith("MD702")
                ||machineType.startsWith("NS20")||machineType.startsWith("ALI_IOT")) {
            adjust_rel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.adjust_rel, R.id.unbind_rel,R.id.push_setting})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.adjust_rel:
                // The tapped row is passed on as the anchor the popup is shown against.
                queryVolume(serialNumber, view);
                break;
            case R.id.push_setting:
                startActivity(new Intent(ToolsManagerActivity.this, ToolsPushSetting.class)
                        .putExtra("snNo", serialNumber));
                break;
            case R.id.unbind_rel:
                // Unbinding starts only from the dialog's confirm button; cancel just closes the
                // dialog.
                ConfirmDialog.showConfirm(this, "确定", "取消", "确定解绑该智能设备？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindDevice(serialNumber);
                    }
                }).show();
                break;
        }
    }

    private void unbindDevice(String snNo) {
        showLoading();
        MerchantApi.deleteMachine(this, snNo, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null){
                    String str = new String(responseBody);
                    // If decryption throws, the raw body is kept and parsed as is; a JSON error is
                    // only printed, with loading already hidden and no toast shown.
                    try {
                        str = AesUtil.decryptAes(str,"YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("bindtools~~~~"+str);
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        if(jsonObject.getString("resultCode").equals("00")){
                            // The target class only carries the extra; setResult delivers the
                            // intent to whichever activity started this one for a result.
                            Intent intent = new Intent(ToolsManagerActivity.this, JToolsManagerActivity.class);
                            intent.putExtra("position",position);
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            // Prefers "msg" and falls back to "resultMsg"; if neither exists
                            // getString throws and the catch below absorbs it.
                            if(jsonObject.has("msg")){
                                showToast(jsonObject.getString("msg"));
                            }else{
                                showToast(jsonObject.getString("resultMsg"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                // Reached on network errors or non-2xx status; the body is not inspected.
                showToast("接口请求失败，请稍后重试");
            }
        });

    }

    private void queryVolume(String sn, View v){
        showLoading();
        // The online-state reply also carries the device's current volume in "machineVol".
        MerchantApi.getDeviceOnlineState(this, sn, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null) {
                    String str = new String(responseBody);
                    try {
                        str = AesUtil.decryptAes(str, "YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("云喇叭在线~~" + str);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(str);
                        if (jsonObject.getString("resultCode").equals("00")) {

                            // "0" opens the volume popup; "1" and "2" both just toast "msg"; any
                            // other value does nothing.
                            if(jsonObject.getString("result").equals("0")){
                                String machineVolume = jsonObject.getString("machineVol");
                                showVolumePopup(v, machineVolume,sn);
                            }else if(jsonObject.getString("result").equals("1")){
                                showToast(jsonObject.getString("msg"));
                            }else if(jsonObject.getString("result").equals("2")){
                                showToast(jsonObject.getString("msg"));
                            }

                        }else{
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败,请稍后重试");

            }
        });
    }

    private void showVolumePopup(View v, String machineVolume, String sn) {
        // Dismissing the old popup also fires its dismiss listener, which restores full window
        // alpha before the new popup dims it again.
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.dismiss();
        }
        View conentView = LayoutInflater.from(this).inflate(
                R.layout.adjust_sound_pop, null);
        soundText = (TextView) conentView.findViewById(R.id.sound_text);
        ImageView img_sound = (ImageView) conentView.findViewById(R.id.img_sound);
        ImageView min_btn = (ImageView) conentView.findViewById(R.id.minus_button);
        ImageView add_btn = (ImageView) conentView.findViewById(R.id.add_button);
        playShakeAnimation(img_sound, 0.5f, 1f, 0.5f, 1000);
        volumeBar = (SeekBar) conentView.findViewById(R.id.bar_kk1);
        // When machineVolume is blank, the label keeps the layout's initial text, which must then
        // parse as a number once "%" is removed.
        if (!StringUtil.isBlank(machineVolume))
            soundText.setText(machineVolume + "%");
        // Worked example: machineVol "35" gives label "35%", volumeText "35", volume 35, seek bar
        // progress 35.
        volumeText = soundText.getText().toString().replace("%", "");
        volume = Integer.parseInt(volumeText);
        // Dividing by 1.0 and casting back returns the same integer, so progress equals volume.
        volumeBar.setProgress((int) (volume / 1.0));

        min_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: volume 35 becomes 34, and label, bar and volume all change before the
                // request is sent; at 0 the tap is ignored.
                int currentVolume = volume;
                if (currentVolume > 0) {
                    currentVolume--;
                    soundText.setText(currentVolume + "%");
                    volumeBar.setProgress((int) (currentVolume / 1.0));
                    volumeText = soundText.getText().toString().replace("%", "");
                    volume = Integer.parseInt(volumeText);
                    // Each tap sends its own request with its own loading indicator.
                    setVolume(sn, volume + "");
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentVolume = volume;
                // Mirrors the minus button: 99 becomes 100, and further taps at 100 are ignored.
                if (currentVolume < maxVolume) {
                    currentVolume++;
                    soundText.setText(currentVolume + "%");
                    volumeBar.setProgress((int) (currentVolume / 1.0));
                    volumeText = soundText.getText().toString().replace("%", "");
                    volume = Integer.parseInt(volumeText);
                    setVolume(sn, volume + "");
                }
            }
        });


        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; the buttons' setProgress calls arrive
                // with fromUser false and are already handled there.
                if (fromUser) {
                    DecimalFormat decimalFormat = new DecimalFormat("0");
                    // Pattern "0" drops decimals, so progress 42 shows as "42%".
                    String p = decimalFormat.format(progress * 1.0);
                    soundText.setText(p + "%");
                    volumeText = soundText.getText().toString().replace("%", "");
                    volume = Integer.parseInt(volumeText);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag sends one request when the finger lifts, using the last value set in
                // onProgressChanged.
                setVolume(sn, volume + "");
            }
        });

        volumePopup = new PopupWindow(conentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Tapping outside dismisses the popup, which triggers the alpha restore below.
        volumePopup.setOutsideTouchable(true);
        volumePopup.setAnimationStyle(R.style.timepopwindow_anim_style);
        volumePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        // Dims the whole activity window to 70% while the popup is open.
        setWindowAlpha(0.7f);
        volumePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    private void playShakeAnimation(View view, float startValue, float endValue, float nagetiveVal, long duration) {
        // The scale has no pivot given, so it grows from startValue to endValue around the view's
        // top-left over the full duration.
        Animation animScale = new ScaleAnimation(startValue, endValue, startValue, endValue);
        // Rotation swings between minus and plus nagetiveVal degrees about the centre; with 1000
        // ms each swing takes 100 ms and runs 11 times (1 plus 10 repeats, reversing).
        Animation animRotate = new RotateAnimation(-nagetiveVal, nagetiveVal,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animScale.setDuration(duration);
        animRotate.setDuration(duration / 10);
        animRotate.setRepeatMode(Animation.REVERSE);
        animRotate.setRepeatCount(10);

        // false lets each child keep its own interpolator, and the two durations stay separate.
        AnimationSet animSet = new AnimationSet(false);
        animSet.addAnimation(animScale);
        animSet.addAnimation(animRotate);
        view.startAnimation(animSet);
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sends the new volume as a string; success only shows a toast, and the popup stays open.
     */
    private void setVolume(String sn, String volume) {
        showLoading();
        MerchantApi.changeVolume(this, sn, volume, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                hideLoading();
                if (responseBody != null){
                    String str = new String(responseBody);
                    try {
                        // Same fallback as above: on a decrypt failure the raw body is parsed
                        // instead.
                        str = AesUtil.decryptAes(str,"YOUR_AES_KEY_16B");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(str);
                        if(jsonObject.getString("resultCode").equals("00")){
                            showToast("调节成功");
                        }else{
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideLoading();
                showToast("请求失败,请稍后重试");
            }
        });
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_manager_activity;
    }

    @Override
    protected int getTitleRes() {
        return R.string.tools_manager;
    }

    @Override
    protected int getMenuResId() {
        return 0;
    }
}
