/*
 * Base screen for leaderboards: a subclass supplies its rank type and views, and initView lays out
 * a collapsing header under a transparent status bar and fills a ViewPager with daily, weekly and
 * total RankFragment tabs. Each fragment is built from mMainId and rankType at that moment, so a
 * subclass must set both before calling super.initView.
 */
package com.lanletro.evralin.ui.activity

import android.graphics.Color
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.ext.hasKitkat
import com.lanletro.baselibrary.ext.statusBarHeight
import com.lanletro.baselibrary.ext.transparentStatusBar
import com.lanletro.evralin.bean.DailyRank
import com.lanletro.evralin.bean.RankType
import com.lanletro.evralin.bean.TotalRank
import com.lanletro.evralin.bean.WeeklyRank
import com.lanletro.evralin.ui.fragment.RankFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout

abstract class BaseRankActivity : BaseActivity() {
    /**
     * Id passed to every RankFragment; it stays empty unless a subclass assigns it before initView
     * runs.
     */
    protected var mMainId = ""

    abstract val rankType: RankType
    abstract val collapsingToolbar: CollapsingToolbarLayout
    abstract val appBar: AppBarLayout
    abstract val viewPager: ViewPager
    abstract val tabLayout: TabLayout
    abstract val toolBar: Toolbar

    override fun initView() {
        transparentStatusBar(this)
        fixToolBarTop()
        collapsingToolbar.apply {
            setCollapsedTitleTextColor(Color.WHITE)
            setExpandedTitleColor(Color.TRANSPARENT)
            // Posted so the heights are read after layout; before layout they are still zero.
            post {
                val scrollRange = appBar.totalScrollRange
                val triggerHeight = scrollRange - toolBar.height
                // Only a trigger strictly between zero and the full scroll range is applied. For
                // example, a range of 500 with a 150 toolbar gives 350, so the scrim shows once
                // less than 350 px of the header is visible.
                if (triggerHeight in 1 until scrollRange)
                    collapsingToolbar.scrimVisibleHeightTrigger = triggerHeight
            }
        }

        val dailyRank = RankFragment.newInstance(mMainId, rankType, DailyRank)
        val weeklyRank = RankFragment.newInstance(mMainId, rankType, WeeklyRank)
        val totalRank = RankFragment.newInstance(mMainId, rankType, TotalRank)

        val adapter =  LazyViewPagerAdapter(supportFragmentManager)
        adapter.apply {
            addFragmentWithTitle(dailyRank, "日榜")
            addFragmentWithTitle(weeklyRank, "周榜")
            addFragmentWithTitle(totalRank, "总榜")
        }

        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
    }

    // Push the toolbar below the transparent status bar
    private fun fixToolBarTop() {
        if (hasKitkat()) {
            // The cast requires the toolbar's parent to give it FrameLayout.LayoutParams; any
            // other parent type makes it throw.
            val statusBarHeight = statusBarHeight()
            (toolBar.layoutParams as FrameLayout.LayoutParams).topMargin = statusBarHeight
        }
    }

    companion object {
        const val KEY_MAIN_ID = "key_main_id"
    }
}
