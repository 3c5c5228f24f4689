/*
 * Shows the activity-rule screen: attachLayoutRes supplies its layout and initView hides the
 * support action bar.
 */
package com.lanletro.marketfission.ui

import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.marketfission.R

class MarketActivityRuleActivity : BaseActivity() {

    override fun attachLayoutRes(): Int {
        return R.layout.activity_market_activity_rule
    }

    override fun initView() {
        supportActionBar?.hide()
    }

}
