/*
 * Learning leaderboard screen built on BaseRankActivity. It gives the base class its layout,
 * toolbar, app bar, tabs, pager and the LearnRank type, and adds a back button.
 */
package com.lanletro.evralin.ui.activity

import android.content.Context
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.lanletro.baselibrary.ext.onClick
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.LearnRank
import com.lanletro.evralin.bean.RankType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_learn_rank.*

class LearnRankActivity : BaseRankActivity() {
    override fun attachLayoutRes() = R.layout.activity_learn_rank

    companion object {
        fun start(context: Context, mainId: String) {
            val intent = Intent(context, LearnRankActivity::class.java)
            // This literal must match the key read in initView. CourseMallActivity's constant with
            // the same text is private, so it can't be reused here.
            intent.putExtra("key_main_id", mainId)
            context.startActivity(intent)
        }
    }

    override val collapsingToolbar: CollapsingToolbarLayout get() = learnCollapsingToolbar

    override val appBar: AppBarLayout get() = learnAppBar

    override val rankType: RankType get() = LearnRank

    override val viewPager: ViewPager get() = learnRankViewPager

    override val tabLayout: TabLayout get() = learnRankTabLayout

    override val toolBar: Toolbar get() = learnToolBar

    override fun initView() {
        // Set before super.initView so the course id is already there when the base setup runs.
        mMainId = intent.getStringExtra("key_main_id") ?: ""
        super.initView()
        // Back icon in the layout, handled like the system back button.
        ivBack.onClick {
            onBackPressed()
        }
    }
}
