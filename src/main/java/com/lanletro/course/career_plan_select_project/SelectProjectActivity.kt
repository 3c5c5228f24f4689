/*
 * Lets the user pick a project through two tag levels fetched by the presenter. The first-level
 * reply becomes a row of radio buttons. Checking one fetches the second level, whose industries
 * become ViewPager2 pages with tabs. The index sent with each request comes back in
 * getSPTagListSuccess and alone decides which branch handles the reply.
 */
package com.lanletro.course.career_plan_select_project

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.base.CommonViewPager2Adapter
import com.lanletro.course.R
import com.lanletro.course.SPIndustryTagModel
import com.lanletro.course.SPMajorTagModel
import com.lanletro.course.SPTagsModel
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_select_project.*

class SelectProjectActivity : BaseMvpActivity<SelectProjectView, SelectProjectPresenter>(), View.OnClickListener, SelectProjectView {
    override fun attachLayoutRes(): Int {
        return R.layout.activity_select_project
    }

    override fun createPresenter(): SelectProjectPresenter {
        return SelectProjectPresenter()
    }

    companion object {

        private const val ID = "ID"

        /**
         * Stores the id under the ID extra; initView reads it back as tagSecSelectId and sends it
         * as majorId in every request.
         */
        fun sentIntent(context: Activity, id: String) {
            val intent = Intent(context, SelectProjectActivity::class.java)
            intent.putExtra(ID, id)
            context.startActivity(intent)
        }
    }

    // getStringExtra yields null when the extra is missing, which is why this is nullable and why
    // pages are built with orEmpty.
    private var tagSecSelectId: String? = ""
    private val firstTagList = mutableListOf<SPMajorTagModel>()

    // Holds the checked button's view id as a string, for example "0" for the leading entry, and
    // is passed to every page fragment.
    private var tagSubFirstSelectId = ""
    private var tabMediator: TabLayoutMediator? = null

    override fun initView() {
        super.initView()
        tagSecSelectId = intent.getStringExtra(ID)
        LogUtils.e("startGetData()==${tagSecSelectId}")
        // This is registered before any button exists, so the programmatic check in
        // getSPTagListSuccess also fires it and starts the index 1 request.
        rg_first.setOnCheckedChangeListener { group, i ->

            LogUtils.e("setOnCheckedChangeListener" + group.checkedRadioButtonId + "  " + i + " ")
            tagSubFirstSelectId = i.toString()
            mPresenter?.getCareerPlanTagLists(tagSecSelectId, i.toString(), "", 1)
        }
        switchLoadingStatus()

        mPresenter?.getCareerPlanTagLists(tagSecSelectId, "", "", 0)

    }

    override fun getSPTagListSuccess(list: SPTagsModel, index: Int) {
        if (index == 0) {
            firstTagList.clear()
            // Added with id "0" so the group always has a first button to check.
            firstTagList.add(SPMajorTagModel("0", "精选"))
            firstTagList.addAll(list.major)

            for (i in firstTagList.indices) {
                val rb = RadioButton(this)
                // The view id is what the check listener forwards as the selected tag, so MAJOR_ID
                // must parse as an integer.
                rb.id = firstTagList[i].MAJOR_ID.toInt()
                rb.buttonDrawable = null
                rb.setTextColor(
                    ContextCompat.getColorStateList(
                        rb.context,
                        R.color.radiobutton_color
                    )
                )
                rb.setTextAppearance(R.style.txt_bold)
                rb.setPadding(20, 10, 10, 24)
                rb.textSize = 15.0f
                rb.text = firstTagList[i].MAJOR_NAME

                rb.setBackgroundResource(R.drawable.bg_radiobtn_underline)


                rg_first.addView(rb)

            }
            if (rg_first.childCount > 0) {
                //注意，这里没有轮训RadioButton控件，直接设置top的CheckedState为true
                (rg_first[0] as RadioButton).isChecked = true
                LogUtils.e("21==" + rg_first[0].id)
            }
        } else {
            // Every change of first-level selection reaches here and rebuilds the whole pager.
            switchContentStatus()
            val list = list.industry!!
            initViewPager(list)
        }

    }

    override fun getSPTagListError() {
        switchErrorStatus()
    }

    // Page 0 gets an empty industry id and each industry follows in order, so pages and tabTitles
    // stay index-aligned: three industries give four pages and four tabs.
    private fun initViewPager(list: List<SPIndustryTagModel>) {
        val mPageAdapter = CommonViewPager2Adapter(this)
        val tabTitles: MutableList<SPIndustryTagModel> = ArrayList()
        tabTitles.add(SPIndustryTagModel("", "全部"))
        //设置携带的参数
        mPageAdapter.addFragment(
            SelectProjectTabPageFragment.newInstance(
                tagSecSelectId.orEmpty(),
                tagSubFirstSelectId,
                ""
            )
        )
        tabTitles.addAll(list)

        for (ma in list) {
            mPageAdapter.addFragment(
                SelectProjectTabPageFragment.newInstance(
                    tagSecSelectId.orEmpty(),
                    tagSubFirstSelectId,
                    ma.I_B_ID
                )
            )
        }
        tabMediator?.detach()
        mChooseCourseVP2.adapter = mPageAdapter
        //TabLayout和Viewpager关联
        tabMediator = TabLayoutMediator(tab_sub, mChooseCourseVP2) { tab, position ->
            if (position < tabTitles.size)
                // Each tab uses the custom view from getTabView rather than plain text.
                tab.customView =
                    getTabView(tabTitles[position].INDUSTRY_NAME)
        }
        tabMediator?.attach()

    }


    override fun onClick(v: View) {

    }

    private fun getTabView(title: String): View {
        val view = LayoutInflater.from(this)
            .inflate(R.layout.item_tablayout_career_plan_sel_course, null)
        val tvTitle = view.findViewById<View>(R.id.tab_text) as TextView
        tvTitle.text = title
        return view
    }
}
