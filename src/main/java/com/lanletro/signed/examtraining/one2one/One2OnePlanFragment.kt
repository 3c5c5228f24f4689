/*
 * Shows a one-to-one study plan: a progress bar of hours used against total hours, a horizontal
 * list of course stages, a grid of details for the selected stage, and a four-tab pager of child
 * screens for that stage. realLoad takes the product type from the hosting ExamTrainingActivity,
 * asks the presenter for stages and draws the progress bar. The presenter then calls
 * showCourseStage with the stages. Choosing a stage, the first one automatically and later by tap,
 * goes through changeFragment, which rebuilds the detail grid and replaces the pager adapter and
 * tabs. The stages' selected flags are the shared state that the click handler changes and
 * StageListAdapter draws.
 */
package com.lanletro.signed.examtraining.one2one

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.ext.dp2px
import com.lanletro.signed.CourseStageBean
import com.lanletro.signed.DescriptionItem
import com.lanletro.signed.ProductTypeBean
import com.lanletro.signed.R
import com.lanletro.signed.examtraining.ExamTrainingActivity
import com.lanletro.signed.examtraining.one2one.mock.MockExaminationFragment
import com.lanletro.signed.examtraining.one2one.progress.ClassProgressFragment
import com.lanletro.signed.examtraining.one2one.related.CourseRelatedFragment
import com.lanletro.signed.examtraining.one2one.weekly.LearningWeeklyFragment
import com.lanletro.signed.round
import com.lanletro.signed.widget.SimpleDecoration
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.math.BigDecimal
import java.math.RoundingMode

/*
 * String constants named as intent tags, shared across this package.
 */
const val INTENT_TAG1 = "SCID"
const val INTENT_TAG2 = "JDID" //阶段id
const val INTENT_TAG3 = "TAG3"
const val INTENT_TAG4 = "APID"
const val INTENT_TAG5 = "CSID" //班级id

