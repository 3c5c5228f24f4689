/*
 * Market fission screen that hides its action bar, logs its start and keeps itself as context; its
 * content comes entirely from the layout resource.
 */
package com.lanletro.marketfission.ui

import android.content.Context
import android.util.Log

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.marketfission.R

//市场裂变招生
class MarketMyFissionActivity : BaseActivity() {
    private val TAG = "MarketMyFission"
    private lateinit var mContext: Context

    override fun attachLayoutRes() = R.layout.activity_market_my_fission

    override fun initView() {
        supportActionBar?.hide()

        Log.e(TAG, "initView: ")

        mContext = this
    }
}
