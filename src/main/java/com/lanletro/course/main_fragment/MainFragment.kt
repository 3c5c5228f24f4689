/*
 * Shows a course-browsing screen driven by a tag selection stored as JSON in shared preferences.
 * On start it reads that selection; when none is stored, it opens TagDirectionActivity and
 * finishes the host activity. The selected tag's id picks one of three layouts: a radio row of
 * second-level tags, career-plan pages, or exam pages. Each layout is built by clearing and
 * refilling one lazy pager adapter and rebinding the TabLayout. When a tag's children are missing,
 * the presenter loads them and answers through successNewSuccess or successNewError, which rebuild
 * the pages.
 */
package com.lanletro.course.main_fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.get

import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.DirectionTag
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.lanletro.course.career_plan_fragment.CareerPlanFragment
import com.lanletro.course.recommend_fragment.RecommendFragment
import com.lanletro.course.tag.TagDirectionActivity
import com.lanletro.course.tag_fragment.TagFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : BaseMvpFragment<MainView, MainPresenter>(), View.OnClickListener, MainView {
    // Created on first use with the child fragment manager, so its pages belong to this fragment;
    // every rebuild clears and refills this one instance instead of making a new adapter.
    private val lazyViewPagerAdapter by lazy { LazyViewPagerAdapter(childFragmentManager) }
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    // Holds the parsed top-level selection; set in initView and replaced in onActivityResult, and
    // dereferenced with !! by the methods below, which rely on it being set first.
    var selPhaseTagChildBean: PhaseTagChildBean? = null
    override fun attachLayoutRes(): Int {
        return R.layout.fragment_main
    }

    override fun initView(view: View) {
        fixStatusBar(view)
        val selectedTagJson = spUtil().getString("tag_selected_lists")
        LogUtils.e("selectedTagJson=$selectedTagJson")
        // An empty stored selection means no tag was chosen yet: the "first" flag is set, the
        // chooser opens and the host activity finishes, and the return skips all view setup, so
        // the !! uses below only run with a stored selection.
        if(selectedTagJson.isEmpty()){
            spUtil().put("first",true)
            startActivity(Intent(activity,TagDirectionActivity::class.java))
            activity?.finish()
            return
        }
        selPhaseTagChildBean = GsonUtils.fromJson<PhaseTagChildBean>(
            selectedTagJson,
            PhaseTagChildBean::class.java
        )

        more.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        //初始化上面权限栏 tab
        initTitleTag(selPhaseTagChildBean!!)
     //   第三
        initViewPager(selPhaseTagChildBean!!)
        //第二
        rg_second.setOnCheckedChangeListener { group, checkedId ->
            LogUtils.e("checkedId==" + group.checkedRadioButtonId + "///" + checkedId)
            // clearCheck in setSecondTabView makes this listener fire with -1; the guard ignores
            // that, so a cleared group writes no preference.
            if (checkedId < 0) return@setOnCheckedChangeListener
            // While the career-plan set is the stored main tag, radio changes neither write
            // COUNTRY_ID nor reload pages.
            if (spUtil().getString("tag_main_selected") != "职业规划") {
                spUtil().put("COUNTRY_ID", checkedId.toString())
                updatePhaseTagChildBean(checkedId)
            }
        }
    }

    // Finds the second-level child whose id equals the checked radio id, which setSecondTabView
    // took from those same tag ids. Cached children go straight to successNewSuccess, while
    // missing or empty ones are fetched, and the presenter calls the same method back. The break
    // stops after the first match; no match does nothing.
    private fun updatePhaseTagChildBean(checkedId: Int) {

        for (mPhaseTagChildBean in selPhaseTagChildBean!!.child!!) {
            if (mPhaseTagChildBean.id!!.toInt() != checkedId) continue
            if (mPhaseTagChildBean.child == null || mPhaseTagChildBean.child!!.isEmpty()) {
                getSelectedFromNet(checkedId.toString())
            } else {
                successNewSuccess(mPhaseTagChildBean.child as ArrayList<PhaseTagChildBean>)
            }
            break
        }
    }

    // Rebuilds the radio row from the tags whose pid equals the given pid, using each tag's
    // numeric id as the view id. It then checks the first button. For example, children with ids
    // "20" and "21" under pid "19" give two buttons; checking the first fires the listener with
    // 20, which stores COUNTRY_ID "20" and loads that tag's pages.
    private fun setSecondTabView(tagSelectedList: List<PhaseTagChildBean>, dName: String?, pid: String?) {
        // Stored before clearCheck so the listener, which compares this value against "职业规划",
        // already sees the new main tag.
        spUtil().put("tag_main_selected", dName)
        rg_second.clearCheck()
        rg_second.removeAllViews()
        for ((i, phaseTagChildBean) in tagSelectedList.withIndex()) {
            if (phaseTagChildBean.pid == pid) {
                val radioButton = RadioButton(context)
                radioButton.id = tagSelectedList[i].id!!.toInt()
                radioButton.setButtonDrawable(null)
                radioButton.setTextColor(
                    ContextCompat.getColorStateList(
                        radioButton.getContext(),
                        R.color.radiobutton_color
                    )
                )
                radioButton.setPadding(20, 10, 10, 10)
                radioButton.textSize = 18f
                radioButton.text = phaseTagChildBean.name
                rg_second.addView(radioButton)
            }
        }
        if (rg_second.childCount > 0) {
            (rg_second[0] as RadioButton).isChecked = true
            if (dName != "职业规划") spUtil().put("COUNTRY_ID", rg_second[0].id.toString())
        }
    }

    // Picks the layout by the top-level id. "19" shows the radio row, and "0" shows career-plan
    // pages without it. "91" shows the first child's name as the title, stores that child's id as
    // COUNTRY_ID and turns its children into exam pages. Any other id only sets the title.
    private fun initTitleTag(phaseTagChildBean: PhaseTagChildBean?) {
        if(phaseTagChildBean==null ){
            spUtil().put("first",true)
            startActivity(Intent(activity,TagDirectionActivity::class.java))
            activity?.finish()
        }
        tv_abroad.text = phaseTagChildBean!!.name
        // Kept in eduTag so the "0" branch can put it into tv_grade.
        eduTag = spUtil().getString("tag_e")
        when (phaseTagChildBean.id) {
            "19" -> {
                tv_grade.visibility = View.GONE
                ll_second.visibility = View.VISIBLE
                setSecondTabView(phaseTagChildBean.child!!, "留学","19")
            }
            "0" -> {
                tv_grade.visibility = View.GONE
                tv_grade.text=eduTag
                ll_second.visibility = View.GONE
                setCareerAdapter(phaseTagChildBean.child!!)
            }
            "91" -> {
                tv_grade.visibility = View.GONE
                ll_second.visibility = View.GONE
                tv_abroad.text=phaseTagChildBean.child!![0].name
                spUtil().put("tag_main_selected", phaseTagChildBean.name)
                spUtil().put("COUNTRY_ID", phaseTagChildBean.child!![0].id)
                val first = phaseTagChildBean.child!![0]
                if (first.child == null) {
                    getSelectedFromNet(first.id!!)
                } else {
                    setAbroadExamAdapter(first.child!!)
                }
            }
        }
    }

    // For ids other than "0", the first child's children decide the pages: cached ones are shown
    // at once, otherwise they are requested by that child's id and shown on callback. An id of "0"
    // goes straight to career pages.
    private fun initViewPager(selectedTag: PhaseTagChildBean) {
        if ("0" != selectedTag.id) {
            val sel = selectedTag.child!![0]
            if (sel.child == null || sel.child!!.isEmpty()) {
                getSelectedFromNet(selectedTag.child!![0].id!!)
            } else {
                setThirdData(sel.child)
            }
        } else {
            setCareerAdapter(selectedTag.child!!)
        }
        setTabLayout()
    }

    private fun setThirdData(list: List<PhaseTagChildBean>?) {
        LogUtils.e("setThirdData=" + GsonUtils.toJson(list))
        // An empty or missing list leaves the current pages as they are, except when COUNTRY_ID is
        // "157", where only the recommend page is kept.
        if (list == null || list.isEmpty()) {
            if (spUtil().getString("COUNTRY_ID") == "157") {
                setRecommendSingle()
            }
            return
        }
        setAbroadExamAdapter(list)
    }

    // Always puts the recommend page first, then one TagFragment per tag titled by its name, so
    // tab i+1 belongs to list[i].
    private fun setAbroadExamAdapter(list: List<PhaseTagChildBean>) {
        // Notifying right after the clear makes the pager drop the old pages before the new ones
        // are added.
        lazyViewPagerAdapter.clear()
        lazyViewPagerAdapter.notifyDataSetChanged()
        lazyViewPagerAdapter.addFragmentWithTitle(RecommendFragment(), "推荐")
        for (bean in list) {
            lazyViewPagerAdapter.addFragmentWithTitle(TagFragment.getInstance(bean), bean.name)
        }

        setTabLayout()
    }

    private fun setCareerAdapter(list: List<PhaseTagChildBean>) {
        lazyViewPagerAdapter.clear()
        lazyViewPagerAdapter.notifyDataSetChanged()
        for (bean in list) {
            lazyViewPagerAdapter.addFragmentWithTitle(CareerPlanFragment.getInstance(bean), bean.name)
        }

        setTabLayout()
    }

    // setupWithViewPager recreates the tabs from the adapter titles, so the custom tab views must
    // be applied after it.
    private fun setTabLayout() {
        viewpager.adapter = lazyViewPagerAdapter
        tabLayout.setupWithViewPager(viewpager)
        val count = tabLayout.tabCount


        if (count >= 0) {
            // The range includes count; at that index getTabAt returns null, so the ?. calls leave
            // every tab unchanged for that pass.
            for (i in 0..count) {
                val inflater = LayoutInflater.from(activity)
                val view = inflater.inflate(R.layout.first_fragment_tab_text, null)
                val tv_text = view.findViewById<TextView>(R.id.tv_text)
                val iv_img = view.findViewById<ImageView>(R.id.iv_img)
                val tab = tabLayout.getTabAt(i)
                tab?.customView = view
                tv_text.text = tabLayout.getTabAt(i)?.text

                // The first tab starts highlighted to match the pager's initial page.
                if (i == 0) {
                    tv_text.setTextColor(activity?.getColorStateList(R.color.evaluate_red_text_color))
                    iv_img.visibility = View.VISIBLE
                } else {
                    tv_text.setTextColor(activity?.getColorStateList(R.color.common_text_sub_color))
                    iv_img.visibility = View.INVISIBLE
                }

            }
        }

        // Restyles tabs through their custom views; tabs without one are passed over by the ?.
        // calls, and the title is copied back from tab.text each time.
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val tab_tv = tab.customView?.findViewById(R.id.tv_text) as TextView?
                val iv_img = tab.customView?.findViewById<ImageView>(R.id.iv_img)
                tab_tv?.text = tab.text
                tab_tv?.setTextColor(activity?.getColorStateList(R.color.evaluate_red_text_color))
                iv_img?.visibility = View.VISIBLE

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tab_tv = tab.customView?.findViewById(R.id.tv_text) as TextView?
                val iv_img = tab.customView?.findViewById<ImageView>(R.id.iv_img)

                tab_tv?.text = tab.text
                tab_tv?.setTextColor(activity?.getColorStateList(R.color.common_text_sub_color))
                iv_img?.visibility = View.INVISIBLE


            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener!!)
    }

    // Leaves only the recommend page. Unlike the other builders it does not call setTabLayout; it
    // relies on the second notify to refresh tabs already bound to this adapter.
    private fun setRecommendSingle() {
        lazyViewPagerAdapter.clear()
        lazyViewPagerAdapter.notifyDataSetChanged()
        lazyViewPagerAdapter.addFragmentWithTitle(RecommendFragment(), "推荐")
        lazyViewPagerAdapter.notifyDataSetChanged()
    }

    // The result arrives later through successNewSuccess or successNewError.
    private fun getSelectedFromNet(selectedId: String) {
        mPresenter?.getThirdTagListNew(selectedId)
    }

    var eduTag = ""

    override fun onClick(v: View?) {
        if (v == more) {
            // onActivityResult ignores this request code and reacts to any returned data.
            startActivityForResult(Intent(activity, TagDirectionActivity::class.java), 111)
        } else if (v == iv_search) {
            CommenOpenUtil.setNoteRecord(0, "选课-搜索", 68)
            CommenOpenUtil.sentActivity(requireContext(), "course", "search")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Parsed JSON replaces the current selection and redraws the title and radio row through
        // initTitleTag; when it does not parse, only tv_grade is refreshed from "tag_e".
        if (data != null) {
            val selectedTagJson = data.extras?.getString("tag_selected_lists")
            val bean = GsonUtils.fromJson<PhaseTagChildBean>(
                selectedTagJson,
                PhaseTagChildBean::class.java
            )
            if (bean != null) {
                selPhaseTagChildBean = bean
                initTitleTag(bean)
            }else  {
                tv_grade.text= spUtil().getString("tag_e")
            }
        }
    }

    // Caches the list as JSON under "tag_third_list"; this class never reads that key.
    override fun getTagListSuccess(tagList: ArrayList<DirectionTag>) {
        val tagJsons = GsonUtils.toJson(tagList)
        spUtil().put("tag_third_list", tagJsons)
    }

    override fun successNewSuccess(tagList: ArrayList<PhaseTagChildBean>) {
        setThirdData(
            tagList
        )
    }

    // A failed load falls back to a pager holding only the recommend page.
    override fun successNewError(error: String) {
        setRecommendSingle()
    }


    override fun onPause() {
        super.onPause()
        // Closes any open loading dialog so it does not stay on screen once the fragment is
        // paused.
        dismissLoadingDialog()
    }
}
