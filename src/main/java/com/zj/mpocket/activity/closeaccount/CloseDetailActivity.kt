/*
 * Shows the account-closing notice and lets the merchant go on to ID card verification or leave.
 * initView wires both buttons and then calls requestCloseDetail. Its callback decrypts the reply,
 * parses it as JSON and branches on resultCode. On 00, showDetail fills the title and two lines.
 * On RL, a blocking dialog appears whose confirm button logs out and cancels notification 10001.
 * Any other code toasts msg. The confirm text opens IDCardActivity, which leads on to
 * PhoneActivity and SuccessActivity.
 */
package com.zj.mpocket.activity.closeaccount

import android.content.Context
import android.content.Intent
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.loopj.android.http.AsyncHttpResponseHandler
import com.zj.mpocket.MerchantApi
import com.zj.mpocket.R
import com.zj.mpocket.base.BaseActivity
import com.zj.mpocket.merchant.SessionManager
import com.zj.mpocket.utils.AesUtil
import com.zj.mpocket.utils.LogUtil
import cz.msebera.android.httpclient.Header
import kotlinx.android.synthetic.main.activity_close_detail.*
import org.json.JSONException
import org.json.JSONObject

class CloseDetailActivity : BaseActivity(), View.OnClickListener {
    override fun showBackButton(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_close_detail

    override fun getTitleRes(): Int = R.string.setting_close_account

    override fun getMenuResId(): Int = 0

    override fun initView() {
        val sureText: TextView = findViewById(R.id.sure_text)
        val cancleText: TextView = findViewById(R.id.cancle_text)
        sureText.setOnClickListener(this)
        cancleText.setOnClickListener(this)
        requestCloseDetail()
    }



    /**
     * Shows no loading indicator and never retries, so a failed request leaves the layout's
     * default text in place.
     */
    fun requestCloseDetail() {
        MerchantApi.getRemoveAccountInfo(this, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>, responseBody: ByteArray?) {
                try {
                    var results: String
                    results = String(responseBody!!)
                    // If decryptAes throws, results keeps the raw body text, so an unencrypted
                    // JSON body still parses below.
                    try {
                        results = AesUtil.decryptAes(results, "AES_SECRET_KEY_PLACEHOLDER")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    LogUtil.error("menu~~~$results")
                    val jsonObject = JSONObject(results)
                    val resultCode = jsonObject.getString("resultCode")
                    // msg is read with getString before branching, so every reply must carry msg,
                    // a 00 one included. Otherwise the JSONException is caught at the end and
                    // nothing is shown.
                    val msg = jsonObject.getString("msg")
                    when (resultCode) {
                        "00" -> showDetail(jsonObject)
                        "RL" -> {
                            val builder = AlertDialog.Builder(this@CloseDetailActivity)
                            builder.setTitle(R.string.tip)
                            builder.setMessage(R.string.colse_again)
                            builder.setPositiveButton(R.string.sure) { _, _ ->
                                //退出登录
                                SessionManager().logout(this@CloseDetailActivity)
                                val ns = Context.NOTIFICATION_SERVICE
                                val mNotificationManager = getSystemService(ns) as android.app.NotificationManager
                                mNotificationManager.cancel(10001)
                            }
                            // The dialog is not cancelable, so it can only be left through the
                            // confirm button and its logout.
                            builder.setCancelable(false)
                            builder.create().show()
                        }
                        else -> showToast(msg)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            // Only logs the body when one came back; the screen gives no feedback on failure.
            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable) {
                if (responseBody != null) {
                    LogUtil.log("result----" + String(responseBody))
                }
            }
        })
    }

    /**
     * Each key is optional: a missing title, line1 or line2 leaves that view's layout text. has()
     * guards every getString, so absent keys never raise the declared JSONException.
     */
    @Throws(JSONException::class)
    fun showDetail(obj: JSONObject) {
        if (obj.has("title")) {
            title_text.text = obj.getString("title")
        }
        if (obj.has("line1")) {
            line_1.text = obj.getString("line1")
        }
        if (obj.has("line2")) {
            line_2.text = obj.getString("line2")
        }

    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch.
        when (v?.id) {
            R.id.sure_text -> {
                //身份证验证
                startActivity(Intent(this, IDCardActivity::class.java))
            }
            R.id.cancle_text -> {
                finish()
            }
        }
    }

}
