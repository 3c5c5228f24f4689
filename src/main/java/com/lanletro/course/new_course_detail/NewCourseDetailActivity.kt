/*
 * Shows a course detail screen: one presenter request for the course detail fills the header,
 * price and join button, the outline list, the detail and note images and the recommendation list,
 * and the same request is sent again when login, payment or video-refresh events arrive. Presenter
 * callbacks update the views, while taps on the join button, price label and outline lessons call
 * back into the presenter to create orders, fetch playback lists or live-room credentials. A
 * scroll view with anchor sections is kept in step with a tab indicator whose titles depend on
 * which sections the response holds. Every order callback ends in setSendOperatorData, which
 * either marks a free course as joined or continues to the order page, first storing a seat count
 * for single-purchase courses. Fields such as IFDAKAKE, IFSINGLE, isAlreadyJoin, isFree and
 * courseInfoBean are set from the response and read by later click handlers, so those handlers
 * assume a detail response has already arrived.
 */
package com.lanletro.course.new_course_detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.ResponseTwo
import com.lanletro.baselibrary.bean.event.FreeCourseSignUpEvent
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.bean.event.ReFreshVideoData
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.bean.event.TagChangeEvent
import com.lanletro.baselibrary.calendar.CalendarReminderJavaTwoUtils
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.CustomTargetInterface
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.ext.splitVertical
import com.lanletro.baselibrary.ext.usp
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.selectPicture.PictureActivity
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.course.CataloguesBean
import com.lanletro.course.CourseCatalogue
import com.lanletro.course.CourseDelDataBean
import com.lanletro.course.CourseInfoBean
import com.lanletro.course.NewOrderInfoBean
import com.lanletro.course.PlayBackBean
import com.lanletro.course.PlayBackSuperBean
import com.lanletro.course.R
import com.lanletro.course.RecommendedCourseBean
import com.lanletro.course.course_series.NoteListAdapter
import com.lanletro.course.course_series.SeriesIntroduceAdapter
import com.lanletro.course.event.TagFragmentEvent
import com.lanletro.course.widget.AnchorPointScrollView
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.request.transition.Transition
import com.tencent.tcic.TCICManager
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_new_coure_detail.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity is itself the listener for the anchor scroll view, the view clicks, the outline
 * adapter's lesson taps and the presenter's live-status callback, so `this` is passed to each of
 * them.
 */
