/*
 * Declares a BaseActivity screen with a back button, the account_manager_activity layout, the
 * loaner_id title and menu resource 0.
 */
package com.zj.mpocket.activity

import com.zj.mpocket.R
import com.zj.mpocket.base.BaseActivity

class KotlinClass :BaseActivity(){
    override fun showBackButton(): Boolean = true

    override fun getLayoutId(): Int = R.layout.account_manager_activity

    override fun getTitleRes(): Int = R.string.loaner_id

    override fun getMenuResId(): Int = 0

    override fun initView() {
    }



}
