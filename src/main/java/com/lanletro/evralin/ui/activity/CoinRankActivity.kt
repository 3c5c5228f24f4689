/*
 * Coin leaderboard screen: binds BaseRankActivity's abstract views to this layout's coin-prefixed
 * views and fixes the rank type to CoinRank. start passes the main id as an extra, which initView
 * reads back before the base setup runs, and the back icon closes the screen.
 */
package com.lanletro.evralin.ui.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CoinRank
import com.lanletro.evralin.bean.RankType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_coin_rank.*

class CoinRankActivity : BaseRankActivity() {

    override fun attachLayoutRes(): Int = R.layout.activity_coin_rank

    override val rankType: RankType
        get() = CoinRank
    override val collapsingToolbar: CollapsingToolbarLayout
        get() = coinCollapsingToolbar
    override val appBar: AppBarLayout
        get() = coinAppBar
    override val viewPager: ViewPager
        get() = coinRankViewPager
    override val tabLayout: TabLayout
        get() = coinRankTabLayout
    override val toolBar: Toolbar
        get() = coinToolBar

    override fun initView() {
        // This must come before super.initView, which builds the rank fragments from mMainId; a
        // missing extra leaves the id empty.
        mMainId = intent.getStringExtra(KEY_MAIN_ID) ?: ""
        super.initView()
        ivBack.onClick { onBackPressed() }
    }

    companion object {
        /**
         * Launches the screen with the given main id under the base class's shared key.
         */
        fun start(context: Context, mainId: String) {
            val starter = Intent(context, CoinRankActivity::class.java)
                .putExtra(KEY_MAIN_ID, mainId)
            context.startActivity(starter)
        }
    }
}
