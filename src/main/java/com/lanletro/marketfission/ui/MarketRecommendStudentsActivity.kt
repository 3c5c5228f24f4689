/*
 * Recommend-students screen whose content comes from its layout resource, with the action bar
 * hidden.
 */
package com.lanletro.marketfission.ui

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.marketfission.R

//市场裂变招生
class MarketRecommendStudentsActivity : BaseActivity() {

    override fun attachLayoutRes() = R.layout.activity_market_recommend_students

    override fun initView() {
        supportActionBar?.hide()
    }

}
