/*
 * Shows a two-level tag picker for choosing courses. The id from the launching intent goes to the
 * presenter to fetch first-level tags, which become radio buttons. Checking a button fetches
 * industry tags, which become ViewPager2 pages with custom tabs. The presenter answers through
 * getSPTagListSuccess, and the index passed to getCareerPlanTagLists decides which branch runs.
 * TAG_SEC_SELECT_ID and firstTag are shared state read when page fragments are built, so firstTag
 * must be set before the industry reply arrives. Fragments send an image string back through
 * sendMsgValue to fill the header picture.
 */
package com.lanletro.course.career_plan_choose_course

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.viewpager2.widget.ViewPager2

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.baselibrary.ext.loadImageThird
import com.lanletro.course.R
import com.lanletro.course.SPIndustryTagModel
import com.lanletro.course.SPMajorTagModel
import com.lanletro.course.SPTagsModel
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ChooseCourseActivity : BaseMvpActivity<ChooseCourseView, ChooseCoursePresenter>(),
    View.OnClickListener, ChooseCourseView, ChooseCourseTabPageFragment.CallBackValue {
    /**
     * Replaced in initView before any request is sent, so 999 never reaches the presenter.
     */
    private var TAG_SEC_SELECT_ID = 999
    /**
     * Holds the checked radio button id as a string, and that id equals the tag's MAJOR_ID. It
     * stays empty until a button is checked.
     */
    private var firstTag = ""
    private val mFirstTagList = mutableListOf<SPMajorTagModel>()
    private var mTabLayoutMediator: TabLayoutMediator? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_choose_course
    }

    override fun createPresenter(): ChooseCoursePresenter {
        return ChooseCoursePresenter()
    }

    companion object {
        private const val ID = "ID"

        /**
         * Passes the id as a string extra, which initView later parses with toInt.
         */
        fun sentIntent(context: Activity, id: String) {
            val intent = Intent(context, ChooseCourseActivity::class.java)
            intent.putExtra(ID, id)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        switchLoadingStatus()
        // A missing extra gives 0, and an extra that is not a decimal integer makes toInt throw.
        TAG_SEC_SELECT_ID = intent.getStringExtra(ID)?.toInt() ?: 0
        LogUtils.e("startGetData()==$TAG_SEC_SELECT_ID")
        // Registered before the first request, so the check that getSPTagListSuccess sets on the
        // first button also fires this listener and loads industry tabs for MAJOR_ID "0".
        findViewById<RadioGroup>(R.id.rg_first).setOnCheckedChangeListener { group, checkedId ->
            firstTag = checkedId.toString()
            // Index 1 sends the reply to the else branch and so to initViewPager.
            mPresenter?.getCareerPlanTagLists(TAG_SEC_SELECT_ID, checkedId, 0, 1)
        }
        // Index 0 asks only for first-level tags, which are built into radio buttons.
        mPresenter?.getCareerPlanTagLists(TAG_SEC_SELECT_ID, 0, 0, 0)
    }


    // index 0 delivers the first-level tags, any other index the industry tabs
    override fun getSPTagListSuccess(list: SPTagsModel, index: Int) {
        switchContentStatus()
        if (index == 0) {
            mFirstTagList.clear()
            // A fixed leading tag with MAJOR_ID "0" is always placed ahead of the returned majors.
            val spMajorTagModel = SPMajorTagModel(MAJOR_ID = "0", MAJOR_NAME = "精选")
            mFirstTagList.add(spMajorTagModel)
            mFirstTagList.addAll(list.major)
            for ((i, majorTag) in mFirstTagList.withIndex()) {
                val radioButton = RadioButton(this)
                // The view id doubles as the tag id, so every MAJOR_ID must parse as an integer,
                // and the fixed tag gets id 0.
                radioButton.id = mFirstTagList[i].MAJOR_ID.toInt()
                radioButton.buttonDrawable = null
                radioButton.setTextColor(
                    ContextCompat.getColorStateList(
                        radioButton.context,
                        R.color.radiobutton_color
                    )
                )
                radioButton.setTextAppearance(R.style.txt_bold)
                radioButton.setPadding(20, 10, 10, 24)
                radioButton.textSize = 15f
                radioButton.text = majorTag.MAJOR_NAME
                radioButton.setBackgroundResource(R.drawable.bg_radiobtn_underline)
                findViewById<RadioGroup>(R.id.rg_first).addView(radioButton)
            }
            if (findViewById<RadioGroup>(R.id.rg_first).childCount > 0) {
                (findViewById<RadioGroup>(R.id.rg_first)[0] as RadioButton).isChecked = true
            }
        } else {
            // The !! operator throws if the reply carries no industry list.
            initViewPager(list.industry!!)
        }
    }

    override fun getSPTagListError() {

    }

    private fun initViewPager(secTagList: List<SPIndustryTagModel>) {
        val fragmentAdapter = CommonViewPager2Adapter(this)
        val forTabList = mutableListOf<SPIndustryTagModel>()
        // Adds a fixed entry before the returned industries, so page i and tab i both read
        // forTabList[i]; for example, industry k lands at position k+1.
        forTabList.add(SPIndustryTagModel("", "全部"))
        forTabList.addAll(secTagList)
        forTabList.forEachIndexed { index, spIndustryTagModel ->
            fragmentAdapter.addFragment(
                ChooseCourseTabPageFragment.newInstance(
                    majorId = TAG_SEC_SELECT_ID.toString(),
                    sMajorId = firstTag,
                    industryId = spIndustryTagModel.I_B_ID,
                    index = index
                )
            )
        }
        mTabLayoutMediator?.detach()
        findViewById<ViewPager2>(R.id.mChooseCourseVP2).adapter = fragmentAdapter
        val tabLayoutMediator = TabLayoutMediator(
            findViewById(R.id.mChooseCourseTabLayout),
            findViewById(R.id.mChooseCourseVP2)
        ) { tab: TabLayout.Tab, position: Int ->
            if (position < forTabList.size) {

                tab.customView = getTabView(forTabList[position].INDUSTRY_NAME)
            }
        }
        tabLayoutMediator.attach()
        mTabLayoutMediator = tabLayoutMediator
    }


    private fun getTabView(name: String): View {
        // Inflating with a null parent ignores the layout_ attributes on the tab layout's root.
        val view =
            LayoutInflater.from(this).inflate(R.layout.item_tablayout_career_plan_sel_course, null)
        val txt = view.findViewById(R.id.tab_text) as TextView
        txt.text = name
        return view
    }

    override fun onClick(v: View?) {
        when (v) {
            // Matches by reference against the back button found by id.
            findViewById<ImageView>(R.id.iv_back) -> {
                finish()
            }
        }
    }

    /**
     * Page fragments call this through CallBackValue, and the string is handed to loadImageThird
     * for the header picture.
     */
    override fun sendMsgValue(imgStr: String) {
        val img = findViewById<ImageView>(R.id.iv_course_pic)
        img.loadImageThird(imgStr)
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