class One2OnePlanFragment : BaseLazyMVPFragment<One2OnePlanView, One2OnePlanPresenter>(),
    One2OnePlanView {

    companion object {
        fun newInstance(): One2OnePlanFragment {
            return One2OnePlanFragment()
        }

        /**
         * Colours the characters from start up to end, end excluded, in orange. Because end
         * defaults to the string length, passing only start colours the tail, so ("abc", 1)
         * colours "bc".
         */
        fun getSpannableString(str: String, start: Int, end: Int = str.length): SpannableString {
            return SpannableString(str).also {
                it.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF8625")),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private var mTabLayoutMediator: TabLayoutMediator? = null

    override fun createPresenter(): One2OnePlanPresenter {
        return One2OnePlanPresenter()
    }

    /**
     * Taps on the row that is already selected are ignored. Otherwise all flags are cleared and
     * this item is flagged, so exactly one stage stays selected. The whole list is redrawn because
     * two rows change, and the app bar is expanded without animation so the new stage's content
     * starts at the top.
     */
    private val mAdapter: StageListAdapter by lazy {
        StageListAdapter().also { stageAdapter ->
            stageAdapter.setOnItemClickListener { _, _, position ->
                val item = stageAdapter.getItem(position)
                if (item != null && !item.selected) {
                    stageAdapter.data.forEach {
                        it.selected = false
                    }
                    item.selected = true
                    changeFragment(item)
                    stageAdapter.notifyDataSetChanged()
                    requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true, false)
                }
            }
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_signed_one_2_one
    }

    override fun initView(view: View) {
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView)) {
            addItemDecoration(SimpleDecoration(0, dp2px(context, 10f)))
            adapter = mAdapter
        }

        with(requireView().findViewById<RecyclerView>(R.id.recyclerView_description)) {
            layoutManager = GridLayoutManager(requireContext(), 2).also {
                // The row whose title contains the suggested-exam-time label spans both columns,
                // and every other row takes one. mDescriptionAdapter is lazy, so it can be used
                // here even though it is declared further down.
                it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val item = mDescriptionAdapter.getItem(position)
                        if (item != null && item.title.contains("建议考试时间")) {
                            return 2
                        }
                        return 1
                    }
                }
            }
            addItemDecoration(SimpleDecoration(0, dp2px(context, 10f)))
            adapter = mDescriptionAdapter
        }
    }

    /**
     * Nothing loads if the host is not an ExamTrainingActivity or has no product type. The SPID
     * drives the stage request, while the progress bar is drawn at once from the same bean.
     */
    override fun realLoad() {
        (requireActivity() as? ExamTrainingActivity)?.getProductType()?.let {
            mPresenter?.getCourseStage(it.SPID)
            showCourseProgress(it)
        }
    }

    /**
     * A retry simply repeats the whole load.
     */
    override fun retryOnLoadFailed() {
        super.retryOnLoadFailed()
        realLoad()
    }

    private fun showCourseProgress(bean: ProductTypeBean) {
        requireView().findViewById<FrameLayout>(R.id.frame_progressCourse).visibility = View.VISIBLE
        // The label prefix is four characters long, so a span from 4 to 4 plus the length of the
        // used-hours text colours exactly the used part. If round yields null, the end falls back
        // to 4 and the span is empty.
        val spannableString = SpannableString("课程进度${bean.USEHOURE.round()}/${bean.SHOUR.round()}")
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#FE4A0A")),
            4,
            (bean.USEHOURE.round()?.length ?: 0) + 4,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.txt_courseProgress).text = spannableString

        // Both doubles go through toString into BigDecimal, are divided to 8 decimal places with
        // HALF_UP, scaled by 100 and truncated by toInt. For example, 7.5 of 30 hours gives
        // 0.25000000, then 25. A zero total gives 0 instead of letting divide throw.
        val progress = if (bean.SHOUR != 0.0) BigDecimal(bean.USEHOURE.toString())
            .divide(
                BigDecimal(bean.SHOUR.toString()),
                8,
                RoundingMode.HALF_UP
            ).multiply(BigDecimal.valueOf(100L)).toInt() else 0
        requireView().findViewById<ProgressBar>(R.id.progress_course).progress = progress
    }

    /**
     * The first stage is flagged before setNewData so its row is drawn as selected straight away.
     * An empty list leaves the detail grid hidden and the pager empty.
     */
    override fun showCourseStage(list: List<CourseStageBean>) {
        if (list.isNotEmpty()) {
            list[0].selected = true
            changeFragment(list[0])
        }
        mAdapter.setNewData(list)
    }

    /**
     * Shows the detail grid on the first selection and refills it in a fixed order. Each entry is
     * added only when its field has text, and the count-like fields are also skipped when they
     * equal "0".
     */
    private fun changeFragment(bean: CourseStageBean) {
        with(requireView().findViewById<RecyclerView>(R.id.recyclerView_description)) {
            this.visibility = View.VISIBLE
            val list = ArrayList<DescriptionItem>()
            if (!bean.JDMBFS.isNullOrEmpty()) {
                list.add(DescriptionItem("目标分数：", "${bean.JDMBFS}"))
            }
            if (!bean.JJWT.isNullOrEmpty()) {
                list.add(DescriptionItem("解决问题：", "${bean.JJWT}"))
            }
            if (!bean.SKPL.isNullOrEmpty() && bean.SKPL != "0") {
                list.add(DescriptionItem("上课频率：", "${bean.SKPL}次/周"))
            }
            if (!bean.YJXHKS.isNullOrEmpty() && bean.YJXHKS != "0") {
                list.add(DescriptionItem("预计消耗课时：", "${bean.YJXHKS}"))
            }
            if (!bean.JDCPCS.isNullOrEmpty() && bean.JDCPCS != "0") {
                list.add(DescriptionItem("阶段测评次数：", "${bean.JDCPCS}次"))
            }
            if (!bean.JYWC.isNullOrEmpty() && bean.JYWC != "0") {
                list.add(DescriptionItem("建议外出考试次数：", "${bean.JYWC}"))
            }
            // This is the last entry, so the full-width span from the grid's lookup falls on the
            // final row.
            if (!bean.JYTIME.isNullOrEmpty()) {
                list.add(DescriptionItem("建议考试时间：", "${bean.JYTIME}"))
            }
            mDescriptionAdapter.setNewData(list)
        }
        initViewPager(bean)
    }

    /**
     * Every call builds new child fragments and a new adapter and returns to the first tab. Three
     * tabs receive the stage's TPSID and the mock-exam tab receives its SPID. Titles are matched
     * by position, so tabTitleList must stay in the same order as fragmentList.
     */
    private fun initViewPager(bean: CourseStageBean) {
        val tabTitleList: List<String> = listOf("课程进展", "学习进展","学习周报", "模考及测评")
        val fragmentList: List<Fragment> = listOf(
            CourseRelatedFragment.newInstance(bean.TPSID),
            ClassProgressFragment.newInstance(bean.TPSID),
            LearningWeeklyFragment.newInstance(bean.TPSID),
            MockExaminationFragment.newInstance(bean.SPID)
        )
        val viewPager2Adapter = CommonViewPager2Adapter(this)
        fragmentList.forEach { viewPager2Adapter.addFragment(it) }
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = viewPager2Adapter
        requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0)
        // On each stage change the previous mediator is detached and a new one attached; it inflates
        // a custom TextView for every tab, without attaching it to the TabLayout itself.
        mTabLayoutMediator?.detach()
        mTabLayoutMediator = TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tabLayout),
            requireView().findViewById<ViewPager2>(R.id.viewPager)
        ) { tab, position ->
            tab.customView = LayoutInflater.from(
                this@One2OnePlanFragment.requireContext()
            ).inflate(
                R.layout.tab_one_2_one_plan,
                requireView().findViewById<TabLayout>(R.id.tabLayout),
                false
            ).also {
                (it as TextView).text = tabTitleList[position]
            }
        }.apply { attach() }
    }

    /**
     * Renders one stage card per CourseStageBean, and its look follows the bean's selected flag.
     */
    class StageListAdapter :
        BaseQuickAdapter<CourseStageBean, BaseViewHolder>(R.layout.item_one_2_one_stage_list) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            return super.onCreateDefViewHolder(
                parent,
                viewType
            ).also {
                val layoutParams = it.itemView.layoutParams
                // Each card is a third of the screen width minus 50dp, so three fit across. For
                // example, a 1080px screen at density 3 loses 150px, giving cards of (1080 − 150)
                // / 3 = 310px.
                layoutParams.width = (ScreenUtils.getAppScreenWidth() - dp2px(mContext, 50f)) / 3
            }
        }

        override fun convert(helper: BaseViewHolder, item: CourseStageBean?) {
            if (item != null) {
                // The stage label comes from the 1-based adapter position, not from any field of
                // the bean.
                helper.setText(R.id.txt_position, "第${helper.adapterPosition + 1}阶段")
                    .setText(R.id.txt_fenshu, "${item.FENSHU}分")
                    .setText(R.id.txt_name, "(${item.DIC_TYPE})")
                // The selected state is set on the row and on each text view so their drawables
                // and colours can react. The matching typeface is then bold for the selected stage
                // and normal for the rest.
                helper.itemView.isSelected = item.selected
                helper.getView<TextView>(R.id.txt_position).isSelected = item.selected
                helper.getView<TextView>(R.id.txt_fenshu).isSelected = item.selected
                helper.getView<TextView>(R.id.txt_name).isSelected = item.selected
                if (item.selected) {
                    helper.setTypeface(
                        Typeface.DEFAULT_BOLD,
                        R.id.txt_position,
                        R.id.txt_fenshu,
                        R.id.txt_name
                    )
                } else {
                    helper.setTypeface(
                        Typeface.DEFAULT,
                        R.id.txt_position,
                        R.id.txt_fenshu,
                        R.id.txt_name
                    )
                }
            }
        }
    }

    /**
     * Shared by the grid's span lookup and changeFragment. Being lazy, it is created on first use
     * whatever the declaration order.
     */
    private val mDescriptionAdapter: DescriptionListAdapter by lazy { DescriptionListAdapter() }

    class DescriptionListAdapter :
        BaseQuickAdapter<DescriptionItem, BaseViewHolder>(R.layout.item_one_2_one_description_list) {
        /**
         * Null items are skipped, and title and value are shown exactly as changeFragment built
         * them.
         */
        override fun convert(helper: BaseViewHolder, item: DescriptionItem?) {
            if (item != null) {
                helper.setText(R.id.txt_title, item.title).setText(R.id.txt_value, item.value)
            }
        }
    }

}
