/*
 * Collects an ID card number, checks it locally and submits it for merchant verification during
 * account closing. verifyIdCard rejects input that fails CommonUtil.checkIdCard with a toast.
 * Otherwise submitIdCard shows the loading indicator, sends the number and opens PhoneActivity on
 * a 00 result. Any other result, a reply that is not JSON, or a network failure ends in a toast.
 */
package com.zj.mpocket.activity.closeaccount

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.loopj.android.http.AsyncHttpResponseHandler
import com.zj.mpocket.MerchantApi
import com.zj.mpocket.R
import com.zj.mpocket.base.BaseActivity
import com.zj.mpocket.utils.CommonUtil
import com.zj.mpocket.utils.AesUtil
import cz.msebera.android.httpclient.Header
import kotlinx.android.synthetic.main.activity_idcard.*
import org.json.JSONException
import org.json.JSONObject

class IDCardActivity : BaseActivity(), View.OnClickListener {
    override fun showBackButton(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_idcard

    override fun getTitleRes(): Int = R.string.id_card_yz

    override fun getMenuResId(): Int = 0

    override fun initView() {
        val sureText: TextView = findViewById(R.id.sure_text)
        sureText.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.sure_text -> verifyIdCard()
        }
    }


    fun verifyIdCard() {
        val cardNumber = card_edit.text.toString()
        // Validation runs before any network call, so rejected input never starts a request or the
        // loading indicator.
        if (!CommonUtil.checkIdCard(cardNumber)) {
            showToast(getString(R.string.id_card_desc))
            return
        }
        submitIdCard(card_edit.text.toString())
    }

    private fun submitIdCard(cardNumber: String) {
        // Both callbacks call hideLoading before doing anything else.
        showLoading()
        MerchantApi.verifyMerchantByIdent(this, cardNumber, object : AsyncHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?) {
                hideLoading()
                var results: String
                results = String(responseBody!!)
                try {
                    // If decryptAes throws, results keeps the raw body text, so a plain JSON reply
                    // is still parsed.
                    results = AesUtil.decryptAes(results, "AES_SECRET_KEY_PLACEHOLDER")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A reply that is not JSON shows the generic error toast and returns from
                // onSuccess, so no branch below runs.
                val jsonObject = try {
                    JSONObject(results)
                } catch (e: JSONException) {
                    showToast("请求出错")
                    return
                }
                // optString returns an empty string for a missing resultCode, which falls into the
                // else branch. That branch toasts msg, which itself defaults to the generic error
                // text.
                val resultCode = jsonObject.optString("resultCode")
                val msg = jsonObject.optString("msg", "请求出错")
                when (resultCode) {
                    "00" -> {
                        //开始下一步
                        startActivity(Intent(this@IDCardActivity, PhoneActivity::class.java))
                    }
                    else -> {
                        showToast(msg)
                    }
                }
            }

            override fun onFailure(statusCode: Int, headers: Array<out Header>?, responseBody: ByteArray?, error: Throwable?) {
                hideLoading()
                showToast("请求出错")
            }

        })
    }
}
