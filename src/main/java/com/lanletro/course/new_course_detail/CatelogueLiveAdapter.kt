/*
 * Binds a course outline into a two-level list: each top-level CataloguesBean is drawn either as
 * one lesson row or as a folder header with a nested RecyclerView of CourseCatalogue rows. The
 * shared map decides most behaviour. Its "forms" key picks live mode or recorded-video mode,
 * "lastWatch" marks which row to highlight, "IFDAKAKE" takes part in access checks, and "picUrl"
 * is passed to the player. In live mode, taps go back to the host through RefreshLiveSubClick. In
 * video mode, taps lead to a login route, a Flutter player launch, or an enrol prompt. The outer
 * isAlreadyJoin flag is copied into every nested adapter when its folder row is bound.
 */
package com.lanletro.course.new_course_detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.utils.FastClickUtils
import com.lanletro.baselibrary.utils.TimeToolsUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.LastStudyData
import com.lanletro.course.CataloguesBean
import com.lanletro.course.CourseCatalogue
import com.lanletro.course.R
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.xiaojinzi.component.impl.Router

/**
 * Multi-type adapter for the outline. Each bound row reads the constructor values plus the user
 * and VIP state at bind time, so refreshAdapter must run to apply changes to isAlreadyJoin.
 */
class CatelogueLiveAdapter(
    private val context: Context,
    data: List<CataloguesBean>,
    val picUrl: String,
    var isAlreadyJoin: Boolean,
    val forms: String,
    var isLearnEnglish: Boolean,
    val map: Map<String, String>,
    val refreshLiveSubClick: RefreshLiveSubClick
) : BaseMultiItemQuickAdapter<CataloguesBean,
        BaseViewHolder>(data) {

    companion object {
        /**
         * 每个列表文件夹为单项的View Type
         */
        const val TYPE_SIGLE = 1

        /**
         * 每个文件夹内有多个文件的View Type
         */
        const val TYPE_MULTLE = 2
    }

    /**
     * Callback for live-mode taps, implemented by the host so it can react to the chosen live
     * lesson.
     */
    interface RefreshLiveSubClick {
        /**
         * Receives the folder name (empty when absent), the tapped CourseCatalogue, and its index
         * inside the folder; a single-lesson row always reports index 0.
         */
        fun onRefreshClickLiveSub(title: String, catalogueBean: CourseCatalogue, position: Int)
    }

    /**
     * Registers one layout per view type. Every CataloguesBean must report TYPE_SIGLE or
     * TYPE_MULTLE, because convert has no branch for any other value.
     */
    init {
        //获取到ViewType为1 的Item的布局
        addItemType(TYPE_SIGLE, R.layout.item_new_course_detail_outline_sub)
        addItemType(TYPE_MULTLE, R.layout.item_new_course_detail_outline)

    }

    /**
     * Fills one top-level row. Every branch resets text, colours and visibility, because recycled
     * holders would otherwise keep state from an earlier item.
     */
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: CataloguesBean?) {
        // The base adapter types the item as nullable, so a null item leaves the holder as it is.
        if (item == null) return

        when (helper.itemViewType) {
            // A single-lesson row still stores its lesson as element 0 of courseCatalogue, so that
            // list must be non-null and non-empty. Otherwise the !! or the [0] access throws.
            TYPE_SIGLE -> {
                val view = helper.getView<RelativeLayout>(R.id.view)

                val lessons = item.courseCatalogue!!
                // Live mode: the row shows the scheduled date, hides learn_info, and hands taps to
                // the host instead of opening a player itself.
                if (map["forms"] == "live") {
                    view.setOnClickListener {
                        if (FastClickUtils.validClick(1000))
                            refreshLiveSubClick.onRefreshClickLiveSub(
                                item.NAME
                                    ?: "", lessons[0], 0
                            )
                    }

                    //设置直播日期
                    helper.setVisible(R.id.tv_date, true)
                        .setVisible(R.id.learn_info, false)
                        .setText(R.id.tv_date, lessons[0].STUDY_DATE)

                    // Title and index are styled in full on every bind. The list number comes from
                    // adapterPosition, so position 2 shows "3.".
                    val tvTitle = helper.getView<TextView>(R.id.tv_title)
                    val tvNum = helper.getView<TextView>(R.id.tv_num)

                    tvTitle.text = item.NAME
                    tvTitle.setTextSize(
                        COMPLEX_UNIT_SP,
                        16f
                    )
                    tvTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.common_black)
                    )
                    tvTitle.typeface = Typeface.DEFAULT_BOLD

                    tvNum.text = "${helper.adapterPosition + 1}."
                    tvNum.background = ContextCompat.getDrawable(context, R.color.transparent)
                    tvNum.setTextSize(
                        COMPLEX_UNIT_SP,
                        16f
                    )
                    tvNum.typeface = Typeface.DEFAULT_BOLD
                    tvNum.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_black
                        )
                    )


                    // The status badge is chosen in this order: isStart2 first, then
                    // finished-or-Tencent-VOD, then liveCode. For example, isStart2 false,
                    // isLiveEnd2 false, isTencentVod false, liveCode "0" and isStart false leads
                    // to "回放" with the d background.
                    val isLiveEnd = lessons[0].isLiveEnd2()
                    // When isStart2 holds, the badge shows "未开始" only if remind equals 1, and "预约"
                    // otherwise, including when remind is null. Both use the c background.
                    if (lessons[0].isStart2) {
                        if (lessons[0].remind != null && lessons[0].remind == 1) {
                            helper.setText(R.id.tv_lesson_status, "未开始")
                        } else {
                            helper.setText(R.id.tv_lesson_status, "预约")
                        }

                        helper.setBackgroundRes(
                            R.id.tv_lesson_status,
                            R.drawable.bg_new_course_detail_c
                        ).setTextColor(
                            R.id.tv_lesson_status,
                            ContextCompat.getColor(context, R.color.course_del_c)
                        )
                    } else {
                        // A finished live lesson or a Tencent VOD lesson always shows the replay
                        // badge, whatever liveCode holds.
                        if (isLiveEnd || lessons[0].isTencentVod) {
                            helper.setText(R.id.tv_lesson_status, "回放")
                                .setBackgroundRes(
                                    R.id.tv_lesson_status,
                                    R.drawable.bg_new_course_detail_d
                                ).setTextColor(
                                    R.id.tv_lesson_status,
                                    ContextCompat.getColor(context, R.color.common_text_black_color)
                                )
                        } else {
                            // Only a liveCode of exactly "0" looks at isStart. Any other liveCode,
                            // null included, falls to the live badge.
                            if (lessons[0].liveCode == "0") {
                                if (lessons[0].isStart) {
                                    helper.setText(R.id.tv_lesson_status, "直播").setBackgroundRes(
                                        R.id.tv_lesson_status,
                                        R.drawable.bg_new_course_detail_c
                                    ).setTextColor(
                                        R.id.tv_lesson_status,
                                        ContextCompat.getColor(context, R.color.course_del_c)
                                    )
                                } else {
                                    helper.setText(R.id.tv_lesson_status, "回放")
                                        .setBackgroundRes(
                                            R.id.tv_lesson_status,
                                            R.drawable.bg_new_course_detail_d
                                        )
                                        .setTextColor(
                                            R.id.tv_lesson_status,
                                            ContextCompat.getColor(context, R.color.common_text_black_color)
                                        )
                                }
                            } else {
                                helper.setText(R.id.tv_lesson_status, "直播")
                                    .setBackgroundRes(
                                        R.id.tv_lesson_status,
                                        R.drawable.bg_new_course_detail_c
                                    )
                                    .setTextColor(
                                        R.id.tv_lesson_status,
                                        ContextCompat.getColor(context, R.color.course_del_c)
                                    )

                            }

                        }
                    }
                } else {
                    // Video mode: the date is hidden, and the row instead shows view count,
                    // learning progress and duration.
                    helper.setGone(R.id.tv_date, false)
                    val tvTitle = helper.getView<TextView>(R.id.tv_title)
                    val tvNum = helper.getView<TextView>(R.id.tv_num)
                    //设置人学过
                    helper.getView<TextView>(R.id.tv_people_num).text =
                        if (lessons[0].TOTAL_VIEW == null) "0人学过"
                        else "${lessons[0].TOTAL_VIEW}人学过"
                    //完成情况
                    val tvAlreadyLearn = helper.getView<TextView>(R.id.tv_already_learn)
                    //视频总时间
                    val tvTime = helper.getView<TextView>(R.id.tv_time)
                    val tv1 = helper.getView<TextView>(R.id.tv_view1)
                    // zD_IS_OVER equal to 1 overrides any computed percentage and shows the
                    // finished text.
                    if (lessons[0].ZD_IS_OVER == 1) {
                        tvAlreadyLearn.text = "已学完"
                    } else {
                        //判断总时间不为空 不为0
                        if (lessons[0].VIDEO_TIME != null && lessons[0].VIDEO_TIME != 0) {
                            // Progress is watched time divided by total time. For example,
                            // uSE_TIME 90 and vIDEO_TIME 300 gives 0.3, which becomes 30 and shows
                            // "已学30%". A null uSE_TIME leads to 0%.
                            val progress: Double? =
                                if (lessons[0].USE_TIME != null)
                                    lessons[0].USE_TIME!!.toDouble() / (lessons[0].VIDEO_TIME!!.toInt())
                                else null

                            val progressInt = progress?.times(100)
                            tvAlreadyLearn.text =
                                if (progressInt == null) {
                                    "已学0%"
                                } else {
                                    // The percentage is truncated by toInt, so 99.9 shows 99%. Any
                                    // value of 100 or more, including watched time longer than the
                                    // video, shows the finished text.
                                    if (progressInt.toInt() < 100) {
                                        "已学${progress?.times(100)?.toInt()
                                            ?: null}%"
                                    } else {
                                        "已学完"
                                    }
                                }
                        } else {
                            tvAlreadyLearn.text = "已学0%"
                        }

                    }

                    // Duration and its companion view tv_view1 are shown together only for a
                    // positive vIDEO_TIME. Null or non-positive values hide both.
                    if (lessons[0].VIDEO_TIME != null) {
                        if (lessons[0].VIDEO_TIME!!.toInt() > 0) {
                            var timeMmss =
                                TimeToolsUtil.getInstance(context)
                                    .timeConversion(lessons[0].VIDEO_TIME!!)
                            // When the formatted text starts with "00", its first three characters
                            // are dropped, so a value shaped like 00:05:30 becomes 05:30, while
                            // 01:05:30 stays as it is.
                            val dd = timeMmss.substring(0, 2)
                            timeMmss = if (dd == "00") {
                                timeMmss.substring(3)
                            } else {
                                timeMmss
                            }
                            tvTime.text = timeMmss
                            tv1.visibility = View.VISIBLE
                            tvTime.visibility = VISIBLE
                        } else {
                            tvTime.visibility = GONE
                            tv1.visibility = GONE
                        }
                    } else {
                        tvTime.visibility = GONE
                        tv1.visibility = GONE
                    }

                    tvTitle.text = item.NAME
                    tvTitle.setTextSize(
                        COMPLEX_UNIT_SP,
                        16f
                    )
                    // The row whose iD string equals map["lastWatch"] gets red title and number.
                    // All other rows are set back to black so that recycled rows lose the
                    // highlight.
                    if (map["lastWatch"] == lessons[0].ID.toString()) {
                        tvTitle.setTextColor(
                            ContextCompat.getColor(context, R.color.common_text_red_color)
                        )
                        tvNum.setTextColor(
                            ContextCompat.getColor(context, R.color.common_text_red_color)
                        )
                    } else {
                        tvTitle.setTextColor(
                            ContextCompat.getColor(context, R.color.common_black)
                        )
                        tvNum.setTextColor(
                            ContextCompat.getColor(context, R.color.common_black)
                        )

                    }
                    tvTitle.typeface = Typeface.DEFAULT_BOLD

                    tvNum.text = "${helper.adapterPosition + 1}."
                    tvNum.background = ContextCompat.getDrawable(context, R.color.transparent)
                    tvNum.setTextSize(
                        COMPLEX_UNIT_SP,
                        16f
                    )
                    tvNum.typeface = Typeface.DEFAULT_BOLD
                    // Teacher state comes from UserConfig, and VIP state is a string comparison
                    // against the stored "ifVip" preference. Both are read again on every bind.
                    val isTeacher = UserConfig.getInstance().iSTeacher > 0
                    val isVip = "176" == usp().getString("ifVip")
                    // The badge reads "试听" only when the user is not a teacher, not VIP, not
                    // enrolled, and the lesson has fREE equal to 1. Every other combination shows
                    // "播放".
                    setVideoBtnBg(
                        lessons[0].ZD_IS_OVER,
                        if (!isTeacher && !isVip &&
                            !isAlreadyJoin && lessons[0].FREE != null && lessons[0].FREE == 1
                        ) "试听" else "播放", helper
                    )
                    // In video mode the tap is handled here and never reaches RefreshLiveSubClick.
                    view.setOnClickListener {
                        if (FastClickUtils.validClick(1000))
                            // The branches are checked in order. The login branch wins first, so
                            // the third clause of the next branch only admits free lessons for
                            // users who are logged in.
                            when {
                                "2" == map["IFDAKAKE"] && !isAlreadyJoin && lessons[0].FREE != null && lessons[0].FREE == 1
                                        && !UserConfig.getInstance().isLogin -> {
                                    Router.with(context).host("login").path("main").forward()
                                }
                                (isAlreadyJoin || ("2" == map["IFDAKAKE"] && (isTeacher || isVip))) || ("2" == map["IFDAKAKE"] && !isAlreadyJoin && lessons[0].FREE != null && lessons[0].FREE == 1) -> {
                                    CommenOpenUtil.setNoteRecord(0, "课程详情大纲录播", 107)
                                    // The lesson id is sent twice, once in params and once in
                                    // modeJson, and the source URL comes from map["picUrl"] rather
                                    // than the constructor's picUrl.
                                    val params: Map<String, Any?> =
                                        mapOf("id" to lessons[0].ID)
                                    //设置播放模式
                                    val modeJson: Map<String, Any?> =
                                        mapOf(
                                            "MP4_URL" to map["picUrl"],
                                            "id" to lessons[0].ID,
                                            "videoType" to 5,
                                            "specifiedType" to "video"
                                        )
                                    // flutterMap is the whole payload, sent as one JSON string
                                    // over the video channel, so its keys must match what the
                                    // Flutter side reads.
                                    val flutterMap =
                                        mapOf(
                                            "params" to params,
                                            "modeJson" to modeJson,
                                            "type" to "BlPlayerListDataSourceType.videoDetail",
                                            "videoType" to "true",
                                            "specifiedType" to "video"
                                        )
                                    val lastStudyData = LastStudyData(
                                        0, item.ID as Int, 0, 0, "", "", "", "",
                                        0, 5, 0,

                                        ScreenUtils.getAppScreenWidth(),//视频宽高
                                        ScreenUtils.getAppScreenHeight(),

                                        "", 0, 0, "", map["picUrl"].toString(),
                                        "video", 0.0
                                    )
                                    // Channel calls and starting an activity have to happen on the
                                    // main thread, so the whole launch sequence is posted there.
                                    ThreadUtils.runOnUiThread {
                                        // The engine is created only once and only on API 23 or
                                        // later. The cast works because mapOf with several pairs
                                        // builds a LinkedHashMap, which is a subclass of HashMap.
                                        if (!CommenOpenUtil.isFlutterVideoEngine() &&
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                        ) {
                                            CommenOpenUtil.initVideoFluterEngine(
                                                context,
                                                null,
                                                1,
                                                modeJson as HashMap<String, Any>
                                            )
                                        }
                                        LogUtils.i(
                                            "sendMessageToAvPlayer",
                                            GsonUtils.toJson(this.map)
                                        )
                                        // The message is sent before the Flutter activity starts,
                                        // so the player already has its data when it opens.
                                        CommenOpenUtil.getFlutterVideoChannel()
                                            .invokeMethod(
                                                "sendMessageToAVPlayer",
                                                GsonUtils.toJson(flutterMap)
                                            )
                                        CommenOpenUtil.startFlutterActivity(context)
                                    }
                                }
                                else -> {
                                    ToastUtils.showShort("请先报名课程")
                                }
                            }
                    }
                }
            }
            // Folder row: a nested RecyclerView is rebuilt with a fresh adapter and layout manager
            // on every bind, built from the folder's current lessons.
            TYPE_MULTLE -> {
                val mRecyClerView = helper.getView<RecyclerView>(R.id.mSubCourse)
                val lessons = item.courseCatalogue!!
                // A single-lesson folder passes false for tv_title. In that case the child row
                // shows the folder name itself through its isOne flag.
                if (lessons.size == 1) {
                    helper.setGone(R.id.tv_title, false)
                } else {
                    helper.setGone(R.id.tv_title, true)
                }
                if (map["forms"] == "live") {
                    // Live children are drawn by NewCourseDetailLiveAdapter, which gets the folder
                    // name (or a placeholder when it is absent), the outer list number, and the
                    // single-child flag.
                    val newCourseDetailLiveAdapter =
                        NewCourseDetailLiveAdapter(
                            context, item.NAME ?: "暂无数据", (helper.adapterPosition + 1).toString(),
                            lessons.size == 1, lessons
                        )

                    mRecyClerView.layoutManager = LinearLayoutManager(context)
                    mRecyClerView.adapter = newCourseDetailLiveAdapter
                    // The index passed to the host is the child's position inside this folder, so
                    // it selects from lessons rather than from the outer list.
                    newCourseDetailLiveAdapter.setOnItemClickListener { _, _, position ->
                        if (FastClickUtils.validClick(1000))
                            refreshLiveSubClick.onRefreshClickLiveSub(
                                item.NAME ?: "",
                                lessons[position], position
                            )
                    }
                } else {
                    // The folder heading joins the outer number and name; for example, position 0
                    // with name "Unit" reads "1. Unit".
                    helper.setText(R.id.tv_title, "${helper.adapterPosition + 1}. ${item.NAME}")
                    // This snapshot copies isAlreadyJoin and map at bind time. Children only see a
                    // new enrolment state once this folder row is bound again.
                    val catalogueVideoSubAdapter = CatalogueVideoSubAdapter(
                        context, item.NAME ?: "", picUrl, isAlreadyJoin,
                        isLearnEnglish
                        , (helper.adapterPosition + 1).toString(), lessons.size == 1, map,
                        lessons
                    )
                    mRecyClerView.layoutManager = LinearLayoutManager(context)
                    mRecyClerView.adapter = catalogueVideoSubAdapter
                }

            }
        }

    }

    //调用刷新adapter
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        // notifyDataSetChanged schedules a rebind of every row, and convert reads isAlreadyJoin
        // when that rebind actually runs.
        notifyDataSetChanged()
        isAlreadyJoin = true
    }

    /**
     * Child rows for a recorded-video folder. It is declared inner so that it can call the outer
     * setVideoBtnBg. Its own isAlreadyJoin is fixed for the life of the instance.
     */
    inner class CatalogueVideoSubAdapter(
        val context: Context,
        val title: String,
        val picUrl: String,
        val isAlreadyJoin: Boolean, var isLearnEnglish: Boolean, var parentPosition: String,
        var isOne: Boolean, var map: Map<String, String>,
        data: List<CourseCatalogue>
    ) :
        BaseQuickAdapter<CourseCatalogue, BaseViewHolder>(
            R.layout.item_new_course_detail_outline_sub,
            data
        ) {
        /**
         * Binds one lesson inside a folder, using two layouts: a full-size row when the folder has
         * only this lesson, or an indented numbered sub-row otherwise.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(helper: BaseViewHolder, item: CourseCatalogue) {
            // The lesson title falls back to the folder title when tITLE is null. This fallback is
            // used only in the isOne layout.
            val title = item.TITLE ?: this.title
            helper.setGone(R.id.tv_date, false)
            //完成情况
            val tvAlreadyLearn = helper.getView<TextView>(R.id.tv_already_learn)
            //视频总时间
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            val tv1 = helper.getView<TextView>(R.id.tv_view1)
            val view = helper.getView<RelativeLayout>(R.id.view)
            // Single-child folder: the row looks like a top-level row, with the folder's outer
            // number, 16sp bold text and zero margins.
            if (isOne) {
                val tvTitle = helper.getView<TextView>(R.id.tv_title)
                val tvNum = helper.getView<TextView>(R.id.tv_num)
                //这里判断是只有一个文件夹的处理 在此将文件夹的名字（title)文字大小调大
                tvTitle.text = title
                tvTitle.setTextSize(
                    COMPLEX_UNIT_SP,
                    16f
                )
                tvTitle.typeface = Typeface.DEFAULT_BOLD
                LogUtils.e("map==${map["lastWatch"]}" + "  id==${item.ID}")

                if (map["lastWatch"] == item.ID.toString()) {
                    tvTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.common_text_red_color)
                    )
                    tvNum.setTextColor(
                        ContextCompat.getColor(context, R.color.common_text_red_color)
                    )
                } else {
                    tvTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.common_black)
                    )
                    tvNum.setTextColor(
                        ContextCompat.getColor(context, R.color.common_black)
                    )

                }
                // The number comes from the outer folder position, not from this child's position,
                // so it matches the numbering of sibling folders.
                tvNum.text = "$parentPosition."
                tvNum.background = ContextCompat.getDrawable(context, R.color.transparent)

                tvNum.setTextSize(
                    COMPLEX_UNIT_SP,
                    16f
                )
                tvNum.typeface = Typeface.DEFAULT_BOLD

                // The cast requires the row's parent to supply MarginLayoutParams. Margins are
                // written on every bind because recycled rows may carry the indent from the other
                // branch.
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.setMargins(0, 0, 0, 0);

                view.layoutParams = layoutParams
            } else {
                // Multi-child folder: the row shows the raw tITLE, which may be null, at 14sp.
                val tvTitle = helper.getView<TextView>(R.id.tv_title)
                tvTitle.text = item.TITLE
                tvTitle.setTextSize(
                    COMPLEX_UNIT_SP,
                    14f
                )
                tvTitle.setTextColor(
                    ContextCompat.getColor(context, R.color.evaluate_normal_text_color)
                )
                // The colour set just above is always replaced here, by red for the last-watched
                // lesson and by black otherwise.
                if (map["lastWatch"] == item.ID.toString()) {
                    tvTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.common_text_red_color)
                    )
                } else {
                    tvTitle.setTextColor(
                        ContextCompat.getColor(context, R.color.common_black)
                    )

                }
                val tvNum = helper.getView<TextView>(R.id.tv_num)
                // The child badge is numbered from 1 inside the folder, with no dot, on the b
                // drawable at 12sp.
                tvNum.text = "${helper.adapterPosition + 1}"
                tvNum.background = ContextCompat.getDrawable(context, R.drawable.bg_new_course_detail_b)
                tvNum.setTextSize(
                    COMPLEX_UNIT_SP,
                    12f
                )
                tvNum.setTextColor(ContextCompat.getColor(context, R.color.course_del_b))


                // The left indent comes from R.dimen.left_margin, which sets child rows apart from
                // the folder heading.
                val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams)
                layoutParams.setMargins(
                    context.resources.getDimensionPixelSize(R.dimen.left_margin),
                    0,
                    0,
                    0
                );

                view.layoutParams = layoutParams
            }
            // View count, progress and duration follow the same rules as the single-lesson row in
            // the outer convert.
            helper.getView<TextView>(R.id.tv_people_num).text =
                if (item.TOTAL_VIEW == null) "0人学过"
                else "${item.TOTAL_VIEW}人学过"
            //设置已学完
            if (item.ZD_IS_OVER == 1) {
                tvAlreadyLearn.text = "已学完"
            } else {
                //判断总时间不为空 不为0
                if (item.VIDEO_TIME != null && item.VIDEO_TIME != 0) {
                    // Same progress formula: uSE_TIME divided by vIDEO_TIME. For example, 150 and
                    // 300 gives 50%, and a null watched time shows 0%.
                    val progress: Double? =
                        if (item.USE_TIME != null) {
                            item.USE_TIME!!.toDouble() / (item.VIDEO_TIME!!.toInt())
                        } else {
                            null
                        }
                    val progressInt = progress?.times(100)

                    tvAlreadyLearn.text =

                        if (progressInt == null) {
                            "已学0%"
                        } else {
                            if (progressInt.toInt() < 100) {
                                "已学${progress?.times(100)?.toInt()
                                    ?: null}%"
                            } else {
                                "已学完"
                            }
                        }
                } else {
                    tvAlreadyLearn.text = "已学0%"
                }

            }

            if (item.VIDEO_TIME != null) {
                if (item.VIDEO_TIME!!.toInt() > 0) {
                    var timeMmss =
                        TimeToolsUtil.getInstance(context).timeConversion(item.VIDEO_TIME!!)
                    // Same trimming as the outer adapter: text starting with "00" loses its first
                    // three characters.
                    val dd = timeMmss.substring(0, 2)
                    timeMmss = if (dd == "00") {
                        timeMmss.substring(3)
                    } else {
                        timeMmss
                    }
                    tvTime.text = timeMmss
                    tv1.visibility = View.VISIBLE
                    tvTime.visibility = VISIBLE
                } else {
                    tvTime.visibility = GONE
                    tv1.visibility = GONE
                }
            } else {
                tvTime.visibility = GONE
                tv1.visibility = GONE
            }
            // Access state is read again on every child bind, but enrolment comes from this
            // adapter's own snapshot.
            val isTeacher = UserConfig.getInstance().iSTeacher > 0
            val isVip = "176" == usp().getString("ifVip")
            setVideoBtnBg(
                item.ZD_IS_OVER,
                if (!isTeacher && !isVip &&
                    !isAlreadyJoin && item.FREE != null && item.FREE == 1
                ) "试听" else "播放", helper
            )
            // The click rules match the outer single-lesson row, except that isAlreadyJoin here is
            // the snapshot taken when the folder row was bound.
            view.setOnClickListener {
                if (FastClickUtils.validClick(1000)) when {
                    "2" == map["IFDAKAKE"] && !isAlreadyJoin && item.FREE != null && item.FREE == 1
                            && !UserConfig.getInstance().isLogin -> {
                        Router.with(context).host("login").path("main").forward()
                    }
                    (isAlreadyJoin || ("2" == map["IFDAKAKE"] && (isTeacher || isVip))) || ("2" == map["IFDAKAKE"] && !isAlreadyJoin && item.FREE != null && item.FREE == 1) -> {
                        CommenOpenUtil.setNoteRecord(0, "课程详情大纲录播", 107)
                        val params =
                            mapOf<String, Any?>("id" to item.ID)
                        //设置播放模式
                        val modeJson =
                            mapOf<String, Any?>(
                                "MP4_URL" to map["picUrl"],
                                "id" to item.ID,
                                "videoType" to 5,
                                "specifiedType" to "video"
                            )
                        val flutterMap =
                            mapOf(
                                "params" to params,
                                "modeJson" to modeJson,
                                "type" to "BlPlayerListDataSourceType.videoDetail",
                                "videoType" to "true",
                                "specifiedType" to "video"
                            )
                        val lastStudyData = LastStudyData(
                            0, item.ID as Int, 0, 0, "", "", "", "",
                            0, 5, 0,

                            ScreenUtils.getAppScreenWidth(),//视频宽高
                            ScreenUtils.getAppScreenHeight(),

                            "", 0, 0, "", map["picUrl"].toString()
                            , "video", 0.0
                        )
                        LogUtils.i("lastStudyData", lastStudyData)
                        // Same main-thread sequence as the outer row: create the engine if needed,
                        // send the payload, then open the Flutter activity.
                        ThreadUtils.runOnUiThread {
                            if (!CommenOpenUtil.isFlutterVideoEngine() &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            ) {
                                CommenOpenUtil.initVideoFluterEngine(
                                    context,
                                    null,
                                    1,
                                    modeJson as HashMap<String, Any>
                                )
                            }
                            LogUtils.i("sendMessageToAvPlayer", GsonUtils.toJson(this.map))
                            CommenOpenUtil.getFlutterVideoChannel()
                                .invokeMethod(
                                    "sendMessageToAVPlayer",
                                    GsonUtils.toJson(flutterMap)
                                )
                            CommenOpenUtil.startFlutterActivity(context)
                        }
                    }
                    else -> {
                        ToastUtils.showShort("请先报名课程")
                    }
                }
            }
        }
    }

    /**
     * 根据状态设置状态按钮
     */
    fun setVideoBtnBg(zdisover: Int?, btnName: String, helper: BaseViewHolder) {
        // Sets the status badge text, background and text colour for both the outer rows and the
        // nested rows. zdisover is passed in by callers, but nothing in this method reads it.
        if (btnName == "播放") {

            helper.setText(R.id.tv_lesson_status, btnName)
                .setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_d)
                .setTextColor(
                    R.id.tv_lesson_status,
                    ContextCompat.getColor(context, R.color.common_text_black_color)
                )
        } else {
            helper.setText(R.id.tv_lesson_status, btnName)
                .setBackgroundRes(R.id.tv_lesson_status, R.drawable.bg_new_course_detail_d)
                .setTextColor(
                    R.id.tv_lesson_status,
                    ContextCompat.getColor(context, R.color.common_text_black_color)
                )
        }

    }
}
