/*
 * Shows one recommendation page in a ViewPager2. The "ISSTU" intent extra picks that page: the
 * student fragment when true, the family fragment otherwise. The title matches the chosen page.
 * The tab strip is built through TabLayoutMediator with custom tab views, but it stays hidden.
 * Results delivered to this activity are passed on to every fragment it holds.
 */
package com.lanletro.usercenter.ui.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.lanletro.baselibrary.base.BaseActivity
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.usercenter.R
import com.lanletro.usercenter.ui.recommend.RecommendFamilyFragment
import com.lanletro.usercenter.ui.recommend.RecommendStuFragment
import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class RecommendStuActivity : BaseActivity() {

    /**
     * Read once, when the activity is constructed, and used for the tab widths.
     */
    private val widthScreen: Int
    private var isStu = false //用户是否点击推荐学生
    private val newTabList = arrayOf("推荐学生", "邀请家人")
    init {
        widthScreen = ScreenUtils.getScreenWidth()
    }
    override fun attachLayoutRes(): Int {
        return R.layout.activity_recommend_stu
    }

    override fun initView() {
        val session176 = UserConfig.getInstance().sessionMap17676
        // A missing extra defaults to false, which selects the family page and its title.
        isStu = intent.getBooleanExtra("ISSTU", false)
        findViewById<TitleBar>(R.id.titlebar).setTitleText(if (isStu) "推荐学员" else "邀请家人")
        initViewPager(session176, isStu)
    }

    /**
     * Sends each result to every fragment in supportFragmentManager, so a fragment that started a
     * request still receives the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (supportFragmentManager.fragments.size > 0) {
            val list: MutableList<Fragment> = supportFragmentManager.fragments
            for (fragment in list) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The adapter always holds exactly one fragment. Hiding the TabLayout leaves swiping between
     * pages irrelevant.
     */
    private fun initViewPager(session176: String, isStu: Boolean) {
        val fragmentAdapter = CommonViewPager2Adapter(this)
        val tab = findViewById<TabLayout>(R.id.tab_layout)
        tab.visibility = View.GONE

        if (isStu) {
            fragmentAdapter.addFragment(RecommendStuFragment.newInstance())
        } else {
            fragmentAdapter.addFragment(RecommendFamilyFragment.newInstance())
        }
        val viewPager2 = findViewById<ViewPager2>(R.id.mViewPager2)
        viewPager2.adapter = fragmentAdapter
        TabLayoutMediator(tab, viewPager2) { tab, position ->
            if (position < newTabList.size) {
                tab.customView = getTabView(newTabList[position])
            }
        }.attach()
    }

    private fun getTabView(name: String): View {
        val mView: View = LayoutInflater.from(this).inflate(R.layout.item_tablayout_recommend_stu, null)
        mView.findViewById<TextView>(R.id.tab_text).text = name
        // Each tab text is two sixths, or a third, of the screen width; on a 1080 px screen it is
        // 1080 * 2 / 6 = 360 px.
        val width = widthScreen * 2 / 6
        val params = mView.findViewById<TextView>(R.id.tab_text).layoutParams
        params.width = width
        mView.findViewById<TextView>(R.id.tab_text).layoutParams = params
        return mView
    }
}
