/*
 * Builds a screen with a title bar, a tab strip and a pager that holds three task fragments, each
 * created with a different index. The title bar's right icon opens a two-item popup menu. The
 * first item starts the invitation record screen, and any other item starts the rule screen. All
 * views are looked up in initView, so morePop depends on mTitleBar having been assigned there
 * first.
 */
package com.lanletro.marketfission.ui

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.MenuPopWindowBean
import com.lanletro.marketfission.widgets.MenuPopWindow
import com.lanletro.marketfission.widgets.NoScrollViewPager
import com.google.android.material.tabs.TabLayout

class MarketDoTheTaskActivity : BaseActivity() {
    private lateinit var mContext: Context
    private lateinit var viewPager: NoScrollViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var mTitleBar: TitleBar
    /**
     * BaseActivity inflates this layout, so it must contain the pager, tab layout and title bar
     * ids looked up in initView.
     */
    override fun attachLayoutRes(): Int {
        return R.layout.activity_market_do_the_task
    }

    override fun initView() {
        mContext = this
        supportActionBar?.hide()
        viewPager = findViewById(R.id.order_view_pager)
        tabLayout = findViewById(R.id.order_tab_layout)
        mTitleBar = findViewById(R.id.mTitleBar)
        val iv: ImageView = ImageView(mContext)
        iv.setImageDrawable(ContextCompat.getDrawable(mContext,R.drawable.market_more))
        mTitleBar.setRightView(iv)
        mTitleBar.onRightClick {
            morePop()
        }
        // The values 1, 2 and 3 are all that set the pages apart, and they follow the same order
        // as the tab titles added below.
        val fragment1 = MarketDoTheTaskFragment.newInstance(1)
        val fragment2 = MarketDoTheTaskFragment.newInstance(2)
        val fragment3 = MarketDoTheTaskFragment.newInstance(3)

        val lazyPagerAdapter = LazyViewPagerAdapter(supportFragmentManager)
        lazyPagerAdapter.addFragmentWithTitle(fragment1, "留学服务")
        lazyPagerAdapter.addFragmentWithTitle(fragment2, "考试辅导")
        lazyPagerAdapter.addFragmentWithTitle(fragment3, "社会实践")
        viewPager.adapter = lazyPagerAdapter
        // This runs after the adapter is set, so the tabs take their labels from the titles
        // registered with it.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * The menu is rebuilt on every click. Icons and titles are paired by index, so both arrays
     * need at least two entries for the 0..1 loop.
     */
    private fun morePop() {
        val imgList = intArrayOf(
            R.drawable.market_invite_log,
            R.drawable.market_sharing_rules
        )
        val titleList = arrayOf("邀请记录", "分享规则")
        val menuList = ArrayList<MenuPopWindowBean>()
        for (index in 0..1) {
            menuList.add(MenuPopWindowBean(titleList[index], imgList[index]))
        }
        val menuPopWindow = MenuPopWindow(this, menuList)
        menuPopWindow.setOnItemClick{parent,view,position,id ->
            when (position) {
                0 -> {
                    val intent = Intent(mContext, MarketInvitationRecordActivity::class.java)
                    mContext.startActivity(intent)
                    menuPopWindow.dismiss()
                }
                else -> {
                        val intent = Intent(mContext, MarketActivityRuleActivity::class.java)
                        mContext.startActivity(intent)
                        menuPopWindow.dismiss()
                }
            }
        }
        // The popup is anchored under the title bar with a horizontal offset of -148 + 100 = -48
        // and a vertical offset of -50.
        menuPopWindow.showPopupWindow(mTitleBar, -148 + 100, -50)
    }
}
