/*
 * Shows three invitation-record tabs in a ViewPager, each a MarketInvitationRecordFragment built
 * with its own type code. A LazyViewPagerAdapter holds the fragments and their titles, and the
 * TabLayout takes its tabs from that adapter.
 */
package com.lanletro.marketfission.ui

import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.marketfission.R
import com.google.android.material.tabs.TabLayout

class MarketInvitationRecordActivity : BaseActivity() {

    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout

    override fun attachLayoutRes(): Int {
        return R.layout.activity_market_invitation_record
    }

    override fun initView() {
        this.supportActionBar?.hide()
        viewPager = findViewById(R.id.order_view_pager)
        tabLayout = findViewById(R.id.order_tab_layout)
        // The tab order does not follow the numeric codes: the first tab uses 2, the second 1 and
        // the third 3.
        val studyAbroadFrag: MarketInvitationRecordFragment = MarketInvitationRecordFragment
                .newInstance(2)
        val examTutoringFrag: MarketInvitationRecordFragment = MarketInvitationRecordFragment
                .newInstance(1)
        val socialPracticeFrag: MarketInvitationRecordFragment = MarketInvitationRecordFragment
                .newInstance(3)
        val adapter = LazyViewPagerAdapter(supportFragmentManager)
        adapter.addFragmentWithTitle(studyAbroadFrag, "留学服务")
        adapter.addFragmentWithTitle(examTutoringFrag, "考试辅导")
        adapter.addFragmentWithTitle(socialPracticeFrag, "社会实践")
        viewPager.adapter = adapter
        // This runs after the adapter is set, so the TabLayout builds one tab per fragment, using
        // the titles added above.
        tabLayout.setupWithViewPager(viewPager)
    }
}
