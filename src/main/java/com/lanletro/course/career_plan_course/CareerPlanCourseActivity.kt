/*
 * Shows a course screen for one phase tag received through the launching intent, built as
 * swipeable tabs. initView reads the tag, sets the title from a stored value plus the tag name,
 * and asks the presenter for tag lists. On success the activity builds tabs with a fixed first
 * entry, then one fragment per entry. It uses plain page fragments when the result has no course
 * types and parent page fragments otherwise. On failure it switches to the error status.
 */
package com.lanletro.course.career_plan_course

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.lanletro.course.SPMajorTagModel
import com.lanletro.course.SPTagsModel
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_career_plan_course.*

class CareerPlanCourseActivity : BaseMvpActivity<CareerPlanCourseView, CareerPlanCoursePresenter>(),CareerPlanCourseView{

    // Null until initView reads the intent extra; every read uses safe calls.
    private var phaseTagChildBean:PhaseTagChildBean?=null

    // Section id sent in every request and to every page fragment; set from the phase tag id in
    // initView.
    private var TAG_SEC_SELECT_ID: Int = 0
    // Starts at 0 and is passed as the sub-section id only to parent page fragments.
    private var TAG_SUB_SEC_SELECT_ID: Int = 0

    companion object CREATOR {
        private const val PHASETAGBEAN = "PHASETAGBEAN"
        /**
         * Puts the bean under PHASETAGBEAN, the key initView reads back, so the bean must be
         * Parcelable.
         */
        fun startIntent(context: FragmentActivity, phaseTagChildBean: PhaseTagChildBean){
            val intent = Intent()
            intent.setClass(context,CareerPlanCourseActivity::class.java)
            intent.putExtra(PHASETAGBEAN,phaseTagChildBean)
            context.startActivity(intent)
        }
    }

    private var eduTag:String = ""

    override fun attachLayoutRes(): Int =R.layout.activity_career_plan_course

    override fun createPresenter(): CareerPlanCoursePresenter  = CareerPlanCoursePresenter()

    override fun initView() {
        super.initView()
        eduTag = spUtil().getString("tag_e")
        phaseTagChildBean = intent.getParcelableExtra(PHASETAGBEAN)
        title_bar.setTitleText(eduTag+phaseTagChildBean?.name+"课程")

        // Falls back to 0 when the bean or its id is null.
        TAG_SEC_SELECT_ID = phaseTagChildBean?.id?.toInt()?:0
        // Only the section id is known here, so the sub-major and industry ids go as 0.
        mPresenter?.getCareerPlanTagLists(TAG_SEC_SELECT_ID,0,0)
    }

    override fun getSPTagListSuccess(list: SPTagsModel) {
        // Clearing first keeps a repeated success callback from stacking a second copy of the
        // entries.
        mFirstTagList.clear()
        // Fixed first entry with major id "0", so the first tab's fragment is created with major
        // 0.
        val specialModel = SPMajorTagModel("0","精选")
        mFirstTagList.add(specialModel)
        mFirstTagList.addAll(list.major)
        // Null or empty course types pick the flat pages; any course type picks parent pages that
        // add a nested level.
        if(list.courseType.isNullOrEmpty()){
            initViewPager(mFirstTagList)
        }else{
            initFirstViewPager(mFirstTagList)
        }

    }

    private fun initViewPager(list: MutableList<SPMajorTagModel>){
        val listFragment: MutableList<Fragment> = ArrayList()
        val listTitle: MutableList<String> = ArrayList()
        for( (index, item) in list.withIndex()){
            LogUtils.e("initpager=2="+item.MAJOR_ID)
            listTitle.add(list[index].MAJOR_NAME)
            tab_first.addTab( tab_first.newTab().setText(list[index].MAJOR_NAME))
            listFragment.add(
                CareerPlanCourseTabPageFragment.newInstance(
                    TAG_SEC_SELECT_ID,
                    item.MAJOR_ID.toInt(),0,0))
        }
        mCCourseVP.adapter = CoursePagerAdapter(supportFragmentManager,
            this,
            listFragment,
            listTitle)
        tab_first.setupWithViewPager(mCCourseVP)
        // Keeps the selected tab in step when the pager is swiped.
        mCCourseVP.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tab_first
            )
        )
    }

    override fun getSPTagListError() {
        switchErrorStatus()
    }
    // Initialized at construction, so it exists before initView triggers the request.
    private val mFirstTagList = mutableListOf<SPMajorTagModel>()
    private fun initFirstViewPager(list: MutableList<SPMajorTagModel>){
        val listFragment: MutableList<Fragment> = ArrayList()
        val listTitle: MutableList<String> = ArrayList()
        for( (index, item) in list.withIndex()) {
            LogUtils.e("initpager=2=" + item.MAJOR_ID)
            listTitle.add(list[index].MAJOR_NAME)
            tab_first.addTab(tab_first.newTab().setText(list[index].MAJOR_NAME))
            listFragment.add(
                CareerPlanCourseTabParentPageFragment.newInstance(
                    TAG_SEC_SELECT_ID,
                    item.MAJOR_ID.toInt(),TAG_SUB_SEC_SELECT_ID,0))
        }
        // The tab strip is linked to the pager before its adapter is set, with auto-refresh turned
        // off.
        tab_first.setupWithViewPager(mCCourseVP,false)
        mCCourseVP.adapter = CoursePagerAdapter(supportFragmentManager,this,listFragment,listTitle)
    }
}
