/*
 * Shows a two-level tag picker over a tabbed pager of course pages. The selection is kept as JSON
 * in preferences. initView parses it into tagSelectedList, and initTitleTag shows the first-row
 * buttons whose pid appears in that list. setSecondTabView then builds second-row buttons for one
 * pid and checks the first, which fires the rg_second listener. That listener fills the pager
 * either from an entry's cached child list or, through the presenter, from successNewSuccess or
 * successNewError. Preference keys "tag_main_selected", "COUNTRY_ID" and "tag_e" carry state
 * between these steps, and onActivityResult re-runs the chain after TagDirectionActivity returns.
 */
package com.lanletro.course.main_fragment

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.core.view.get
import com.lanletro.baselibrary.base.BaseMvpFragment
import com.lanletro.baselibrary.base.LazyViewPagerAdapter
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.course.DirectionTag
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.lanletro.course.recommend_fragment.RecommendFragment
import com.lanletro.course.search.SearchActivity
import com.lanletro.course.tag.TagDirectionActivity
import com.lanletro.course.tag_fragment.TagFragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import kotlinx.android.synthetic.main.fragment_main_new.*

class MainNewFragment : BaseMvpFragment<MainView, MainPresenter>(), View.OnClickListener,
    MainView {

    /**
     * 阶段Tag的第一层（阶段）数据集合
     */
    var tagSelectedList: Array<PhaseTagChildBean> = arrayOf()

    /**
     * 年级标签，显示在tv_grade中
     */
    var eduTag  = ""

    /**
     * ViewPager适配器
     */
    private val lazyViewPagerAdapter: LazyViewPagerAdapter by lazy {
        // Built on first use with childFragmentManager, so the pages it holds are child fragments
        // of this fragment.
        LazyViewPagerAdapter(childFragmentManager)
    }

    override fun createPresenter(): MainPresenter {
        return MainPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_main_new
    }

    override fun initView(view: View) {

        fixStatusBar(view)

        // An empty value means nothing was ever chosen, so the picker opens and the title row is
        // filled by onActivityResult.
        val selectedTagJson = spUtil().getString("tag_selected_lists")
        LogUtils.e("selectedTagJson=$selectedTagJson")
        if (selectedTagJson.isEmpty()) {
            startActivityForResult(Intent(activity, TagDirectionActivity::class.java), 111)
        } else {
            tagSelectedList =
                GsonUtils.fromJson(selectedTagJson, Array<PhaseTagChildBean>::class.java)
            //初始化Tag布局
            initTitleTag(tagSelectedList)
        }
        //初始化viewpager
        if (tagSelectedList.isNotEmpty()) {
            initViewPager(tagSelectedList[0])
        } else {
            viewpager.adapter = lazyViewPagerAdapter
            tabLayout.setupWithViewPager(viewpager)
        }

        more.setOnClickListener(this)
        iv_search.setOnClickListener(this)
        iv_go2miniPro.setOnClickListener(this)
        iv_go2miniPro.loadImage(R.drawable.go2minipro)

        //一级方向切换
        rg_directory.setOnCheckedChangeListener { group, id ->
            when (id) {
                R.id.rb_sb -> {
                    setSecondTabView(tagSelectedList, "留学", "19")
                }
                R.id.rb_ex -> {
                    setSecondTabView(tagSelectedList, "考试", "91")
                }
                R.id.rb_jo -> {
                    setSecondTabView(tagSelectedList, "职业规划", "0")
                }
                else -> {
                }
            }
        }

        rg_second.setOnCheckedChangeListener { group, id ->
            LogUtils.e("checkedId==${group.checkedRadioButtonId}///$id")
            // RadioGroup.clearCheck in setSecondTabView fires this listener with -1. This guard
            // keeps that call from storing or loading anything.
            if (id >= 0) {
                // The value is read from preferences, so setSecondTabView must store
                // "tag_main_selected" before checking its first button, or this branch would test
                // the previous direction.
                if (spUtil().getString("tag_main_selected") != "职业规划") {
                    spUtil().put("COUNTRY_ID", id.toString())
                    tv_grade.visibility = View.GONE
                    tabLayout.visibility = View.VISIBLE
                    updatePhaseTagChildBean(id)
                } else {
                    tv_grade.visibility = View.VISIBLE
                    tv_grade.text = eduTag
                    tabLayout.visibility = View.GONE
                    initCareerPlanFragment()
                }
            }
        }

    }

    /**
     * 更新PhaseTagChildBean对象child
     * @param id ==COUNTRY_ID
     */
    private fun updatePhaseTagChildBean(id: Int) {
        // Button ids equal tag ids, so a checked id such as 23 selects the entry whose id is "23".
        // Entries with pid "0" are skipped here; that direction is handled by
        // initCareerPlanFragment. The loop stops at the first match.
        for (mPhaseTag in tagSelectedList) {
            if (mPhaseTag.pid != "0" && mPhaseTag.id.toInt() == id) {
                if (mPhaseTag.child.isNullOrEmpty()) {
                    getSelectedFromNet(id.toString())
                } else {
                    // Reuses the child tags already saved in the selection, so no request is made
                    // for them.
                    successNewSuccess(mPhaseTag.child as ArrayList<PhaseTagChildBean>)
                }
                break
            }
        }
    }

    /**
     * 职业规划
     */
    private fun initCareerPlanFragment() {
        // Empties the pager. This direction shows tv_grade in place of tabs and pages.
        lazyViewPagerAdapter.clear()
        lazyViewPagerAdapter.notifyDataSetChanged()
        viewpager.currentItem = 0
    }

    /**
     * 根据一级分类，即标题添加tab对应的选项
     * @param dName 一级标题名称
     */
    private fun setSecondTabView(tagSelectedList: Array<PhaseTagChildBean>, dName: String, pid: String) {
        // Called before the new buttons are made, so tv_grade and tabLayout already match the
        // direction when the rg_second listener fires.
        initGrage(dName)

        spUtil().put("tag_main_selected", dName)

        // Clearing before removing views makes the listener see -1 rather than a stale id of a
        // button that no longer exists.
        rg_second.clearCheck()
        rg_second.removeAllViews()

        for ((index, mPhaseTag) in tagSelectedList.withIndex()) {//一级direction
            if (mPhaseTag.pid == pid) {
                val radioButton = RadioButton(context)
                // The tag id is parsed to Int and used as the view id; the rg_second listener
                // depends on this to find the entry again.
                radioButton.id = tagSelectedList[index].id.toInt()
                radioButton.buttonDrawable = null
                radioButton.setTextColor(
                    ContextCompat.getColorStateList(
                        radioButton.context,
                        R.color.radiobutton_color
                    )
                )
                radioButton.setPadding(20, 10, 10, 10)
                radioButton.textSize = 18f
                radioButton.text = tagSelectedList[index].name
                rg_second.addView(radioButton)
            }
        }
        //设置默认值
        if (rg_second.childCount > 0) {
            //选中默认第一个
            (rg_second[0] as RadioButton).isChecked = true
            // For the "职业规划" direction COUNTRY_ID keeps its previous value.
            if (dName != "职业规划") {
                spUtil().put("COUNTRY_ID", rg_second[0].id.toString())
            }

        }
    }

    /**
     * 初始化grage
     */
    private fun initGrage(dName: String){
        // Re-read on every direction change, so a grade saved by TagDirectionActivity shows up
        // without rebuilding the fragment.
        eduTag = spUtil().getString("tag_e")
        if (dName == "职业规划") {
            tv_grade.visibility = View.VISIBLE
            tv_grade.text = eduTag
            tabLayout.visibility = View.GONE
        } else {
            tv_grade.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化配置标题
     */
    private fun initTitleTag(tagSelectedList: Array<PhaseTagChildBean>) {
        // All three are hidden first. Then only the directions present in the list are shown, so a
        // new selection can also remove buttons.
        rb_sb.visibility = View.GONE
        rb_ex.visibility = View.GONE
        rb_jo.visibility = View.GONE
        if (tagSelectedList.isNullOrEmpty()) {
            startActivityForResult(Intent(activity, TagDirectionActivity::class.java), 111)
            return
        }

        eduTag = spUtil().getString("tag_e")

        for (mPhaseTag in tagSelectedList) {
            when (mPhaseTag.pid) {
                "19" -> {
                    rb_sb.visibility = View.VISIBLE
                }
                "91" -> {
                    rb_ex.visibility = View.VISIBLE
                }
                "0" -> {
                    rb_jo.visibility = View.VISIBLE
                    tv_grade.text = eduTag
                }
                else -> {

                }
            }
        }
        //默认选中第一个
        when (tagSelectedList[0].pid) {
            "19" -> {
                rb_sb.isChecked = true
                setSecondTabView(tagSelectedList, "留学", "19")
            }
            "91" -> {
                rb_ex.isChecked = true
                setSecondTabView(tagSelectedList, "考试", "91")
            }
            "0" -> {
                rb_jo.isChecked = true
                setSecondTabView(tagSelectedList, "职业规划", "0")
            }
            else -> {
                //没有阶段时重新选择
                if (tagSelectedList[0].pid.isNullOrEmpty()) {
                    startActivityForResult(Intent(activity, TagDirectionActivity::class.java), 111)
                }
            }
        }
    }

    /**
     * 初始化viewpager
     * @param selectedTag  tagSelectedList列表默认下标0所指向的对象
     */
    private fun initViewPager(selectedTag: PhaseTagChildBean) {
        //重置
        if ("0" != selectedTag.pid) {
            // A missing or empty child list triggers a presenter request, whose reply reaches
            // successNewSuccess or successNewError.
            if (selectedTag.child.isNullOrEmpty()) {
                getSelectedFromNet(selectedTag.id)
            }else{
                setData(selectedTag.child)
            }
        } else {
            lazyViewPagerAdapter.clear()
            lazyViewPagerAdapter.notifyDataSetChanged()
            lazyViewPagerAdapter.notifyDataSetChanged()
        }
        // The adapter is attached even while it is empty or still waiting for data.
        // setupWithViewPager then keeps the tabs in step with later page changes.
        viewpager.adapter = lazyViewPagerAdapter
        tabLayout.setupWithViewPager(viewpager)
    }

    private fun setData(list: List<PhaseTagChildBean>?) {
        LogUtils.e("setData=${GsonUtils.toJson(list)}")
        // An empty list with COUNTRY_ID "157" shows only the recommend page. Any other empty case
        // leaves the current pages in place.
        if (!list.isNullOrEmpty()) {
            setLVPAdapter(list)
        } else if (spUtil().getString("COUNTRY_ID") == "157") {
            setRecommendSingle()
        }
    }

    /**
     * 适配器，数据
     */
    private fun setLVPAdapter(list: List<PhaseTagChildBean>) {
        // The adapter is cleared and notified before refilling, so pages from the previous
        // second-level tag are dropped.
        lazyViewPagerAdapter.clear()
        lazyViewPagerAdapter.notifyDataSetChanged()
        // "推荐" is always page 0. Each child tag follows in list order, titled with its name, so
        // three children give four tabs.
        lazyViewPagerAdapter.addFragmentWithTitle(RecommendFragment(), "推荐")
        for (mPhaseTagChildBean in list) {
            lazyViewPagerAdapter.addFragmentWithTitle(
                TagFragment.getInstance(mPhaseTagChildBean),
                mPhaseTagChildBean.name
            )
        }
        // Re-setting the adapter makes TabLayout rebuild its tabs from the new titles.
        viewpager.adapter = lazyViewPagerAdapter
        tabLayout.setupWithViewPager(viewpager)
    }

    //推荐
    private fun setRecommendSingle() {
        lazyViewPagerAdapter.clear()
        lazyViewPagerAdapter.notifyDataSetChanged()
        lazyViewPagerAdapter.addFragmentWithTitle(RecommendFragment(), "推荐")
        lazyViewPagerAdapter.notifyDataSetChanged()
    }

    //本地获取三级分类
    private fun getSelectedFromLocal(): ArrayList<DirectionTag> {
        // Returns an empty list when nothing has been stored yet under "tag_third_list".
        val tag_third_list = spUtil().getString("tag_third_list")
        if (tag_third_list.isNullOrEmpty()) {
            return arrayListOf()
        }
        // A TypeToken keeps the generic element type, which a plain class literal would lose to
        // erasure.
        val trList = object : TypeToken<List<DirectionTag>>() {}.type
        return GsonUtils.fromJson(tag_third_list, trList)
    }

    //网络获取三级分类
    private fun getSelectedFromNet(selectedId: String) {
        // Safe-call: when there is no presenter, no request is sent and the pager is left as it
        // is.
        mPresenter?.getThirdTagListNew(selectedId)
    }

    override fun getTagListSuccess(tagList: ArrayList<DirectionTag>) {
        // Writes to the same key that getSelectedFromLocal parses.
        val tag_third_list = GsonUtils.toJson(tagList)
        spUtil().put("tag_third_list", tag_third_list)
    }

    override fun successNewSuccess(tagList: ArrayList<PhaseTagChildBean>) {
        setData(tagList)
    }

    override fun successNewError(error: String) {
        // On a failed request the pager falls back to the recommend page alone.
        setRecommendSingle()
    }

    override fun onClick(v: View?) {
        // Matches against the synthetic view references, so v must be one of these same view
        // instances.
        when (v) {
            more -> {
                startActivityForResult(Intent(activity, TagDirectionActivity::class.java), 111)
            }
            iv_search -> {
                startActivity(Intent(activity, SearchActivity::class.java))
            }
            iv_go2miniPro -> {
                // The loading dialog stays up until onPause dismisses it when the app leaves the
                // foreground.
                showLoadingDialog("跳转【星河学堂】小程序")
                WXCommonUtil.go2MiniProgram(mActivity, "")
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //拿到选择的
        val selectedTagJson = if (data == null) {
            spUtil().getString("tag_selected_lists")
        } else {
            data.extras?.getString("tag_selected_lists")
        }
        val result: Array<PhaseTagChildBean>? =
            GsonUtils.fromJson(selectedTagJson, Array<PhaseTagChildBean>::class.java)

        // A parsed list rebuilds the title row. Its second-row check fires rg_second, which
        // reloads the pager once the listeners from initView are set.
        if (result != null) {
            tagSelectedList = result
            initTitleTag(tagSelectedList)
        } else {
            // With no usable selection, only the grade text is refreshed from "tag_e".
            val mGeade = spUtil().getString("tag_e")
            tv_grade.text = mGeade
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the dialog opened before launching the mini program.
        dismissLoadingDialog()
    }

}
