/*
 * Shows two planning pages in a ViewPager2 under a TabLayout, plus a product-type label at the
 * top. At startup the presenter fetches types quietly, then calls showType with the first type.
 * showType writes that type into the label and triggers both fragments. Tapping the label opens a
 * single-select window, using the presenter's cached list or fetching it first. Fragments can read
 * the current selection through getProductType().
 */
package com.lanletro.signed.examtraining

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.graphics.Typeface
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.ProductTypeBean
import com.lanletro.signed.R
import com.lanletro.signed.allcourse.AllCourseActivity
import com.lanletro.signed.examtraining.classplan.ClassPlanFragment
import com.lanletro.signed.examtraining.one2one.One2OnePlanFragment
import com.lanletro.signed.widget.SingleSelectWindow
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.viewpager2.widget.ViewPager2

class ExamTrainingActivity : BaseMvpActivity<ExamTrainingView, ExamTrainingPresenter>(),
    ExamTrainingView {

    /**
     * Both fragments are created once with the activity and kept in fields, so showType can reach
     * the same instances the adapter shows.
     */
    private val mOne2OneFragment = One2OnePlanFragment.newInstance()
    private val mClassPlanFragment = ClassPlanFragment.newInstance()

    override fun attachLayoutRes(): Int {
        return R.layout.activity_signed_exam_training
    }

    override fun createPresenter(): ExamTrainingPresenter {
        return ExamTrainingPresenter()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.img_left).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.img_right).setOnClickListener {
            AllCourseActivity.start(this)
        }

        // With no cached types, fetch them and open the window when they arrive; otherwise reuse
        // the cached list without a request.
        findViewById<TextView>(R.id.txt_type).setOnClickListener {
            mPresenter?.run {
                if (mProductTypes.isEmpty()) {
                    getProductType(true)
                } else {
                    showTypeWindow(mProductTypes)
                }
            }
        }

        initViewPager()

        // Quiet startup fetch: no window opens, but the first returned type is still applied
        // through showType.
        mPresenter?.getProductType(false)
    }

    override fun useStatusBarColor(): Boolean {
        return false
    }

    private fun initViewPager() {
        // Titles line up with the fragments list by index, so position 0 is the one-to-one
        // fragment; both lists must stay the same length.
        val titles = listOf("一对一规划", "班级规划")

        val fragments = listOf(mOne2OneFragment, mClassPlanFragment)

        findViewById<TabLayout>(R.id.tabLayout).apply {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                // Selected tabs get 19sp bold text and unselected tabs 17sp regular; the casts
                // assume every tab's customView is the TextView set by the mediator below.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        (it.customView as TextView).apply {
                            textSize = 18f + 1f
                            typeface = Typeface.DEFAULT_BOLD
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        (it.customView as TextView).apply {
                            textSize = 18f - 1f
                            typeface = Typeface.DEFAULT
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }

        val mViewPagerAdapter = CommonViewPager2Adapter(this).apply {
            fragments.onEach {
                this.addFragment(it)
            }
        }

        findViewById<ViewPager2>(R.id.viewPager).apply {
            adapter = mViewPagerAdapter
            setCurrentItem(0)
            // Swiping is off, so pages change only when a tab is tapped.
            isUserInputEnabled = false
        }

        // The mediator builds one tab per adapter page and gives each an inflated TextView titled
        // from titles[position].
        TabLayoutMediator(
            findViewById(R.id.tabLayout),
            findViewById(R.id.viewPager)
        ) { tab, position ->
            tab.customView = LayoutInflater.from(this).inflate(
                R.layout.tab_exam_training,
                findViewById(R.id.tabLayout),
                false
            ).apply {
                (this as TextView).text = titles[position]
            }
        }.attach()
    }

    override fun showTypeWindow(list: List<ProductTypeBean>) {
        // An empty list shows a toast and opens no window.
        if (list.isEmpty()) {
            ToastUtils.showShort("没有获取到产品类型信息")
            return
        }
        // The label's current text marks the preselected entry; the first lambda gives each item's
        // display name and the second sends the chosen bean to showType.
        val singleSelectWindow = SingleSelectWindow(this,
            list,
            findViewById<TextView>(R.id.txt_type).text.toString(),
            { t -> t.NAME },
            { showType(it) })
        singleSelectWindow.showAsDropDown(
            findViewById(R.id.linear_top),
            dp2px(-15f),
            dp2px(1f),
            Gravity.END
        )
    }

    /**
     * Returns null until showType first runs, because the tag is only set there and the cast is
     * nullable.
     */
    fun getProductType(): ProductTypeBean? {
        return findViewById<TextView>(R.id.txt_type).tag as ProductTypeBean?
    }

    /**
     * The text is for display, while the tag holds the bean itself for getProductType.
     */
    override fun showType(bean: ProductTypeBean) {
        findViewById<TextView>(R.id.txt_type).apply {
            text = bean.NAME
            tag = bean
        }

        // forceLoad is called on both fragments, but onResume is called directly only on the page
        // now shown (index 0 is the one-to-one fragment).
        mOne2OneFragment.forceLoad()
        mClassPlanFragment.forceLoad()
        if (findViewById<ViewPager2>(R.id.viewPager).currentItem == 0) {
            mOne2OneFragment.onResume()
        } else {
            mClassPlanFragment.onResume()
        }

    }

}