class NewCourseDetailActivity : BaseMvpActivity<NewCourseDetailView, NewCourseDetailPresenter>(),
    NewCourseDetailView, AnchorPointScrollView.OnViewPointChangeListener, View.OnClickListener,
    CatelogueLiveAdapter.RefreshLiveSubClick, NewCourseDetailPresenter.LiveStatus {
    /**
     * Assigned only in getCourseDelSuccess when the response has info; the share button, the
     * quantity dialog and sentCreateOrder read it, so they require that assignment to have
     * happened first.
     */
    private lateinit var courseInfoBean: CourseInfoBean
    /**
     * Replaced by the "courseId" extra in initView before any request is sent.
     */
    private var mCourseId = "19287"//课程id
    /**
     * Sent back inside TagFragmentEvent after a free join, so the source list can find its row.
     */
    private var index = 0//TagFragment，SearchActivity来源设置下标
    private var source: String? = null//TagFragment，SearchActivity来源
    private var stuComoId: String? = null//学习对象id
    private var sourceTwo: String? = null
    private var isFree = false//是否免费
    private var isTeacherRole = false//是不是老师
    private var isVipStudentRole = false//是不是vip
    private var isAlreadyJoin = false//是否已经加入
    private var mIntroduceAdapter: SeriesIntroduceAdapter? = null
    /**
     * Copied from zD_ECFORM; the value 2 changes the button text, the price label, the share URL
     * and what a join tap does.
     */
    private var IFDAKAKE = 0//是否是大卡课
    /**
     * Only a starting value; setTabInitData clears it and rebuilds it from the response.
     */
    var titles: MutableList<String> = mutableListOf("大纲", "详情", "推荐")
    private var courseCatalogue: CourseCatalogue? = null
    private var teacherId = ""
    private var ifCanBuy = 0
    /**
     * Copied from zD_IF_SINGLE; when 1 the course is bought with a seat count, which enables
     * tv_num2, the quantity dialog, the updateSingleCourseNum step and the order quantity.
     */
    private var IFSINGLE = 0
    /**
     * Customer-service URL opened from llAsk; replaced by the response's serviceUrl when that is
     * present.
     */
    private var k53Url: String = CommonUtil.k53Url
    private var radapter: RecommendCourseAdapter? = null
    private var screenWidth: Int = 0
    /**
     * Reassigned on every showVodDialog call, so the close button always dismisses the most recent
     * playback dialog.
     */
    private lateinit var mDialog: Dialog
    private var catelogueLiveAdapter: CatelogueLiveAdapter? = null
    override fun createPresenter() = NewCourseDetailPresenter()
    private var titleStr = ""
    private var shareUrl = ""
    private var questionUrl = ""
    /**
     * The value 2 hides most sections in setTabInitData and makes a joined tap on the button open
     * questionUrl instead of scrolling.
     */
    private var isLearnEnglish = 0 //0=正常流程，1=learn_english来源，2=question_bank_home_page来源（模拟考试）
    override fun attachLayoutRes(): Int = R.layout.activity_new_coure_detail

    /**
     * Holds only the chapters whose courseCatalogue is non-empty; indices into this list are the
     * positions used by sendLiveStatus and insertCalendarAlarm.
     */
    private var catalogue = mutableListOf<CataloguesBean>()
    /**
     * Also used as the description of calendar events added in insertCalendarAlarm.
     */
    private var contentShareUrl = ""
    /**
     * Set to false when the quantity dialog is closed, after which a join tap on a single-purchase
     * course creates the order directly.
     */
    private var isSingleCourseFirstClick = true//是否是首次点击，是则弹窗，否则不弹窗
    /**
     * Starts at 1 and keeps its value between dialog openings; the dialog never lets it drop below
     * 1.
     */
    private var singleCourseCount = 1
    override fun initView() {
        super.initView()
        screenWidth = CommonUtil.screenWidth()
        historyVideoDialog = HistoryVideoDialog(this)
        // The history dialog is set up only when a last-studied item exists; for a logged-out user
        // it is dismissed rather than shown.
        if (GlobalLastStudyParams.name != "") {
            if (UserConfig.getInstance().isLogin) {
                // Posted so rvBottom has been laid out and its height is real; the height is
                // stored in courseHeight so the scroll listener can show the dialog again at the
                // same offset.
                rvBottom.post {
                    GlobalLastStudyParams.courseHeight = rvBottom.height
                    historyVideoDialog?.show(rvBottom.height)
                }
            } else {
                historyVideoDialog?.dismiss()
            }
        }
        // Extras are read before getInitData because the request and the share URL depend on them.
        mCourseId = intent.getStringExtra("courseId").toString()
        index = intent.getIntExtra("index", 0)
        source = intent.getStringExtra("source")
        stuComoId = intent.getStringExtra("stuComoId")
        sourceTwo = intent.getStringExtra("sourceTwo")
        // Any other sourceTwo value, including null, keeps the normal flow (0).
        isLearnEnglish = when (sourceTwo) {
            "learn_english" -> 1
            "question_bank_home_page" -> 2
            else -> 0
        }
        if (isLearnEnglish == 1) {
            ll_teacher.visibility = View.GONE
        }
        LogUtils.i("courseId=1=$mCourseId 2=$stuComoId")
        llAsk.setOnClickListener(this)
        // Scrolling down hides the history dialog and scrolling up shows it again; lastY lives in
        // the closure, so each callback compares with the previous position, and an unchanged
        // position does nothing.
        if (GlobalLastStudyParams.name != "") {
            var lastY = pointScrollView.scrollY
            pointScrollView.viewTreeObserver.addOnScrollChangedListener {
                val scrollY = pointScrollView.scrollY
                if (scrollY > lastY) {
                    historyVideoDialog?.dismiss()
                } else if (scrollY < lastY) {
                    historyVideoDialog?.show(GlobalLastStudyParams.courseHeight)
                }
                lastY = scrollY
            }
        }
        getInitData()
        contentShareUrl =
            CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().userId) + "host=course&path=NEWCOURSEDETAIL&courseId=$mCourseId&stuComoId=$stuComoId"
        LogUtils.i("contentShareUrl=2=$contentShareUrl")
        // isFastClick gates repeated taps; a logged-in user gets the share panel, anyone else is
        // routed to the login screen.
        titleBar.onRightClick {
            if (CommenOpenUtil.isFastClick()) {
                if (UserConfig.getInstance().isLogin) {
                    showLoadingDialog()
                    CommenOpenUtil.setNoteRecord(0, "课程详情", 104)
                    var url = CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().userId) + "host=course&path=NEWCOURSEDETAIL&courseId=$mCourseId&stuComoId=$stuComoId"
                    // When IFDAKAKE is 2 the shared link is replaced by a web page URL carrying
                    // the course id and the user id.
                    if (IFDAKAKE == 2) {
                        url = "https://m.course-site.example/geek/bigClass?pid=$mCourseId&userId=${UserConfig.getInstance().userId}&sourceStudent=${UserConfig.getInstance().userId}"
                    }
                    // Reads courseInfoBean for the cover and title, so this needs a detail
                    // response with info to have been handled.
                    val content = ShareUtil.ShareContent(
                        3,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        courseInfoBean.COVER_PHOTO,
                        "星辰课堂是星辰教育公司打造的教育平台，星辰教育拥有着11年的发展历程，拥有雄厚的教育资源和丰富的教学经验，为了更多用户可以体验到星辰的服务特此开发互联网教育。课程包括雅思、托福、GRE、GMAT、考研等一些相关考试辅导课程，满足用户相关学习需求。",
                        courseInfoBean.PRODUCT_NAME.toString(),
                        url,
                        0,
                        null,
                        mCourseId,
                        shareUrl,
                        1
                    )
                    ShareUtil(this).newShowPlatformDialog(content)
                    LogUtils.e("url = $url")
                    // The loading dialog closes as soon as the platform panel is requested, not
                    // when sharing finishes.
                    dismissLoadingDialog()
                } else {
                    Router.with(this@NewCourseDetailActivity).host("login").path("main").forward()
                }
            }
        }
        btnJoin.setOnClickListener(this)
        llteacher.setOnClickListener(this)
        tvTotalPrice.setOnClickListener(this)
    }
    /**
     * Recomputes the role flags on every call, so a refresh after a login event picks up the new
     * user's role. With a usable course id it requests with stuComoId, or with "" when stuComoId
     * is missing or the literal "null"; with an empty or "0" course id it requests ("0",
     * stuComoId) only when stuComoId is usable. Example: courseId "0" and stuComoId "55" send
     * getCourseDelInfo("0", "55"); if neither is usable no request is sent and the loading dialog
     * stays up.
     */
    private fun getInitData() {
        showLoadingDialog()
        isTeacherRole = UserConfig.getInstance().iSTeacher > 0
        isVipStudentRole = "176" == usp().getString("ifVip")

        if (mCourseId.isNotEmpty() && "0" != mCourseId) {
            if (!stuComoId.isNullOrEmpty() && "null" != stuComoId) {
                mPresenter?.getCourseDelInfo(mCourseId, stuComoId!!)
            } else {
                mPresenter?.getCourseDelInfo(mCourseId, "")
            }
        } else {
            if (!stuComoId.isNullOrEmpty() && "null" != stuComoId) {
                mPresenter?.getCourseDelInfo("0", stuComoId!!)
            }
        }
    }
    /**
     * Dismissing here keeps the history dialog's window from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        historyVideoDialog?.dismiss()
    }
    /**
     * Builds a new navigator on each call; adjust mode spreads the tabs evenly over the width.
     */
    private fun initIndicator(titles: List<String>) {
        val mCommonNavigator = CommonNavigator(this)
        mCommonNavigator.isAdjustMode = true
        mCommonNavigator.adapter = CourseTitleNavigatorAdapter(titles, this)
        indicator.navigator = mCommonNavigator
    }
    /**
     * Each type registers exactly the anchor views that match the tab titles setTabInitData built,
     * in the same order, so tab i and anchor i mean the same section. Example: type 3 (outline and
     * note, no detail) registers briefIntroduction, layout_note, comment for the titles outline,
     * note, recommend.
     */
    private fun initScrollPoint(type: Int) {
        // 1 全都要有
        // 2 都没大纲
        // 3 都没有详情
        // 4 都没大纲和详情
        // 5 都有 没笔记
        // 6 都没大纲和笔记
        // 7 只有推荐
        // 8 只有大纲和推荐
        if (1 == type) {
            //为滚动锚点添加锚点
            pointScrollView.addScrollView(briefIntroduction, useExplain, layout_note, comment)
        } else if (2 == type) {
            pointScrollView.addScrollView(useExplain, layout_note, comment)
        } else if (3 == type) {
            pointScrollView.addScrollView(briefIntroduction, layout_note, comment)
        } else if (4 == type) {
            pointScrollView.addScrollView(layout_note, comment)
        } else if (5 == type) {
            pointScrollView.addScrollView(briefIntroduction, useExplain, comment)
        } else if (6 == type) {
            pointScrollView.addScrollView(useExplain, comment)
        } else if (7 == type) {
            pointScrollView.addScrollView(comment)
        } else if (8 == type) {
            pointScrollView.addScrollView(briefIntroduction, comment)
        } else {
            pointScrollView.addScrollView(briefIntroduction, useExplain, comment)
        }
        //对锚点的移动做一个监听
        pointScrollView.setOnViewPointChangeListener(this)
        //设置底部是否有固定的阻挡
        pointScrollView.setFixBottom(true)
        //设置测试线
        pointScrollView.setShowDebugLine(true)
        // The anchor scroll position is offset by the indicator_size dimension.
        pointScrollView.scrollOffset =
            resources.getDimensionPixelOffset(R.dimen.indicator_size)
    }

    override fun onScrollPointChange(previousDistance: Int, nextDistance: Int, index: Int) {

    }

    /**
     * Only the first anchor drives the title and the indicator fade. While it is entering
     * (previous ratio 0, next ratio above 0) the title is generic and the indicator stays hidden
     * until the ratio passes 0.1, then its white background alpha is ratio × 255, e.g. 0.5 gives
     * 127; at any other ratio the course title shows over a fully opaque indicator.
     */
    override fun onScrollPointChangeRatio(
        previousFleeRatio: Float,
        nextEnterRatio: Float,
        index: Int,
        scrollPixel: Int,
        isScrollBottom: Boolean
    ) {
        if (index == 0) {
            if (previousFleeRatio == 0f && nextEnterRatio != 0f) {
                titleBar.setTitleText("课程详情")
                if (nextEnterRatio > 0.1f) {
                    indicator.visibility = View.VISIBLE
                    indicator.setBackgroundColor(
                        Color.argb(
                            (nextEnterRatio * 255).toInt(),
                            255,
                            255,
                            255
                        )
                    )
                } else {
                    indicator.visibility = View.GONE
                }
            } else {
                // An empty titleStr shows the placeholder text instead of a blank title.
                titleBar.setTitleText(if (titleStr.isEmpty()) "暂无" else "$titleStr")
                indicator.visibility = View.VISIBLE
                indicator.setBackgroundColor(Color.argb(255, 255, 255, 255))
            }
        }
        //这里的下标会出现切换，此时 nextEnterRatio 会为 0 ，所以这里特殊处理一下
        indicator.onPageScrolled(
            index, if (previousFleeRatio == 0f || nextEnterRatio == 0f || isScrollBottom) {
                0f
            } else {
                nextEnterRatio
            }, scrollPixel
        )
    }
    /**
     * Keeps the selected tab equal to the anchor the scroll view reports.
     */
    override fun onPointChange(index: Int, isScrollBottom: Boolean) {
        indicator.onPageSelected(index)
    }

    /**
     * After a video-page refresh event only the outline is rebuilt and the header, buttons and
     * tabs stay as they are; otherwise the whole page is filled from the response.
     */
    override fun getCourseDelSuccess(courseDelDataBean: CourseDelDataBean) {
        dismissLoadingDialog()
        if (isFlutterVideoPageRefresh) {
            setCatelogue(courseDelDataBean)
        } else {
            if (null != courseDelDataBean.info) {
                courseInfoBean = courseDelDataBean.info!!
                iv_top.loadImage(courseInfoBean.COVER_PHOTO)
                shareUrl = courseInfoBean.SHARE_PICTURE.toString()
                titleStr = courseInfoBean.PRODUCT_NAME ?: "课程详情"
                tv_title.text = titleStr
                // An empty sHOW_1 hides the divider next to the date text.
                if (courseInfoBean.SHOW_1.isNullOrEmpty()) {
                    view_line.visibility = View.GONE
                }
                tv_date.text = courseInfoBean.SHOW_1
                tv_num.text = "${courseInfoBean.BUY_NUMBER ?: 0}人已报名"
                ivAvatar.loadImageForth(courseInfoBean.TEACHER_HEAD, R.drawable.login_defualt_avatar, false, R.drawable.login_defualt_avatar)
                tv_teacher_name.text = courseInfoBean.TEACHER_NAME ?: ""
                teacherId = courseInfoBean.TEACHER_ID.toString()
                IFDAKAKE = courseInfoBean.ZD_ECFORM//是否是大卡课
                // A null ifBuy counts as not bought.
                isAlreadyJoin = courseDelDataBean.ifBuy == true
                val nowPrice = courseDelDataBean.info.NOW_PRICE
                // Only the exact string "0.00" or a null/empty price counts as free; any other
                // string, e.g. "99.00", is treated as paid.
                isFree = nowPrice == "0.00" || nowPrice.isNullOrEmpty()
                // The first matching case wins: IFDAKAKE 2 for a teacher, IFDAKAKE 2 for a VIP
                // student, mock-exam mode (label taken from the first catalogue entry's zD_IF_DO),
                // then bought, free or paid. Example: a teacher on an IFDAKAKE 2 course who has
                // also bought it sees the direct-watch label, not the go-study one.
                btnJoin.text = if (2 == IFDAKAKE && isTeacherRole) {
                    "直接观看"
                } else if (2 == IFDAKAKE && isVipStudentRole) {
                    "免费观看"
                } else if (isLearnEnglish == 2) {
                    if (courseDelDataBean.catalogue.isNullOrEmpty()) "参加模考" else {
                        if (courseDelDataBean.catalogue!![0].ZD_IF_DO == 1) {
                            "查看试卷"
                        } else "参加模考"
                    }
                } else {
                    if (courseDelDataBean.ifBuy == true) {
                        "去学习"
                    } else {
                        if (isFree) {
                            "免费报名"
                        } else {
                            "课程报名"
                        }
                    }
                }
                // Same order as the button text but without the mock-exam case; a paid price is
                // shown with a "¥" prefix.
                if (2 == IFDAKAKE && isTeacherRole) {
                    tvTotalPrice.text = "内部"
                } else if (2 == IFDAKAKE && isVipStudentRole) {
                    tvTotalPrice.text = "VIP"
                } else if (courseDelDataBean.ifBuy == true) {
                    tvTotalPrice.text = "已购买"
                } else {
                    val price = courseDelDataBean.info.NOW_PRICE
                    tvTotalPrice.text = if (price.isNullOrEmpty() || price == "0.00") {
                        "免费"
                    } else {
                        "¥" + courseDelDataBean.info.NOW_PRICE
                    }
                }
                // Falls back to the shared default when the response has no serviceUrl.
                k53Url = courseDelDataBean.serviceUrl ?: CommonUtil.k53Url
                ifCanBuy = courseDelDataBean.info.ZD_EP_SLICE
                IFSINGLE = courseDelDataBean.info.ZD_IF_SINGLE
                // The seat-count view is shown only for single-purchase courses and a logged-in
                // user.
                tv_num2.visibility =
                    if (1 == IFSINGLE && UserConfig.getInstance().isLogin) View.VISIBLE else View.GONE
            }
            // Outline first, then tabs and anchors; both run even when the response has no info
            // block.
            setCatelogue(courseDelDataBean)
            setTabInitData(courseDelDataBean)
            //课程推荐
            if (!courseDelDataBean.courseRecommended.isNullOrEmpty()) {
                radapter = RecommendCourseAdapter(courseDelDataBean.courseRecommended)
                mRecommendView.layoutManager = LinearLayoutManager(this)
                mRecommendView.adapter = radapter
                radapter!!.setOnItemClickListener { _, _, position ->
                    CommenOpenUtil.setNoteRecord(0, "课程推荐详情", 109)
                    // The item's tYPE picks the target: 6 opens the project detail, 12 and 13/14
                    // open Flutter routes with a JSON-encoded argument map (13 sends "type" "2",
                    // 14 sends "1"), and every other value goes through CommonUtil.sendCourseDel
                    // with the position.
                    when (courseDelDataBean.courseRecommended[position].TYPE) {
                        6 -> {
                            Router.with(this).host("course").path("social_project_detail")
                                .putString("PROJECT_ID", courseDelDataBean.courseRecommended[position].COURSEID.toString()).forward()
                        }
                        12 -> {
                            val stringMap = GsonUtils.toJson(mapOf("ID" to courseDelDataBean.courseRecommended[position].COURSEID))
                            Router.with(this@NewCourseDetailActivity).host("app").path("flutter").putString("router", "read_book_content_page").putString("toJson", stringMap).forward()
                        }
                        13 -> {
                            val stringMap = GsonUtils.toJson(mapOf("knowId" to courseDelDataBean.courseRecommended[position].COURSEID.toString(), "type" to "2"))
                            Router.with(this@NewCourseDetailActivity).host("app").path("flutter").putString("router", "videoDetailPage").putString("toJson", stringMap).forward()
                        }
                        14 -> {
                            val stringMap = GsonUtils.toJson(mapOf("knowId" to courseDelDataBean.courseRecommended[position].COURSEID.toString(), "type" to "1"))
                            Router.with(this@NewCourseDetailActivity).host("app").path("flutter").putString("router", "videoDetailPage").putString("toJson", stringMap).forward()
                        }
                        else -> {
                            CommonUtil.sendCourseDel(this, courseDelDataBean.courseRecommended[position].COURSEID.toString(),position,"","")
                        }
                    }
                }
                //加入课程
                radapter!!.setOnItemChildClickListener { _, _, position ->
                    checkLogin(courseDelDataBean.courseRecommended[position], position)
                }
            }
        }
    }
    /**
     * URL of the note image; a tap on any note slice opens this URL full screen.
     */
    private var notePic = ""//笔记图片
    /**
     * Decides which sections, tab titles and anchor code the page uses. In mock-exam mode it hides
     * everything except the optional detail and returns before the indicator and anchors are set
     * up, so no anchors are registered in that mode.
     */
    private fun setTabInitData(courseDelDataBean: CourseDelDataBean) {
        if (isLearnEnglish == 2) {
            cl_outline.visibility = View.GONE
            ll_teacher.visibility = View.GONE
            ll_date.visibility = View.INVISIBLE
            indicator.visibility = View.GONE
            constraint_note.visibility = View.GONE
            recommendLayout.visibility = View.GONE
            if (courseDelDataBean.info != null && !courseDelDataBean.info.INTRODUCE.isNullOrEmpty()) {
                cl_detail.visibility = View.VISIBLE
                setCourseDetail(detailText, mCourseDel, courseDelDataBean, 0)
            } else {
                cl_detail.visibility = View.GONE
            }
            return
        }
        // With a note the anchor codes are 1–4, without one 5–8. Example: a note, no catalogue and
        // no introduction go 2 → 4, with titles note and recommend.
        if (null != courseDelDataBean.note) {//有笔记
            notePic = courseDelDataBean.note.TASK_FILE.toString()
            titles.clear()
            var scrollPoint: Int
            if (courseDelDataBean.catalogue.isNullOrEmpty()) {
                cl_outline.visibility = View.GONE
                scrollPoint = 2//都没大纲
            } else {
                scrollPoint = 1//有大纲
                titles.add("大纲")
                cl_outline.visibility = View.VISIBLE
            }
            if (!courseDelDataBean.info.INTRODUCE.isNullOrEmpty()) {
                titles.add("详情")
                cl_detail.visibility = View.VISIBLE
                setCourseDetail(detailText, mCourseDel, courseDelDataBean, 0)
            } else {
                cl_detail.visibility = View.GONE
                if (scrollPoint == 1) {
                    scrollPoint = 3//都没有详情
                } else {
                    scrollPoint = 4//都没大纲和详情
                }
            }
            titles.add("笔记")
            titles.add("推荐")
            initIndicator(titles)
            initScrollPoint(scrollPoint)
            // Type 1 sends the loaded note image to splitNoteShowBitmap.
            setInitIntroduce(
                courseDelDataBean.note.TASK_FILE.toString(),
                mClassNote, 1
            )
            constraint_note.visibility = View.VISIBLE
        } else {//无笔记
            titles.clear()
            var scrollPoint: Int
            if (courseDelDataBean.catalogue.isNullOrEmpty()) {
                scrollPoint = 6//没大纲
                cl_outline.visibility = View.GONE
            } else {
                scrollPoint = 5//有大纲
                titles.add("大纲")
                cl_outline.visibility = View.VISIBLE
            }
            if (!courseDelDataBean.info.INTRODUCE.isNullOrEmpty()) {
                titles.add("详情")
                cl_detail.visibility = View.VISIBLE
                setCourseDetail(detailText, mCourseDel, courseDelDataBean, 0)
            } else {
                cl_detail.visibility = View.GONE
                if (scrollPoint == 5) {
                    scrollPoint = 8//都没有详情
                } else {
                    scrollPoint = 7//都没有详情和大纲
                }
            }
            titles.add("推荐")
            initIndicator(titles)
            initScrollPoint(scrollPoint)
            constraint_note.visibility = View.GONE
        }
    }

    /**
     * Sets the section label, then loads the introduction image into the given list; type 0 routes
     * the bitmap to splitAndShowBitmap.
     */
    private fun setCourseDetail(
        textView: TextView,
        courseDelRv: RecyclerView,
        courseDelDataBean: CourseDelDataBean,
        type: Int
    ) {
        textView.text = "课程详情"
        setInitIntroduce(
            courseDelDataBean.info.INTRODUCE.toString(),
            courseDelRv, type
        )
    }

    /**
     * Runs on the UI thread whatever thread reached it. The string map hands cover, forms,
     * IFDAKAKE, course id and lastWatch to the adapter, which is built from the current catalogue
     * and join state; later item changes are shown through notifyDataSetChanged or refreshAdapter
     * on this adapter.
     */
    private fun setCatelogueLive(
        textView: TextView,
        outlineRv: RecyclerView,
        coverPhoto: String,
        forms: String,
        lastWatch: Int
    ) {
        runOnUiThread {
            textView.text = "课程大纲"
            val map = ArrayMap<String, String>()
            map["picUrl"] = coverPhoto
            map["forms"] = forms
            map["IFDAKAKE"] = "$IFDAKAKE"
            map["courseId"] = mCourseId
            map["lastWatch"] = "$lastWatch"
            catelogueLiveAdapter =
                CatelogueLiveAdapter(
                    this, catalogue, coverPhoto, isAlreadyJoin, forms, isLearnEnglish == 1,
                    map, this
                )
            outlineRv.layoutManager = LinearLayoutManager(this)
            outlineRv.adapter = catelogueLiveAdapter
        }
    }

    /**
     * Only joined users can open a lesson. The first matching case wins: a not-yet-reminded
     * isStart2 lesson adds a calendar reminder, Tencent live/VOD lessons open the classroom,
     * isLiveEnd2 lessons load playback, liveCode "0" lessons play live if started or load playback
     * otherwise, and every other lesson plays live from sTU_URL. Example: a lesson with isStart2
     * and remind already 1 falls through to the later cases.
     */
    private fun onLessonClick(title: String, lessonBean: CourseCatalogue, position: Int) {
        if (isAlreadyJoin) {//已加入
            if (lessonBean.isStart2 && lessonBean.remind != 1) {//加入日历
                insertCalendarAlarm(title, lessonBean, position)
            } else if (lessonBean.isTencentLive || lessonBean.isTencentVod) {
                // When TCICManager does not report X5 as installed, a tap on a Tencent lesson does
                // nothing.
                if (TCICManager.getInstance().isX5InstallSuccess) {
                    if (lessonBean.isTencentVod) {
                        PlayUtil().tencentPlatform(
                            this,
                            "0",
                            "",
                            "",
                            lessonBean.RECORDURL ?: "",
                            lessonBean.F_ROOMID ?: "",
                            0
                        )
                    } else {
                        val isTeacher = UserConfig.getInstance().iSTeacher
                        // Only fetches room credentials; playback starts in onTencentLiveSuccess.
                        mPresenter?.getTencentLive(
                            lessonBean.F_ROOMID ?: "",
                            isTeacher,
                            lessonBean.F_USERID ?: "",
                            lessonBean.F_ROOMID ?: "",
                            lessonBean.TEACH_ID ?: ""
                        )
                    }
                }
            } else if (lessonBean.isLiveEnd2()) {//直播回放
                if (!lessonBean.SDKID.isNullOrEmpty()) {
                    showLoadingDialog()
                    CommenOpenUtil.setNoteRecord(0, "课程详情大纲直播", 106)
                    // The playback list comes back in getPlayBackSuccess together with this sdk
                    // id.
                    mPresenter?.getPlayBackList(lessonBean.SDKID!!)
                } else {
                    ToastUtils.showShort("暂无数据")
                }
            } else if (lessonBean.liveCode == "0") {
                if (lessonBean.isStart) {
                    if (null == lessonBean.STU_URL) {
                        ToastUtils.showLong("暂无视频")
                        return
                    }
                    CommenOpenUtil.setNoteRecord(0, "课程详情大纲直播", 106)
                    // sDKID is force-unwrapped here, so this branch needs a non-null sDKID.
                    PlayUtil().startGSLive(
                        this,
                        lessonBean.STU_URL,
                        lessonBean.CLIENT_TOKEN,
                        mCourseId,
                        lessonBean.SDKID!!
                    )
                } else {//回放
                    if (!lessonBean.SDKID.isNullOrEmpty()) {
                        showLoadingDialog()
                        CommenOpenUtil.setNoteRecord(0, "课程详情大纲直播", 106)
                        mPresenter?.getPlayBackList(lessonBean.SDKID!!)
                    } else {
                        ToastUtils.showShort("暂无数据")
                    }
                }
            } else {//播放
                if (null == lessonBean.STU_URL) {
                    ToastUtils.showLong("暂无视频")
                    return
                }
                CommenOpenUtil.setNoteRecord(0, "课程详情大纲直播", 106)
                PlayUtil().startGSLive(
                    this,
                    lessonBean.STU_URL,
                    lessonBean.CLIENT_TOKEN,
                    mCourseId,
                    lessonBean.SDKID!!
                )
            }
        } else {
            ToastUtils.showShort("请先报名课程")
        }
    }
    /**
     * Lists several playback parts; a tap on a row starts that part and leaves the dialog open
     * until the close icon is tapped.
     */
    private fun showVodDialog(lists: List<PlayBackBean>, sdkId: String) {
        mDialog = Dialog(this@NewCourseDetailActivity, R.style.DialogStyle)
        val v = LayoutInflater.from(this@NewCourseDetailActivity)
            .inflate(R.layout.dialog_select_part, null)
        val recyclerView = v.findViewById<RecyclerView>(R.id.recyclerView)
        val ivClose = v.findViewById<ImageView>(R.id.iv_close)
        val mAdapter = DialogBaseAdapter(this@NewCourseDetailActivity, lists)
        recyclerView.layoutManager = LinearLayoutManager(this@NewCourseDetailActivity)
        recyclerView.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position: Int ->
            CommenOpenUtil.setNoteRecord(0, "课程详情大纲直播", 106)
            val bean = lists[position]
            PlayUtil().startGSVod(
                this, bean.URL, bean.TOKEN, mCourseId, sdkId
            )
        }
        ivClose.setOnClickListener {
            mDialog.dismiss()
        }
        mDialog.setContentView(v)
        mDialog.setCancelable(true)
        val lp = mDialog.window!!.attributes
        // Width is the screen width minus 100 pixels, e.g. 1080 → 980.
        lp.width = screenWidth - 100
        mDialog.window!!.attributes = lp
        mDialog.show()
    }

    //检查是否登录
    private fun checkLogin(recommendedCourseBean: RecommendedCourseBean, index: Int) {
        // Only a course whose iF_BUY is not 1 creates an order; free uses the same "0.00"/empty
        // rule as the main course, and type 1 plus the row index send the result to the branch
        // that updates that row.
        if (!UserConfig.getInstance().isLogin) {
            Router.with(this).host("login").path("main").forward()
        } else {
            if (recommendedCourseBean.IF_BUY != 1) {
                showLoadingDialog()
                mPresenter?.createNewOrder(
                    recommendedCourseBean.COURSEID.toString(),
                    recommendedCourseBean.NOW_PRICE == "0.00" || recommendedCourseBean.NOW_PRICE.isNullOrEmpty(),
                    index, 1
                )
            }
        }
    }

    //创建简介图片
    private fun setInitIntroduce(picStr: String, recycleView: RecyclerView, type: Int) {
        // On success the page is switched to content and the bitmap is sliced for the introduction
        // (type 0) or the note (other types); on failure switchErrorStatus(true) is called.
        CommenOpenUtil.setCustomTargetGlideUrl(this,picStr, object : CustomTargetInterface {
            override fun onResourceReadyInterface(resource: Bitmap, transition: Transition<in Bitmap>?) {
                switchContentStatus()
                if (type == 0) {
                    splitAndShowBitmap(resource, recycleView)
                } else {
                    splitNoteShowBitmap(resource, recycleView)
                }
            }

            override fun onLoadClearedInterface(placeholder: Drawable?) {
                LogUtils.i("占位符")
            }

            override fun onLoadFailedInterface(errorDrawable: Drawable?) {
                LogUtils.i("系列课介绍图片加载失败")
                switchErrorStatus(true)
            }
        })
    }
    //简介图片 设置
    private fun splitAndShowBitmap(bitmap: Bitmap, recycleView: RecyclerView) {
        // 调用切割图片
        val bitmaps: List<Bitmap> = splitVertical(
            bitmap,
            CommonUtil.dp2px(this, 200f)
        )
        // Each call builds a new adapter with the slices in top-to-bottom order, cut with a strip
        // height of CommonUtil.dp2px(200f).
        LogUtils.i("分割为 ${bitmaps.size} 张 bitmap")
        // 按顺序加入到数据集
        mIntroduceAdapter = SeriesIntroduceAdapter(bitmaps)
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = mIntroduceAdapter
    }

    //笔记图片 设置
    private fun splitNoteShowBitmap(noteBitmap: Bitmap, recycleView: RecyclerView) {
        // 调用切割图片
        val bitmaps: List<Bitmap> = splitVertical(
            noteBitmap,
            CommonUtil.dp2px(this, 200f)
        )
        LogUtils.i("分割为 ${bitmaps.size} 张 bitmap")
        // 按顺序加入到数据集
        val mNoteAdapter = NoteListAdapter(bitmaps)
        recycleView.layoutManager = LinearLayoutManager(this)
        recycleView.adapter = mNoteAdapter
        // A tap opens the note URL in PictureActivity, not the sliced bitmaps.
        mNoteAdapter.setOnItemClickListener { _, _, _ ->
            val intent = Intent(this, PictureActivity::class.java)
            intent.putExtra("url", notePic)
            startActivity(intent)
        }
        // A long press saves the whole original bitmap; returning false leaves the event
        // unconsumed.
        mNoteAdapter.setOnItemLongClickListener { _, _, _ ->
            BitmapUtils.saveImageToGallery(this, noteBitmap)
            false
        }
    }
    //创建订单
    private fun checkJoinOrder(isFree: Boolean) {
        // Login is required before any order; logged-out users are routed to the login screen.
        if (!UserConfig.getInstance().isLogin) {
            simpleRouterJump("login", "main")
            return
        }

        // For single-purchase courses the first tap opens the quantity dialog and later taps
        // create the order straight away, without a loading dialog; position -1 and type 0 mark
        // the page's own course.
        if (1 == IFSINGLE) {
            if (isSingleCourseFirstClick) {
                showSingleCourseDialog(courseInfoBean, singleCourseCount)
            } else {
                mPresenter?.createNewOrder(mCourseId, isFree, -1, 0)
            }
        } else {
            showLoadingDialog()
            mPresenter?.createNewOrder(mCourseId, isFree, -1, 0)
        }
    }
    /**
     * This and the next two success callbacks all end in setSendOperatorData; they differ only in
     * where the order id comes from: an Int, the "S_O_ID" map entry, or the first list element.
     */
    override fun getOrderIdSuccess(orderId: Int, isFree: Boolean, postion: Int, type: Int) {
        setSendOperatorData(type, isFree, orderId.toString(), postion)
    }
    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        msg?.let { ToastUtils.showShort(it) }
    }

    override fun getNewOrderIdSuccess(
        map: ArrayMap<String, Any>,
        isFree: Boolean,
        postion: Int,
        type: Int
    ) {
        setSendOperatorData(type, isFree, map["S_O_ID"].toString(), postion)
    }
    override fun getNewOrderIdError(errMsg: String?) {
        dismissLoadingDialog()
        errMsg?.let { ToastUtils.showShort(it) }
    }

    /**
     * Called after the seat count is stored, so the order page opens only then.
     */
    override fun updateSingleCourseSuccess(orderId: String, msg: Int) {
        sentCreateOrder(orderId)
    }
    override fun getNewOrderInfoSuccess(
        list: List<NewOrderInfoBean>,
        isFree: Boolean,
        postion: Int,
        type: Int
    ) {
        // An empty list shows an error toast and goes no further.
        if (list.isEmpty()) {
            dismissLoadingDialog()
            ToastUtils.showShort("订单号出错")
        } else {
            setSendOperatorData(type, isFree, list[0].S_O_ID.toString(), postion)
        }
    }
    override fun onTencentLiveSuccess(
        responseTwo: ResponseTwo<String>,
        F_ROOMID: String,
        sdkId: String
    ) {


        LogUtils.i(
            "${responseTwo.userId}" +

                    "  ${responseTwo.token}"
        )
        // Same entry point as the VOD case in onLessonClick, but with room id, user id and token
        // and a final flag of 1 instead of 0.
        PlayUtil().tencentPlatform(
            this,
            F_ROOMID,
            responseTwo.userId,
            responseTwo.token,
            "",
            sdkId,
            1
        )
    }
    override fun onTencentLiveError() {
        ToastUtils.showShort("直播失败")
    }
    /**
     * Set by ReFreshVideoData so the next detail response rebuilds only the outline; setCatelogue
     * clears it.
     */
    private var isFlutterVideoPageRefresh = false//是不是flutter直播回放刷新

    //下单完成
    private fun setSendOperatorData(type: Int, isFree: Boolean, orderId: String, postion: Int) {
        when (type) {
            0 -> {
                when (source) {
                    "TagFragment" -> {
                        if (isFree) {//免费时通知来源页面
                            EventBus.getDefault().post(TagFragmentEvent(index, "TagFragment"))
                        }
                    }
                    "SearchActivity" -> {
                        if (isFree) {
                            EventBus.getDefault().post(TagFragmentEvent(index, "SearchActivity"))
                        }
                    }
                    "RecommendFragment" -> {
                        EventBus.getDefault().post(TagChangeEvent())
                    }
                    "CareerPlanFragment" -> {
                        EventBus.getDefault().post(TagChangeEvent())
                    }

                }
                if (isFree) {
                    dismissLoadingDialog()
                    setIsJoin(ifBuy = true)
                } else {//跳转创建订单页面
                    if (1 == IFSINGLE) {
                        mPresenter?.updateSingleCourseNum(orderId, singleCourseCount)
                    } else {
                        sentCreateOrder(orderId)
                    }
                }
            }
            1 -> {
                dismissLoadingDialog()
                radapter?.updateJoinStatus(postion)
                ToastUtils.showShort("加入成功")
            }
        }
    }

    /**
     * orderId must parse as an Int. Example: a single-purchase course with 3 seats sends order num
     * 3 and course type 1; any other course sends 1 and 0. The contract file comes from
     * courseInfoBean, so that must already be set.
     */
    private fun sentCreateOrder(orderId: String) {
        dismissLoadingDialog()
        val navigator = Router.with(this).host("orderCenter").path("createOrder")
            .putString("key_main_id", mCourseId).putInt("key_order_id", orderId.toInt())
            .putInt("key_order_num", if (IFSINGLE == 1) singleCourseCount else 1)
            .putInt("key_course_type", if (IFSINGLE != 1) 0 else 1)
        navigator
            .putString("contract", courseInfoBean.HTXY_FILE)
            .forward()
    }
    /**
     * No parts shows a toast, several parts open a chooser, and one part plays directly only when
     * both its URL and token are non-empty.
     */
    override fun getPlayBackSuccess(playBackSuperBean: PlayBackSuperBean, sdkId: String) {
        dismissLoadingDialog()
        val playback = playBackSuperBean.playback
        if (playback.isEmpty()) {
            ToastUtils.showShort("暂无回放视频")
        } else if (playback.size > 1) {//多个回放视频
            showVodDialog(playback, sdkId)
        } else {
            if (!playback[0].URL.isNullOrEmpty() && !playback[0].TOKEN.isNullOrEmpty()) {
                PlayUtil().startGSVod(
                    this,
                    playback[0].URL,
                    playback[0].TOKEN,
                    mCourseId,
                    sdkId
                )
            } else {
                ToastUtils.showShort("暂无回放视频")
            }

        }
    }
    override fun getPlayBackError(errMsg: String?) {
        dismissLoadingDialog()
        ToastUtils.showShort("暂无回放视频")
    }

    override fun getCourseCalendarSuccess(msg: Int) {
        LogUtils.i("getCourseCalendarSuccess()==$msg")
    }
    //更新加入状态
    private fun setIsJoin(ifBuy: Boolean) {
        isAlreadyJoin = ifBuy
        if (isLearnEnglish == 2) {//模拟考试，重新请求课程详情
            mPresenter?.getCourseDelInfo(mCourseId, "")
        } else {
            catelogueLiveAdapter?.refreshAdapter()
            btnJoin.text = if (isAlreadyJoin) {
                "去学习"
            } else {
                if (isFree) {
                    "免费报名"
                } else {
                    "课程报名"
                }
            }
            if (isAlreadyJoin) {
                tvTotalPrice.text = "已购买"
            }
        }
    }
    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this).host(host).path(path).forward()
    }

    /**
     * A joined tap opens the exam page after the permission request in mock-exam mode and
     * otherwise scrolls to the first anchor; an unjoined tap scrolls for teachers and VIP students
     * on IFDAKAKE 2 courses and otherwise starts an order. The price label opens the quantity
     * dialog only for single-purchase courses.
     */
    override fun onClick(v: View) {
        when (v) {
            llAsk -> {
                //客服
                CommenOpenUtil.setNoteRecord(0, "课程详情-客服", 108)
                // Uses Router.with() without a context, unlike the other routes here.
                Router.with().host("userCenter").path("kf").putString("url", k53Url).forward()
            }
            btnJoin -> {
                if (isAlreadyJoin) {//立即观看
                    if (isLearnEnglish == 2) {
                        runWithPermissions(*Permission1Util.obtainPermissions(), grantedIfForbidden = {
                            jumpWebView()
                        })
                    } else {
                        pointScrollView.scrollToViewIndex(0)
                    }
                } else {//未加入
                    if (2 == IFDAKAKE && (isTeacherRole || isVipStudentRole)) {
                        pointScrollView.scrollToViewIndex(0)
                    } else {
                        checkJoinOrder(isFree)
                    }
                }
            }
            llteacher -> {
                //去老师主页
                CommenOpenUtil.setNoteRecord(0, "课程详情-教师", 105)
                Router.with(this).host("boutique").path("teacherDetail")
                    .putString("teacherId", teacherId).forward()
            }
            tvTotalPrice -> {
                if (!UserConfig.getInstance().isLogin) {//未登陆跳转登录页
                    simpleRouterJump("login", "main")
                    return
                }
                if (1 == IFSINGLE) {
                    showSingleCourseDialog(courseInfoBean, singleCourseCount)
                }
            }
        }
    }

    //打开questionUrl网页
    private fun jumpWebView() {
        if (questionUrl.contains("lanletro://home?host")) {
            val f1 = questionUrl.split("&htmlUrl=")
            val htmlUrl = f1[1]
            var navHidden = "0"
            f1[0].split("?")[1].split("&").forEach {
                if (it.contains("navHidden")) {
                    navHidden = it.split("=")[1]
                }
            }
            Router.with(this).host("app").path("blwkwebview")
                .putString("title", "")
                .putString("navHidden", navHidden)
                .putString("url", htmlUrl)
                .forward()
        } else {
            Router.with(this).host("app").path("commenWebView")
                .putString("title", "")
                .putString("url", questionUrl)
                .forward()
        }
    }

    //添加日历弹窗
    private fun insertCalendarAlarm(title: String, lessonBean: CourseCatalogue, position: Int) {
        runWithPermissions(
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR",
            grantedIfForbidden = {
                ToastUtils.showShort("预约成功")
                //添加日历提醒
                mPresenter?.saveCalendarAlarm(mCourseId, lessonBean.ID.toString())
                CalendarReminderJavaTwoUtils.addCalendarEvent(
                    this,
                    title.ifEmpty { lessonBean.NAME ?: lessonBean.TITLE },
                    contentShareUrl,
                    (lessonBean.F_STARTDATE ?: 0L) * 1000,
                    (lessonBean.F_INVALIDDATE ?: 0L) * 1000, 0
                )
                lessonBean.remind = 1//标记已提醒
                catelogueLiveAdapter?.notifyDataSetChanged()

            })
    }
    /**
     * Logging in sends the detail request again so roles, price and join state are refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(loginEvent: LoginEvent) {
        getInitData()
    }
    //购买成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PaySuccessEvent) {
        getInitData()
    }
    /**
     * Creates a free order for the event's course id; the result goes through type 0 with free
     * set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FreeCourseSignUpEvent) {
        showLoadingDialog()
        mPresenter?.createNewOrder(event.courseId, true, -1, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(reFreshVideoData: ReFreshVideoData) {
        LogUtils.e("reFreshVideoData=" + reFreshVideoData.map)
        // Expects "refreshPage" to hold an ArrayList<String>; only a list containing
        // "nativeDetailPage" triggers the outline-only refresh.
        val array = reFreshVideoData.map["refreshPage"] as ArrayList<String>
        LogUtils.e("array==" + array.size)
        if (array.contains("nativeDetailPage")) {
            runOnUiThread {
                isFlutterVideoPageRefresh = true
                getInitData()
            }
        }
    }
    /**
     * Lesson taps from the outline adapter arrive here with the chapter's index in catalogue.
     */
    override fun onRefreshClickLiveSub(title: String, catalogueBean: CourseCatalogue, position: Int) {
        onLessonClick(title, catalogueBean, position)
    }

    override fun useEventBus(): Boolean = true
    //从url加载bitmap并分享
    private fun toBitmap(activity: Activity, url: String, qrCode: Bitmap) {
        // Copies the loaded bitmap, then shares it with the QR bitmap and the course id; mCourseId
        // must parse as an Int.
        CommenOpenUtil.setSimpleTargetGlideUrl(activity,url,object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val bitmap = Bitmap.createBitmap(resource)
                dismissLoadingDialog()
                CommenOpenUtil.startShare(activity, bitmap, qrCode, mCourseId.toInt())
            }

        })
    }
    /**
     * The position is the catalogue index sent by setCatelogue's loop. The status is written into
     * the chapter's first lesson, that lesson is kept in courseCatalogue, and a missing lesson
     * name is filled from the chapter name.
     */
    override fun sendLiveStatus(status: String, coverPhoto: String, forms: String, position: Int) {
        catalogue[position].courseCatalogue?.get(0)?.liveCode = status
        courseCatalogue = catalogue[position].courseCatalogue?.get(0)
        if (courseCatalogue?.NAME.isNullOrEmpty()) {
            courseCatalogue?.NAME = catalogue[position].NAME
        }
        runOnUiThread {
            // RecyclerView rejects change notifications while it computes layout, so the notify is
            // skipped only when the list is both scrolling and computing layout.
            if (mCourseDel.scrollState == RecyclerView.SCROLL_STATE_IDLE || !mCourseDel.isComputingLayout) {
                catelogueLiveAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun setCatelogueFirst(coverPhoto: String, forms: String, lastWatch: Int) {
        setCatelogueLive(
            outlineText,
            mOutline,
            coverPhoto,
            forms,
            lastWatch
        )
    }
    /**
     * In mock-exam mode only questionUrl is taken from the first entry. Otherwise tOTAL is set to
     * the unfiltered count before empty chapters are removed, e.g. 5 chapters with 2 empty give
     * tOTAL 5 but 3 rows. For live courses, status is requested for every lesson that is neither
     * isStart2 nor isLiveEnd2, and pos counts filtered rows so it matches the adapter positions
     * used in sendLiveStatus.
     */
    private fun setCatelogue(courseDelDataBean: CourseDelDataBean) {
        isFlutterVideoPageRefresh = false
        if (!courseDelDataBean.catalogue.isNullOrEmpty()) {
            if (isLearnEnglish == 2) {
                questionUrl = courseDelDataBean.catalogue!![0].URL ?: ""
            } else {
                //给每一个catalogue设置种类数量
                courseDelDataBean.catalogue?.forEach {
                    it.TOTAL = courseDelDataBean.catalogue!!.size
                }
                catalogue = courseDelDataBean.catalogue!!.filter { it.courseCatalogue?.isNotEmpty() ?: false }.toMutableList()
                //课程大纲
                setCatelogueFirst(
                    courseDelDataBean.info.COVER_PHOTO,
                    courseDelDataBean.forms,
                    courseDelDataBean.lastWatch ?: 0
                )
                if (isFlutterVideoPageRefresh) {
                    isFlutterVideoPageRefresh = false
                }
                //直播课程：未处于isStart2或isLiveEnd2的课时请求直播状态
                if (courseDelDataBean.forms == "live") {
                    var pos = -1
                    catalogue.forEach {
                        pos += 1
                        if (it.courseCatalogue.isNullOrEmpty()) {
                        } else {
                            val courseCatalogue = it.courseCatalogue?.get(0)!!
                            if (courseCatalogue.isStart2 || courseCatalogue.isLiveEnd2()) {
                            } else {
                                try {
                                    mPresenter?.requestSdkStatus(
                                        courseCatalogue.SDKID.toString(),
                                        courseDelDataBean.info.COVER_PHOTO,
                                        courseDelDataBean.forms,
                                        this@NewCourseDetailActivity, pos
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    LogUtils.e("newcourseEx=" + Unit)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 输入学员数量弹窗
     */
    private fun showSingleCourseDialog(courseInfoBean: CourseInfoBean, count: Int) {
        singleCourseCount = count
        val mDataDialog =
            Dialog(this@NewCourseDetailActivity, R.style.AlertUtilDialogStyle)
        val inflate = LayoutInflater.from(this@NewCourseDetailActivity)
            .inflate(R.layout.dialog_layout_single_course, null)
        val ivAvatar = inflate.findViewById<ImageView>(R.id.ivAvatar)
        ivAvatar.loadImageForth(courseInfoBean.TEACHER_HEAD, R.drawable.login_defualt_avatar, false, R.drawable.login_defualt_avatar)
        val tvTitle = inflate.findViewById<TextView>(R.id.tv_title)
        tvTitle?.text = courseInfoBean.PRODUCT_NAME ?: "赠课"
        val tvType = inflate.findViewById<TextView>(R.id.tv_type)
        tvType?.text = "${courseInfoBean.PRODUCT_TYPE}"
        val tvNum = inflate.findViewById<TextView>(R.id.tv_num)
        tvNum?.text = "${courseInfoBean.BUY_NUMBER ?: 0}人已报名"
        val price = courseInfoBean.NOW_PRICE.toString().toDouble()
        var totalPrice = price
        val tvPrice = inflate.findViewById<TextView>(R.id.tv_price)
        tvPrice.text = "¥$totalPrice"
        val tvTeacherName = inflate.findViewById<TextView>(R.id.tv_teacher_name)
        tvTeacherName.text = courseInfoBean.TEACHER_NAME ?: ""
        val tvCount = inflate.findViewById<TextView>(R.id.tv_count)
        tvCount?.text = singleCourseCount.toString()
        inflate.findViewById<LinearLayout>(R.id.llReduce).setOnClickListener {
            if (singleCourseCount != 1) {
                singleCourseCount -= 1
                inflate.findViewById<TextView>(R.id.tv_count)?.text = singleCourseCount.toString()
                totalPrice = price * singleCourseCount
                tvPrice.text = "¥$totalPrice"
            } else {
                ToastUtils.showShort("已达到最低购买值")
            }
        }
        inflate.findViewById<LinearLayout>(R.id.llPlus).setOnClickListener {
            singleCourseCount += 1
            inflate.findViewById<TextView>(R.id.tv_count)?.text = singleCourseCount.toString()
            totalPrice = price * singleCourseCount
            tvPrice.text = "¥$totalPrice"
        }
        inflate.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            isSingleCourseFirstClick = false
            tvTotalPrice.text = "¥${price * singleCourseCount}"
            tv_num2.text = singleCourseCount.toString()
            mDataDialog.dismiss()
        }
        mDataDialog.setContentView(inflate)
        mDataDialog.setCancelable(false)
        val lp = mDataDialog.window!!.attributes
        lp.width = screenWidth - 100
        mDataDialog.window!!.attributes = lp
        mDataDialog.show()
    }

    private var historyVideoDialog: HistoryVideoDialog? = null

    /**
     * Delivered on the posting thread, so both branches move to the UI thread; type 0 shows the
     * history dialog at offset 0 and any other type updates its progress.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(refreshLastStudyData: RefreshLastStudyData) {
        if (refreshLastStudyData.type == 0) {
            runOnUiThread {
                historyVideoDialog?.show(0)
            }

        } else {
            runOnUiThread {
                historyVideoDialog?.changeProcess()
            }
        }
    }
}
