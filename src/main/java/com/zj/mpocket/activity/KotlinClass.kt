package com.zj.mpocket.activity

import com.zj.mpocket.R
import com.zj.mpocket.base.BaseActivity

/**
 * Uses the account manager layout and the loaner id title; initViews binds no listeners.
 */
class KotlinClass :BaseActivity(){
    override val isTitleBarShown: Boolean get() = true

    override val layoutResId: Int get() = R.layout.account_manager_activity

    override val titleResId: Int get() = R.string.loaner_id

    override val menuResId: Int get() = 0

    override fun initViews() {
    }



}
