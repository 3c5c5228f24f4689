/*
 * Shows a tag-selection screen where the user picks one of three directions (abroad, domestic
 * exam, career) and any number of shared study-goal tags. initView restores earlier choices from
 * shared preferences and then asks the presenter for the tag lists. successNew2 fills the
 * direction cards through setData and setRCData, and fills the goal grid through setStudyGoalData.
 * abroadExamCareerLists holds the direction beans in card order, and setLayoutSelect both restyles
 * the cards and rewrites every bean's is_select so only the chosen index is true. The confirm
 * handler saves that state, uploads it through the presenter when logged in, and then either
 * routes to the main screen on first entry or returns the choice with result code 111.
 */
package com.lanletro.course.tag

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.course.FormatPhaseTagChildBean
import com.lanletro.course.PhaseTagAddBean
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.PhaseTagCommenNew
import com.lanletro.course.R
import com.lanletro.course.StudyGoalTag
import com.lanletro.course.StudyGoalTagAddBean
import com.lanletro.course.utils.Timestamp
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.xiaojinzi.component.impl.Router
import java.util.Date

class TagDirectionActivity : BaseMvpActivity<TagView, TagPresenter>(), View.OnClickListener,
    TagView {

    /**
     * Counts reload attempts after a failed load; retryOnLoadFailed resets it to 0 once it reaches
     * 3.
     */
    private var getTimes = 0

    /**
     * Direction restored from "tag_selected_lists"; setData and setRCData compare its id with each
     * fresh bean to re-highlight the card. It stays null when nothing was saved, so no card is
     * preselected from it.
     */
    private var selPhaseTagChildBean: PhaseTagChildBean? = null

    /** 选中的标签列表 */
    private val selectedNewList by lazy { arrayListOf<PhaseTagChildBean>() }

    /** 上次选中的标签列表 */
    private var lastSelectedNewList: Array<PhaseTagChildBean> = emptyArray()

    /** Tag格式转化,转化成子Adapter的数据源 */
    val formatList = mutableListOf<FormatPhaseTagChildBean>()

    /** 共同目标标签 */
    private val selectedStudyGoalList by lazy { arrayListOf<StudyGoalTag>() }

    /**
     * Goals restored from preferences; they are matched to the fresh list by l_T_ID. Stays empty
     * when nothing or "[]" was saved.
     */
    private var lastSelectedStudyGoalList: Array<StudyGoalTag> = emptyArray()

    //三大列表
    private val abroadExamCareerLists = arrayListOf<PhaseTagChildBean>()


    override fun createPresenter(): TagPresenter {
        return TagPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_tag_dircation_new
    }

    /**
     * Restoring saved state happens before the network request so the success callbacks can match
     * fresh tags against it.
     */
    override fun initView() {
        super.initView()
        findViewById<Button>(R.id.btn_sure).setOnClickListener(this)
        findViewById<TextView>(R.id.tv2TagEdu).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            // "first" defaults to true when the key is missing, so until it is stored as false the
            // close icon only shows a hint and the user must confirm.
            if (spUtil().getBoolean("first", true)) {
                //如果是第一次 进入标签页,不做关闭处理
                ToastUtils.showShort("请点击\"确定\"按钮")
            } else {//非第一次进入,关闭标签页
                finish()
            }
        }

        //获取保存的当前学历
        val currEducation = spUtil().getString("tag_e")
        findViewById<TextView>(R.id.tv_curr_edu).text = currEducation

        //获取之前选中的当前列表
        val lastSelectedString = spUtil().getString("tag_selected_lists")
        // An empty string means no direction was saved, so parsing is skipped and
        // selPhaseTagChildBean stays null.
        if (lastSelectedString.isNotEmpty()) {
            selPhaseTagChildBean = GsonUtils.fromJson(
                lastSelectedString,
                PhaseTagChildBean::class.java
            )

        }

        //获取之前保存的学习目标数据
        val lastSelectedStudyGoal = spUtil().getString("tag_study_goal_selected_list")
        // The literal "[]" is also skipped, which leaves lastSelectedStudyGoalList as the empty
        // array.
        if (lastSelectedStudyGoal.isNotEmpty() && lastSelectedStudyGoal != "[]") {
            lastSelectedStudyGoalList = GsonUtils.fromJson(
                lastSelectedStudyGoal,
                Array<StudyGoalTag>::class.java
            )
        }

        // Must come after the restore steps above, because successNew2 reads the restored fields.
        getDataFromNet()
    }


    /**
     * Shows the loading state first; the result arrives in successNew2 or getError.
     */
    private fun getDataFromNet() {
        switchLoadingStatus()
        mPresenter?.getTagListNew2()
    }

    /**
     * 获取失败
     */
    override fun getError() {
        LogUtils.e("获取标签失败")
        // The error state's retry leads to retryOnLoadFailed, which decides whether to reload
        // again.
        switchErrorStatus()
    }

    /**
     * Order matters: setData adds the abroad and exam beans at indices 0 and 1, and setRCData
     * appends the career bean at index 2, matching the indices setLayoutSelect uses.
     */
    override fun successNew2(phaseTagCommen: PhaseTagCommenNew) {
        switchContentStatus()
        //产品类型
        setData(phaseTagCommen.product_type_list)
        //培养过程
        setRCData(phaseTagCommen.practice_list)
        //共同目标
        setStudyGoalData(phaseTagCommen.learning_list)
    }


    /**
     * 获取共同目标标签列表成功
     */
    override fun getStudyGoalSuccess(studyGoalList: List<StudyGoalTag>) {
        // Shares setStudyGoalData with successNew2, so restored goals are matched the same way
        // here.
        setStudyGoalData(studyGoalList)
    }

    private fun setStudyGoalData(studyGoalList: List<StudyGoalTag>) {
        // An empty list leaves the goal grid without an adapter.
        if (studyGoalList.isNotEmpty()) {
            // Each fresh goal whose l_T_ID matches a restored goal is marked selected and added to
            // selectedStudyGoalList, so confirming without touching the grid keeps the earlier
            // picks.
            studyGoalList.forEach { curStudyGoal ->
                lastSelectedStudyGoalList.forEach { lastSelectedGoal ->
                    if (curStudyGoal.L_T_ID == lastSelectedGoal.L_T_ID) {
                        curStudyGoal.is_select = true;
                        selectedStudyGoalList.add(curStudyGoal)
                    }
                }
            }
            val studyGoalTagAdapter = StudyGoalTagDirectionAdapter(studyGoalList)
            findViewById<RecyclerView>(R.id.rcy_goal).apply {
                layoutManager = GridLayoutManager(this@TagDirectionActivity, 3)
                adapter = studyGoalTagAdapter
            }

            // Child clicks toggle the goal; the same object is added to or removed from
            // selectedStudyGoalList, so the list always mirrors the is_select flags.
            studyGoalTagAdapter.setOnItemChildClickListener { adapter, view, position ->
                if (studyGoalList[position].is_select) {
                    studyGoalList[position].is_select = false
                    selectedStudyGoalList.remove(studyGoalList[position])
                } else {
                    studyGoalList[position].is_select = true
                    selectedStudyGoalList.add(studyGoalList[position])
                }
                studyGoalTagAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 获取共同目标标签列表失败
     */
    override fun getStudyGoalError() {
        ToastUtils.showShort("暂无学习目标")
        // Hides the whole goal section instead of showing an empty grid.
        findViewById<LinearLayout>(R.id.ll_studyGoal).visibility = View.GONE
    }

    /**
     * 保存成功
     */
    override fun saveSuccess() {
        LogUtils.e("保存成功")
    }

    /**
     * 保存失败
     */
    override fun saveError() {
        LogUtils.e("保存失败")
    }

    /**
     * 学历等阶段--标签保存成功
     */
    override fun savePhaseSuccess(data: Any) {
        LogUtils.e("data==$data")
    }

    /**
     * Every product type is appended to abroadExamCareerLists, but only the first two get cards.
     * The career card's index 2 in setLayoutSelect lines up with the career bean only when exactly
     * two product types arrive; with two, the list becomes [abroad, exam, career].
     */
    private fun setData(eproduct_type_list: List<PhaseTagChildBean>) {
        abroadExamCareerLists.addAll(eproduct_type_list)
        var index = 0
        for (phaseTagChildBean in eproduct_type_list) {
            if (index == 0) {
                // The card is preselected if the server flag is true or if its id equals the
                // restored direction's id.
                if (phaseTagChildBean.is_select == true) {
                    setLayoutSelect(this, 0)
                } else {
                    if (selPhaseTagChildBean?.id == phaseTagChildBean.id) {
                        setLayoutSelect(this, 0)
                    }
                }
                findViewById<TextView>(R.id.tv_abroad).text = phaseTagChildBean.name
                //出国通过
                val tagNewAdapter = TagNewAdapter(phaseTagChildBean.child)
                //下方列表
                findViewById<RecyclerView>(R.id.rcy_abroad).apply {
                    layoutManager = GridLayoutManager(this@TagDirectionActivity, 3)
                    adapter = tagNewAdapter
                    itemAnimator = DefaultItemAnimator()
                }

                // Tapping any child tag selects the whole abroad card. The tapped tag itself is
                // not toggled, and setLayoutSelect then rewrites every is_select anyway.
                tagNewAdapter.setOnItemClickListener { adapter, view, position ->
                    abroadExamCareerLists[0].is_select = true
                    setLayoutSelect(this, 0)
                }

            } else if (1 == index) {
                // Same preselection rule as index 0, for the exam card.
                if (phaseTagChildBean.is_select == true) {
                    setLayoutSelect(this, 1)
                } else {
                    if (selPhaseTagChildBean?.id == phaseTagChildBean.id) {
                        setLayoutSelect(this, 1)
                    }
                }
                //国内考试
                val testChild = phaseTagChildBean.child
                // The exam card's title and grid come from the bean's first child and that child's
                // children, not from the bean itself. This requires child to be non-null and
                // non-empty.
                findViewById<TextView>(R.id.tv_exam).text = testChild!![0].name

                val tagNewAdapter = TagNewAdapter(testChild[0].child)
                //下方列表
                findViewById<RecyclerView>(R.id.rcy_exam).apply {
                    layoutManager = GridLayoutManager(this@TagDirectionActivity, 3)
                    adapter = tagNewAdapter
                    itemAnimator = DefaultItemAnimator()
                }

                tagNewAdapter.setOnItemClickListener { adapter, view, position ->
                    abroadExamCareerLists[1].is_select = true
                    setLayoutSelect(this, 1)
                }
            }
            index++
        }
        // Tapping the card body selects the abroad direction, just as tapping one of its tags
        // does.
        findViewById<LinearLayout>(R.id.ll_abroad).setOnClickListener {
            setLayoutSelect(this, 0)
        }
        findViewById<LinearLayout>(R.id.ll_exam).setOnClickListener {
            // Tapping the exam card body selects the exam direction.
            eproduct_type_list[1].is_select = true
            setLayoutSelect(this, 1)
        }

    }

    /**
     * The career direction is not one of the product types. It is built here as a bean with id "0"
     * that wraps practiceList as its children, and onClick skips id "0" when uploading.
     */
    private fun setRCData(practiceList: List<PhaseTagChildBean>) {

        //职业规划
        val phaseTagChildBean = PhaseTagChildBean(
            "0",
            "职业规划",
            "0",
            false,
            "0",

            practiceList
        )
        // Appended after setData's two beans, so it sits at index 2.
        abroadExamCareerLists.add(phaseTagChildBean)

        // A restored id of "0" means career was the saved direction; a null restore does not
        // match. Selected once the bean is in the list, so the sync marks it too.
        if ("0".equals(selPhaseTagChildBean?.id)) {
            setLayoutSelect(this, 2)
        }

        val tagNew2Adapter = TagNew2Adapter(practiceList)
        //下方列表
        findViewById<RecyclerView>(R.id.rcy_career).apply {
            // The span count is the item count capped at 5, for example 3 items give 3 columns and
            // 8 items give 5. practiceList must be non-empty because the span must be at least 1.
            layoutManager =
                GridLayoutManager(
                    this@TagDirectionActivity,
                    if (practiceList.size > 5) 5 else practiceList.size
                )
            adapter = tagNew2Adapter
            itemAnimator = DefaultItemAnimator()

            // Stores the ids of the two practice entries with these exact names under fixed
            // preference keys for lookup elsewhere; a name that does not match stores nothing.
            practiceList.forEach {
                if ("理工" == it.name) {
                    spUtil().put("ligong_Id", it.id)
                }
                if ("商科" == it.name) {
                    spUtil().put("shangke_Id", it.id)
                }
            }
        }

        // Any tap in the career grid or on its card selects the career direction only.
        tagNew2Adapter.setOnItemClickListener { adapter, view, position ->
            setLayoutSelect(this, 2)
        }
        findViewById<LinearLayout>(R.id.ll_career).setOnClickListener {
            setLayoutSelect(this, 2)
        }
    }

    /**
     * Restyles the three cards so only selectIndex is highlighted, then syncs the beans. For
     * example, selectIndex 1 leaves the is_select flags as [false, true, false]. context is used
     * only to resolve color state lists.
     */
    private fun setLayoutSelect(context: Context, selectIndex: Int) {
        if (selectIndex == 0) {
            findViewById<LinearLayout>(R.id.ll_abroad).setBackgroundResource(R.drawable.bg_tag_direction_sel)
            findViewById<LinearLayout>(R.id.ll_exam).setBackgroundResource(R.drawable.bg_tag_direction_unsel)
            findViewById<LinearLayout>(R.id.ll_career).setBackgroundResource(R.drawable.bg_tag_direction_unsel)

            findViewById<ImageView>(R.id.iv_abroad).setImageResource(R.mipmap.airplan_cheng)
            findViewById<ImageView>(R.id.iv_exam).setImageResource(R.mipmap.examination_hui)
            findViewById<ImageView>(R.id.iv_career).setImageResource(R.mipmap.bag_hui)

            findViewById<TextView>(R.id.tv_abroad).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.evaluate_red_text_color))
            findViewById<TextView>(R.id.tv_exam).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.common_text_black_color))
            findViewById<TextView>(R.id.tv_career).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.common_text_black_color))
        } else if (1 == selectIndex) {
            findViewById<LinearLayout>(R.id.ll_abroad).setBackgroundResource(R.drawable.bg_tag_direction_unsel)
            findViewById<LinearLayout>(R.id.ll_exam).setBackgroundResource(R.drawable.bg_tag_direction_sel)
            findViewById<LinearLayout>(R.id.ll_career).setBackgroundResource(R.drawable.bg_tag_direction_unsel)

            findViewById<ImageView>(R.id.iv_abroad).setImageResource(R.mipmap.airplan_hui)
            findViewById<ImageView>(R.id.iv_exam).setImageResource(R.mipmap.examination_cheng)
            findViewById<ImageView>(R.id.iv_career).setImageResource(R.mipmap.bag_hui)

            findViewById<TextView>(R.id.tv_abroad).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.common_text_black_color))
            findViewById<TextView>(R.id.tv_exam).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.evaluate_red_text_color))
            findViewById<TextView>(R.id.tv_career).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.common_text_black_color))
        } else if (2 == selectIndex) {
            findViewById<LinearLayout>(R.id.ll_abroad).setBackgroundResource(R.drawable.bg_tag_direction_unsel)
            findViewById<LinearLayout>(R.id.ll_exam).setBackgroundResource(R.drawable.bg_tag_direction_unsel)
            findViewById<LinearLayout>(R.id.ll_career).setBackgroundResource(R.drawable.bg_tag_direction_sel)

            findViewById<ImageView>(R.id.iv_abroad).setImageResource(R.mipmap.airplan_hui)
            findViewById<ImageView>(R.id.iv_exam).setImageResource(R.mipmap.examination_hui)
            findViewById<ImageView>(R.id.iv_career).setImageResource(R.mipmap.bag_cheng)

            findViewById<TextView>(R.id.tv_abroad).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.common_text_black_color))
            findViewById<TextView>(R.id.tv_exam).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.common_text_black_color))
            findViewById<TextView>(R.id.tv_career).setTextColor(context.getColorStateList(com.lanletro.baselibrary.R.color.evaluate_red_text_color))
        }

        // This loop is the single place that enforces one selected direction; onClick relies on
        // it.
        var index = 0
        for (phaseTagChildBean in abroadExamCareerLists) {
            phaseTagChildBean.is_select = selectIndex == index
            index++
        }

        // Any direction choice enables confirm, including after the button was relabeled by
        // retryOnLoadFailed.
        findViewById<Button>(R.id.btn_sure).isEnabled = true
    }


    /**
     * Inflates one titled section per formatted group into ll_education_tag, each with a
     * two-column grid of tags that share one click rule. Tags whose pid is not "0" toggle freely,
     * and tags whose pid is "0" act as a single choice.
     */
    private fun setRCAdapter(formatList: MutableList<FormatPhaseTagChildBean>) {
        val tagDirectionSubAdapterList = mutableListOf<TagDirectionNewSubAdapter>()
        formatList.forEach {

            val layoutView =
                LayoutInflater.from(this).inflate(R.layout.item_directory_tag_layout, null)
            layoutView.findViewById<TextView>(R.id.tv_tag_name).text = it.tagTitle
            layoutView.findViewById<TextView>(R.id.tv_tag_name).setPadding(0, 5, 0, 5)

            val adapter = TagDirectionNewSubAdapter(it.tagList)
            tagDirectionSubAdapterList.add(adapter)
            layoutView.findViewById<RecyclerView>(R.id.recyclerView).apply {
                layoutManager = GridLayoutManager(this@TagDirectionActivity, 2)
                setAdapter(adapter)
                this.itemAnimator = DefaultItemAnimator()
            }

            // Binds the adapter to the same RecyclerView it was just set on, so child clicks
            // resolve against that view.
            adapter.bindToRecyclerView(layoutView.findViewById<RecyclerView>(R.id.recyclerView))
            adapter.setOnItemChildClickListener { baseQuickAdapter, view, i ->

                if (view.id == R.id.tv_tag_name) {
                    // When a tag's pid is not "0", its own flag is toggled, and selectedNewList
                    // gains or loses that tag to match.
                    if (it.tagList[i].pid != "0") {
                        //pid不为"0"的标签,直接选中或取消选中
                        it.tagList[i].is_select =
                            !it.tagList[i].is_select!!
                        adapter.notifyDataSetChanged()

                        if (it.tagList[i].is_select!!) {
                            selectedNewList.add(it.tagList[i])
                        } else {
                            selectedNewList.remove(it.tagList[i])
                        }

                        // Confirm stays enabled only while at least one tag is held.
                        findViewById<Button>(R.id.btn_sure).isEnabled = selectedNewList.size > 0

                    } else {
                        //pid为"0"的标签
                        if (it.tagList[i].is_select == true) {
                            //是选中的,那么取消选中
                            it.tagList[i].is_select =
                                !it.tagList[i].is_select!!
                            // Deselecting a pid "0" tag removes every pid "0" tag from
                            // selectedNewList, not only this section's.
                            adapter.notifyDataSetChanged()
                            //从选中列表中删除pid为"0"的标签
                            selectedNewList.removeAll { curTag ->
                                curTag.pid == "0"
                            }

                        } else {
                            //是未选中的,那么直接选中
                            it.tagList.forEach { curTag ->
                                curTag.is_select = false
                            }
                            it.tagList[i].is_select =
                                !it.tagList[i].is_select!!
                            // First clears all flags in this section, then sets the tapped tag, so
                            // within a section only it stays marked.
                            adapter.notifyDataSetChanged()

                            //单选逻辑:同组内只保留当前选中的一项
                            selectedNewList.removeAll { curTag ->
                                curTag.pid == "0"
                            }
                            // Preceded by a removal of all pid "0" tags, so selectedNewList holds
                            // at most one pid "0" tag across every section.
                            selectedNewList.add(it.tagList[i])
                        }

                        findViewById<Button>(R.id.btn_sure).isEnabled = selectedNewList.size > 0

                    }
                }

            }
            findViewById<LinearLayout>(R.id.ll_education_tag).addView(layoutView)
        }
    }


    /**
     * The when branches compare the clicked view against views looked up by id, so only these two
     * buttons are handled.
     */
    override fun onClick(view: View) {
        when (view) {
            //跳转到学历标签页面
            findViewById<TextView>(R.id.tv2TagEdu) -> {
                // Opens the education tag page and closes this one without saving anything.
                startActivity(Intent(this, TagEducationActivity::class.java))
                finish()
            }
            findViewById<Button>(R.id.btn_sure) -> {
                // Ends up holding the JSON of the selected direction, or "" when none is selected;
                // setLayoutSelect keeps it to at most one.
                var selList = ""

                for (phaseTagChildBean in abroadExamCareerLists) {
                    if (phaseTagChildBean.is_select == true) {
                        val json = GsonUtils.toJson(phaseTagChildBean)
                        LogUtils.e("toJson=$json")
                        selList = json
                        // Written only when a direction is selected; otherwise the previously
                        // saved value stays.
                        spUtil().put("tag_selected_lists", selList)
                    }
                }

                // An empty goal selection leaves the previously saved goals untouched, so they are
                // restored again on the next open.
                if (selectedStudyGoalList.isNotEmpty()) {
                    //保存目标选中记录
                    val studyGoalSelected = GsonUtils.toJson(selectedStudyGoalList)
                    spUtil().put("tag_study_goal_selected_list", studyGoalSelected)
                }

                //登录之后才进行标签化的添加请求
                if (UserConfig.getInstance().isLogin) {
                    if (selectedStudyGoalList.isNotEmpty()) {
                        val selectList = mutableListOf<StudyGoalTagAddBean>()
                        // Each goal becomes an add record with the user id and the current time
                        // formatted by Timestamp.transToString2.
                        selectedStudyGoalList.forEach {
                            val studyGoalTagAddBean =
                                StudyGoalTagAddBean(
                                    it.L_T_ID,
                                    UserConfig.getInstance().userId,
                                    Timestamp.transToString2(Date().time)
                                )
                            selectList.add(studyGoalTagAddBean)
                        }
                        val addGoalTagJson = Gson().toJson(selectList)
                        mPresenter?.addStudyGoalTab(
                            UserConfig.getInstance().userId,
                            addGoalTagJson
                        )
                    }


                    val addPhaseAddBeanList = mutableListOf<PhaseTagAddBean>()
                    // Covers every direction bean, selected or not, except the synthesized career
                    // bean. Each child id becomes a record; for example, 4 abroad children plus 2
                    // exam children give 6 records. For the exam bean these are its own children,
                    // not the nested list shown in its grid.
                    for (phaseTagChildBean in abroadExamCareerLists) {
                        if (phaseTagChildBean.id == "0") {
                            continue
                        }

                        phaseTagChildBean.child?.forEach {
                            addPhaseAddBeanList.add(
                                PhaseTagAddBean(
                                    it.id,
                                    UserConfig.getInstance().userId,
                                    Timestamp.transToString2(Date().time)
                                )
                            )
                        }

                    }
                    // The request is sent only when at least one record was built.
                    if (addPhaseAddBeanList.isNotEmpty()) {
                        val addPhaseJson = Gson().toJson(addPhaseAddBeanList)
                        mPresenter?.addPhaseAdd(UserConfig.getInstance().userId, addPhaseJson)
                    }
                }

                // On first entry this routes to the main screen and finishes only after the jump.
                // Otherwise it returns selList with result code 111.
                if (spUtil().getBoolean("first", true)) {
                    Router.with(this)
                        .host("app")
                        .path("main")
                        .afterJumpAction { finish() }
                        .forward()
                } else {
                    val intent = Intent()
                    intent.putExtra("tag_selected_lists", selList)
                    setResult(111, intent)
                    finish()
                }
            }
        }
    }

    /**
     * The first three calls increment the counter and reload. The fourth call, with the counter at
     * 3, shows the content, enables confirm relabeled as a skip, and resets the counter.
     */
    override fun retryOnLoadFailed() {
        if (getTimes == 3) {
            switchContentStatus()
            findViewById<Button>(R.id.btn_sure).isEnabled = true
            findViewById<Button>(R.id.btn_sure).text = "直接跳过"
            getTimes = 0
            return
        }
        getTimes++
        getDataFromNet()

    }
}
