/*
 * Takes an ID card number, phone and SMS code, checks the card number and phone, and queries
 * MerchantApi.queryMerchantList with them; if any merchant comes back it opens ChooseShopActivity
 * with the same card and phone. The SMS button starts a 60-second CountdownTask on its own thread
 * and requests a verification code; the task posts to messageHandler, whose updates are gated by
 * the global Globe.INSTANCE counting-down flag. A "find_password_new" broadcast sets RESULT_OK and
 * closes the screen, and onDestroy stops the countdown.
 */
package com.zj.mpocket.activity.password;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zj.mpocket.Globe;
import com.zj.mpocket.MerchantApi;
import com.zj.mpocket.R;
import com.zj.mpocket.base.BaseActivity;
import com.zj.mpocket.countdown.CountdownTask;
import com.zj.mpocket.model.MerchantInfo;
import com.zj.mpocket.utils.AesUtil;
import com.zj.mpocket.utils.CommonUtil;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.StringUtil;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindAccountPasswordActivity extends BaseActivity {
  @BindView(R.id.tvNextStep)
  TextView tvNextStep;
  @BindView(R.id.etIdCard)
  EditText etIdCard;
  @BindView(R.id.etTellphone)
  EditText etTellphone;
  @BindView(R.id.et_msg)
  EditText etMsg;
  @BindView(R.id.loan_number_text)
  TextView sendMsg;
  @Override
  protected boolean showBackButton() {
    return true;
  }


  /**
   * Only the first page of up to 20 merchants is requested here, and the result only decides
   * whether any exist; ChooseShopActivity loads its own pages again.
   */
  int    pageIndex = 1;
  int    pageSize  = 20;

  @Override
  protected int getLayoutId() {
    return R.layout.find_account_password_acticity;
  }

  @Override
  protected void initView() {
    IntentFilter filter=new IntentFilter();
    filter.addAction("find_password_new");
    registerReceiver(closeReceiver,filter);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(closeReceiver);
    // Setting the cancelled flag and clearing the global flag makes messageHandler ignore any tick
    // already posted, and removing the queued messages drops the rest.
    if (countdownTask != null) {
      countdownTask.cancelled = true;
      Globe.INSTANCE.setCountingDown(false);
      messageHandler.removeCallbacksAndMessages(null);
    }
  }

  @Override
  protected int getTitleRes() {
    return R.string.shop_find_password_account;
  }


  @Override
  protected int getMenuResId() {
    return 0;
  }

  @OnClick({R.id.tvNextStep,R.id.loan_number_text})
  public void OnClick(View v) {
    switch(v.getId()) {
      case R.id.tvNextStep:
        subMitAccont();
        break;
      case R.id.loan_number_text:
        getSMSCode();

        break;
      default:
    }
  }
  /**提交表单**/
  private  void subMitAccont(){
     String cardId=etIdCard.getText().toString().trim();
     String   phone=etTellphone.getText().toString().trim();
     String userFindPassMsg=etMsg.getText().toString().trim();
     if(StringUtil.isBlank(cardId)){
       CommonUtil.showToastMessageDiss(this,"身份证号未填写");
       return;
     }
     if(StringUtil.isBlank(phone)){
       CommonUtil.showToastMessageDiss(this,"手机号码未填写");
       return;
     }
     // The format check comes after the blank check so an empty phone gets its own message.
     if(!StringUtil.isPhoneNumber(phone)){
       CommonUtil.showToastMessageDiss(this,"手机号码填写错误");
       return;
     }
    showLoading();
    MerchantApi.queryMerchantList(this, cardId, phone, pageIndex, pageSize, null,new AsyncHttpResponseHandler(){
      @Override
      public void onSuccess(int statusCode, Header[] headers, byte[] resultStr) {
        try {
          hideLoading();
          if (resultStr != null) {
            String str = new String(resultStr);
            try {
              // If decryption throws, the raw text is parsed as it is; a body that is not JSON
              // ends in the catch below.
              str = AesUtil.decryptAes(str, "AES_KEY_PLACEHOLDER");
            } catch (Exception e) {
              e.printStackTrace();
            }
            LogUtil.log("findPassWord----" + str);
            JSONObject jsonObject = new JSONObject(str);
            String resultCode = jsonObject.getString("resultCode");
            String msg = jsonObject.getString("msg");
            if ("00".equals(resultCode)) {
              List<MerchantInfo> data = com.alibaba.fastjson.JSON.parseArray(
                      jsonObject.getString("list"), MerchantInfo.class);
              if (data != null  && data.size() > 0) {
                 // Only the card and phone are passed on, not the list that was fetched.
                 startActivity(new Intent(FindAccountPasswordActivity.this,ChooseShopActivity.class).putExtra("phone",phone).putExtra("card",cardId));
              } else {
                 showToast("未查询到相关商户");
              }
            }else {
               showToast(msg);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
          // A body that is not valid JSON or lacks resultCode or msg lands here and shows the
          // failure toast.
          showToast("请求失败，清稍后重试");
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        hideLoading();
        showToast("请求失败，清稍后重试");
      }
    });

  }
  BroadcastReceiver closeReceiver=new BroadcastReceiver(){
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast Intent itself is handed back as the result data.
        FindAccountPasswordActivity.this.setResult(RESULT_OK, intent);
        finish();
    }
  };


  private CountdownTask countdownTask;

  /**
   * 获取短信验证码
   **/
  private void getSMSCode() {
    if (StringUtil.isBlank(etTellphone.getText().toString())
            || !StringUtil.isPhoneNumber(etTellphone.getText().toString())) {
      showToast("手机号输入不正确");
      return;
    }
    // The button is disabled and the countdown started before the request is sent, so the
    // countdown runs even when the request fails; the button is enabled again only by message 101.
    sendMsg.setEnabled(false);
    Globe.INSTANCE.setCountingDown( true);
    countdownTask = new CountdownTask(messageHandler, 60);
    new Thread(countdownTask).start();
    MerchantApi.requestVerifyCode(this, etTellphone.getText().toString().trim(), "B03", new AsyncHttpResponseHandler() {

      @Override
      public void onSuccess(int i, Header[] headers, byte[] resultStr) {
        if (resultStr != null) {
          try {
            String str = new String(resultStr);
            try {
              str = AesUtil.decryptAes(str, "AES_KEY_PLACEHOLDER");
            } catch (Exception e) {
              e.printStackTrace();
            }
            LogUtil.log("getSMSCode----" + str);
            JSONObject jsonObject = new JSONObject(str);
            String resultCode = jsonObject.getString("resultCode");
            String msg = jsonObject.getString("msg");
            if ("00".equals(resultCode)) {
              showToast("获取验证码成功");
            } else {
              showToast(msg);
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        showToast("获取验证码失败，请重试");
      }
    });
  }
  // 100: countdown tick with remaining seconds in arg1, 101: countdown finished
  Handler messageHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Once the global flag is false, every message is dropped; this is how onDestroy silences
      // ticks still in the queue.
      if (!Globe.INSTANCE.isCountingDown()) {
        return;
      }
      switch (msg.what) {
        case 100:
          sendMsg.setText(msg.arg1 + "秒");
          break;
        case 101:
          sendMsg.setText(getString(R.string.getcode));
          sendMsg.setEnabled(true);
          break;
      }
    }
  };
}
