/*
 * Runs the phone step of account closing: the merchant requests an SMS code for a phone number,
 * then submits the number with the code to close the account. requestSmsCode validates the number,
 * disables the code button and sets the shared Globe.isCountingDown flag before sending. On a 00
 * result it starts a CountdownTask thread that is handed countDownHandler, which updates the
 * button while the flag is set. submitPhoneVerify validates both fields, calls removeAccount and
 * opens SuccessActivity on 00. On RL it shows the same logout dialog as CloseDetailActivity.
 */
package com.zj.mpocket.activity.closeaccount

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.loopj.android.http.AsyncHttpResponseHandler
import com.zj.gdpu.mpocket.R as GdpuR
import com.zj.mpocket.Globe
import com.zj.mpocket.MerchantApi
import com.zj.mpocket.R
import com.zj.mpocket.base.BaseActivity
import com.zj.mpocket.countdown.CountdownTask
import com.zj.mpocket.merchant.SessionManager
import com.zj.mpocket.utils.AesUtil
import com.zj.mpocket.utils.LogUtil
import com.zj.mpocket.utils.StringUtil
import cz.msebera.android.httpclient.Header
import kotlinx.android.synthetic.main.activity_phone.*
import org.json.JSONObject

class PhoneActivity : BaseActivity(), View.OnClickListener {
    override fun showBackButton(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_phone

    override fun getTitleRes(): Int = R.string.phone_title

    /**
     * Holds the most recently started countdown; each successful code request replaces it with a
     * new task.
     */
    private var countDownTask: CountdownTask? = null

    override fun getMenuResId(): Int = 0

    override fun initView() {
        // number_text's id comes from GdpuR, not this module's R, so onClick must match it against
        // GdpuR.id.number_text.
        val numberText: TextView = findViewById(GdpuR.id.number_text)
        val sureText: TextView = findViewById(R.id.sure_text)
        val cancleText: TextView = findViewById(R.id.cancle_text)
        cancleText.setOnClickListener(this)
        numberText.setOnClickListener(this)
        sureText.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            GdpuR.id.number_text -> {
                requestSmsCode()
            }
            R.id.sure_text -> {
                //提交验证
                submitPhoneVerify();
            }
            R.id.cancle_text->{
                finish()
            }
        }

    }

    /**
     * Checks run in order: a blank or badly formatted phone number toasts phone_card_desc, then an
     * empty code toasts. Only after both pass is the loading indicator shown.
     */
    private fun submitPhoneVerify() {
        val phoneNumber = phone_number.text.toString()
        if (StringUtil.isBlank(phoneNumber) || !StringUtil.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.phone_card_desc))
            return
        }
        val number = card_edit.text.toString()
        if (StringUtil.isBlank(number)) {
            showToast("验证码不能为空")
            return
        }
        showLoading()
        MerchantApi.removeAccount(this, phone_number.text.toString(), card_edit.text.toString(), object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                hideLoading()
                         var results:String=String(responseBody!!)
                try {
                    results =AesUtil.decryptAes(results,"AES_SECRET_KEY_PLACEHOLDER")
                }catch (e: Exception){
                    e.printStackTrace()
                }
                LogUtil.log("result$results")
                val jsonObject = JSONObject(results)
                val resultCode = jsonObject.getString("resultCode")
                val msg = jsonObject.getString("msg")
                when (resultCode) {
                    "00" -> {
                        //开始下一步
                        startActivity(Intent(this@PhoneActivity, SuccessActivity::class.java))
                    }
                    "RL" -> {
                        // The dialog is not cancelable, so confirming is the only way out.
                        // Confirming logs out and cancels notification 10001, as in
                        // CloseDetailActivity.
                        val builder = AlertDialog.Builder(this@PhoneActivity)
                        builder.setTitle(R.string.tip)
                        builder.setMessage(R.string.colse_again)
                        builder.setPositiveButton(R.string.sure) { _, _ ->
                            //退出登录
                            SessionManager().logout(this@PhoneActivity)
                            val ns = Context.NOTIFICATION_SERVICE
                            val mNotificationManager = getSystemService(ns) as android.app.NotificationManager
                            mNotificationManager.cancel(10001)
                        }
                        builder.setCancelable(false)
                        builder.create().show()
                    }
                    else -> {
                        showToast(msg)
                    }
                }


            }

            // Hides the loading indicator only; no message is shown on failure.
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                hideLoading()

            }

        })
    }

    /**
     * Created in a field initializer, so Handler() binds to the looper of the thread constructing
     * the activity, and messages are handled there, where number_text may be touched. The
     * annotation silences the lint check on an inner Handler that references the activity.
     */
    @SuppressLint("HandlerLeak")
    val countDownHandler: Handler = object :Handler(){
       override fun handleMessage(msg: Message) {
         super.handleMessage(msg)
           // Messages are dropped whenever the shared Globe.isCountingDown flag is false, so any
           // code that clears it also freezes this display.
           if(!Globe.isCountingDown){
                return;
           }
           when(msg.what){
               // what 100 shows arg1 followed by the seconds suffix, so arg1 = 42 gives "42秒".
               // what 101 restores the getcode label and re-enables the button.
               100->{
                   number_text.setText(msg.arg1.toString()+"秒")
               }
               101 ->{
                   number_text.setText(getString(R.string.getcode))
                   number_text.isEnabled=true
               }
           }
       }
    }

    fun requestSmsCode() {
        val phoneNumber = phone_number.text.toString()
        if (StringUtil.isBlank(phoneNumber) || !StringUtil.isPhoneNumber(phoneNumber)) {
            showToast(getString(R.string.phone_card_desc))
            return
        }
        // Disabling the button and setting the flag before the request stops a second tap from
        // sending another code while this one is pending.
        number_text.setEnabled(false)
        Globe.isCountingDown = true;
        showLoading()
        MerchantApi.requestVerifyCode(this, phone_number.text.toString(), "B07", object: AsyncHttpResponseHandler(){
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                hideLoading()
                var results:String=String(responseBody!!)
                try {
                    results =AesUtil.decryptAes(results,"AES_SECRET_KEY_PLACEHOLDER")
                }catch (e: Exception){
                    e.printStackTrace()
                }
                val jsonObject = JSONObject(results)
                val resultCode = jsonObject.getString("resultCode")
                val msg = jsonObject.getString("msg")
                when (resultCode) {
                    "00" -> {
                        showToast(getString(R.string.sms_code_sucess));
                        //开始倒计时
                        countDownTask = CountdownTask(countDownHandler, 60)
                        Thread(countDownTask).start()
                    }
                    else -> {
                        // A rejected request re-enables the button so the merchant can try again
                        // at once.
                        number_text.setEnabled(true)
                        showToast(msg)
                    }
                }

            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                hideLoading()
                // Clearing the flag makes countDownHandler ignore any messages, and the button is
                // re-enabled here directly.
                Globe.isCountingDown = false
                number_text.setEnabled(true)
            }

        })
    }
}
