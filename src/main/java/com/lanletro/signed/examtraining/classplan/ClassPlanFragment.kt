/*
 * Shows the current user's classes as a horizontal list of cards and, below them, the selected
 * class's teaching goal and content plus two tabbed pages keyed by that class's SCID. Loading
 * starts in realLoad, which asks ClassPlanPresenter for the list; the presenter answers through
 * showClassList, which selects the first class. Tapping another card clears every other selected
 * flag, then rebuilds the detail area and pager through changeFragment.
 */
package com.lanletro.signed.examtraining.classplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.ClassBean
import com.lanletro.signed.ProductTypeBean
import com.lanletro.signed.R
import com.lanletro.signed.round
import com.lanletro.signed.examtraining.ExamTrainingActivity
import com.lanletro.signed.examtraining.classplan.related.ClassRelatedFragment
import com.lanletro.signed.examtraining.classplan.weekly.ClassLearningWeeklyFragment
import com.lanletro.signed.examtraining.one2one.One2OnePlanFragment
import com.lanletro.signed.widget.SimpleDecoration
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.fragment_signed_class_plan.*

class ClassPlanFragment : BaseLazyMVPFragment<ClassPlanView, ClassPlanPresenter>(), ClassPlanView {

    companion object {
        fun newInstance(): ClassPlanFragment {
            return ClassPlanFragment()
        }
    }

    private val mAdapter by lazy {
        ClassListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val item = getItem(position)
                item?.let {
                    if (item.selected) return@setOnItemClickListener
                    data.forEach {
                        it.selected = false
                    }
                    item.selected = true
                    changeFragment(item)
                    notifyDataSetChanged()
                    // The second argument false expands the app bar without animation, so the
                    // newly loaded detail area is visible at once.
                    appBarLayout.setExpanded(true, false)
                }
            }
        }
    }

    private var mTabLayoutMediator: TabLayoutMediator? = null

    override fun realLoad() {
        // Nothing is requested unless the host is ExamTrainingActivity and its productType is
        // non-null; SPID then becomes the presenter's mainId.
        val productType: ProductTypeBean? = (requireActivity() as? ExamTrainingActivity)?.getProductType()
        productType?.run {
            mPresenter?.getCourseClassList(SPID)
        }

    }

    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        realLoad()
    }

    override fun createPresenter() = ClassPlanPresenter()

    override fun attachLayoutRes(): Int = R.layout.fragment_signed_class_plan

    override fun initView(view: View) {
        recyclerView.run {
            addItemDecoration(SimpleDecoration(0, context.dp2px(10f).toInt()))
            adapter = mAdapter
        }
    }


    override fun showClassList(list: List<ClassBean>) {
        if (list.isNotEmpty()) {
            // The flag is set before setNewData, so the first card is already drawn as selected.
            // An empty list leaves the detail area and pager untouched.
            list[0].selected = true
            changeFragment(list[0])
        }
        mAdapter.setNewData(list)
    }

    private fun changeFragment(bean: ClassBean) {
        // The whole block is hidden only when both fields are null or empty. Each line below also
        // hides itself on its own, so the "null" text from an interpolated null is never shown.
        linear_shouke.visibility =
            if (bean.SKMB.isNullOrEmpty() && bean.SKNR.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The 5 equals the length of the five-character label prefix placed before the value.
        txt_JDMBFS.text = One2OnePlanFragment.getSpannableString("授课目标：${bean.SKMB}", 5)
        txt_JDMBFS.visibility = if (bean.SKMB.isNullOrEmpty()) View.GONE else View.VISIBLE
        txt_SKPL.text = One2OnePlanFragment.getSpannableString("授课内容：${bean.SKNR}", 5)
        txt_SKPL.visibility = if (bean.SKNR.isNullOrEmpty()) View.GONE else View.VISIBLE

        initViewPager(bean)
    }

    private fun initViewPager(bean: ClassBean) {
        val tabNames = listOf("课程进展", "学习周报")
        val fragmentList = listOf(
            ClassRelatedFragment.newInstance(bean.SCID),
            ClassLearningWeeklyFragment.newInstance(bean.SCID)
        )
        // A new adapter and a new pair of child fragments are created on every selection, so the
        // pages always load data for the current SCID.
        val pagerAdapter = CommonViewPager2Adapter(this)
        fragmentList.forEach {
            pagerAdapter.addFragment(it)
        }
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = 0
        mTabLayoutMediator?.detach()
        mTabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            val textView: TextView = LayoutInflater.from(requireContext())
                .inflate(R.layout.tab_one_2_one_plan, tabLayout, false) as TextView
            // tabNames is indexed by pager position, so its order must match fragmentList.
            textView.text = tabNames[position]
            tab.customView = textView
        }.apply { attach() }
    }

    class ClassListAdapter : BaseQuickAdapter<ClassBean, BaseViewHolder>(R.layout.item_class_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(parent, viewType).apply {
                val params = itemView.layoutParams
                // Each card is sized to half the screen after 45dp is taken off. For example, a
                // 1080px screen at 3x density gives (1080 − 135) / 2 = 472px.
                params.width = (ScreenUtils.getAppScreenWidth() - mContext.dp2px(45f)) / 2
            }
        }

        override fun convert(helper: BaseViewHolder, item: ClassBean?) {
            if (item != null) {
                helper.setText(
                    R.id.txt_HOUR, One2OnePlanFragment.getSpannableString(
                        "${item.SHOUR.round()}/${item.BHOUR.round()}", 0, item.SHOUR.round().toString().length
                    )
                )
                    .setText(R.id.txt_NAME, item.NAME)
                helper.itemView.isSelected = item.selected
            }
        }
    }
}
