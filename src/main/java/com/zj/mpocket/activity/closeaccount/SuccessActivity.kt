/*
 * Final screen of account closing, reached from PhoneActivity after a 00 result. The next button,
 * the inherited leftButton and the system back key each run the same two steps:
 * SessionManager().logout, then cancelling notification 10001.
 */
package com.zj.mpocket.activity.closeaccount

import android.content.Context
import android.view.View
import android.widget.TextView
import com.zj.mpocket.R
import com.zj.mpocket.base.BaseActivity
import com.zj.mpocket.merchant.SessionManager

class SuccessActivity : BaseActivity(), View.OnClickListener {
    override fun onClick(view: View?) {

    }

    override fun showBackButton(): Boolean = true

    override fun getLayoutId(): Int = R.layout.activity_success

    override fun getTitleRes(): Int = R.string.setting_close_account

    override fun getMenuResId(): Int = 0

    override fun initView() {
        val next: TextView = findViewById(R.id.next)
        next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                SessionManager().logout(this@SuccessActivity)
                val ns = Context.NOTIFICATION_SERVICE
                val mNotificationManager = getSystemService(ns) as android.app.NotificationManager
                mNotificationManager.cancel(10001)
            }
        })
        // leftButton is inherited from BaseActivity. Setting a listener here replaces any listener
        // already on it, so it logs out just like next.
        leftButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                SessionManager().logout(this@SuccessActivity)
                val ns = Context.NOTIFICATION_SERVICE
                val mNotificationManager = getSystemService(ns) as android.app.NotificationManager
                mNotificationManager.cancel(10001)
            }
        })
    }
    /**
     * The logout and notification cancel run before super.onBackPressed, so they happen ahead of
     * the activity's default back handling.
     */
    override fun onBackPressed() {
        SessionManager().logout(this@SuccessActivity)
        val ns = Context.NOTIFICATION_SERVICE
        val mNotificationManager = getSystemService(ns) as android.app.NotificationManager
        mNotificationManager.cancel(10001)
        super.onBackPressed()
    }
}
