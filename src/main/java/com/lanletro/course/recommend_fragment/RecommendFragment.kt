/*
 * Drives the course recommendation home tab. A presenter fetches courses, banners, the exam date
 * and year-bill data, and the view callbacks here render each result into the layout. Banner JSON
 * and the exam subject and date are cached in preferences as fallbacks for failed requests.
 * Loading starts from realLoad, retryOnLoadFailed, pull-to-refresh and EventBus events, and all of
 * them end in initNetData. The two course lists, their page counters and their totals are shared
 * state: the first page rebuilds both adapters, and look-more taps append later pages. A StarrySky
 * player listener keeps the mini-player title and icon in step with playback; initMusicView
 * registers it and onDestroyView removes it under the same tag.
 */
package com.lanletro.course.recommend_fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.banner.BannerView
import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.ExamCountDownEvent
import com.lanletro.baselibrary.bean.event.HomeMusicTitleEvent
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.bean.event.TagChangeEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.CircleImageView
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.TextUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.course.BannerItemNew
import com.lanletro.course.CommonModelNew
import com.lanletro.course.CourseAdapter
import com.lanletro.course.CourseItem
import com.lanletro.course.R
import com.lanletro.course.SPCommonListModel
import com.lanletro.course.SubAndDateBean
import com.lanletro.course.SubjectDataBean
import com.lanletro.course.YearBillBean
import com.lanletro.course.career_plan_choose_course.ChooseCourseActivity
import com.lanletro.course.course_detail.CourseDetailActivity
import com.lanletro.course.course_meal.CourseMealActivity
import com.lanletro.course.course_series.CourseSeriesActivity
import com.lanletro.course.course_single.CourseSingleActivity
import com.lanletro.course.course_voice.ui.StudyAbroadVoiceActivity2
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.lzx.starrysky.OnPlayerEventListener
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.manager.PlaybackStage
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment : BaseLazyMVPFragment<RecommendCourseView, RecommendCoursePresenter>(),
    RecommendCourseView, View.OnClickListener {
    /**
     * showTagLayout compares the saved main tag with this value, and only an exact match shows the
     * tag row.
     */
    private val strStudy = "留学"

    //体验课页数
    private var mExperiencePage = 1

    //体验课列表
    private var mExperienceList = mutableListOf<CourseItem>()

    //精品课页数
    private var mBoutiquePage = 1

    //精品课列表
    private var mBoutiqueList = mutableListOf<CourseItem>()

    //体验课总条数
    private var mExperienceTotal = 0

    //精品课总条数
    private var mBoutiqueTotal = 0

    //体验课适配器
    private lateinit var mExperienceAdapter: CourseAdapter

    //精品课适配器
    private lateinit var mBoutiqueAdapter: CourseAdapter

    //体验课加载更多动画
    private lateinit var experienceLoadingView: DotLoadingView

    //精品课加载更多动画
    private lateinit var boutiqueLoadingView: DotLoadingView

    //下拉刷新判读
    private var isRefresh = false

    /**
     * Log tag. The player listener is registered and removed under its own literal with the same
     * text, and those two literals must match each other for removal to work.
     */
    private val TAG = "RecommendFragment"

    /**
     * Mini-player views, bound in initMusicView. The playback listener, onResume and the
     * HomeMusicTitleEvent handler all write to them, so they must be bound before any of those
     * run.
     */
    private lateinit var iv_avatar:CircleImageView
    private lateinit var play_right_arrow: ImageView
    private lateinit var title_lxs: TextView
    private lateinit var home_play_img: ImageView
    private lateinit var home_play: LinearLayout

    /**
     * Every request whose results arrive in the view callbacks below is issued by this presenter.
     */
    override fun createPresenter() = RecommendCoursePresenter()

    /**
     * Binds the fixed views and routes every section click to onClick. showTagLayout runs first
     * and reads the saved tag; it uses requireView, so this must only run once the fragment view
     * exists.
     */
    override fun initView(view: View) {
        Log.e(TAG, "initView-----test: ")
        showTagLayout()
        experienceLoadingView = view.findViewById(R.id.experience_loading_view)
        boutiqueLoadingView = view.findViewById(R.id.boutique_loading_view)
        requireView().findViewById<TextView>(R.id.tvLookMoreExperience).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_exam_countdown).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.rlLive).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_dakake).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_tongshi).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_liuxuesheng).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_dushuhui).setOnClickListener(this)

        initMusicView(view)
    }

    /**
     * 初始化控制音频view
     */
    private fun initMusicView(view: View) {
        home_play = view.findViewById(R.id.home_play)
        iv_avatar = view.findViewById(R.id.iv_avatar)
        home_play_img = view.findViewById(R.id.home_play_img)
        title_lxs = view.findViewById(R.id.title_lxs)
        play_right_arrow = view.findViewById(R.id.play_right_arrow)
        // The avatar comes from the categoryImage entry at index 4 of the cached voice title data.
        // Nothing loads when that data is null.
        MusicConstant.voiceTitleData?.let {
            CommenOpenUtil.setGlideUrl(
                mActivity,
                iv_avatar,
                it.categoryImage[4].F_MONGOID
            )
        }
        // Opens the voice screen only when title data has been cached; otherwise a tap does
        // nothing.
        view.findViewById<RelativeLayout>(R.id.to_play_list).setOnClickListener {
            val musicData = MusicConstant.voiceTitleData
            if (musicData != null) {
                toStudyAbroad()
            }
        }

        // Toggles playback: playing pauses and paused resumes. Any other player state is left
        // alone.
        home_play.setOnClickListener {
            if (StarrySky.with().isPlaying()) {//正在播放
                StarrySky.with().pauseMusic()
            } else if (StarrySky.with().isPaused()) {//暂停
                StarrySky.with().restoreMusic()
            }
        }
        // Tagged "RecommendFragment" so onDestroyView can remove exactly this listener. PLAYING
        // refreshes the title and swaps in the animated GIF, PAUSE restores the static icon, and
        // other stages leave the views unchanged.
        StarrySky.with().addPlayerEventListener(object : OnPlayerEventListener {
            override fun onPlaybackStageChange(stage: PlaybackStage) {
                when (stage.stage) {
                    /**
                     * 音乐播放中
                     */
                    "PLAYING" -> {
                        // The title only changes when the player reports a current song; a null
                        // song keeps the previous text.
                        val nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo()
                        if (nowPlayingSongInfo != null) {
                            title_lxs.text = nowPlayingSongInfo.songName
                        }
                        val builder: RequestBuilder<GifDrawable> = Glide.with(requireActivity()).asGif().load(
                            R.mipmap.home_playing_gif
                        );
                        builder.into(home_play_img);
                    }
                    /**
                     * 音乐暂停
                     */
                    "PAUSE" -> {
                        home_play_img.setImageResource(R.mipmap.jinxingzhong)
                    }
                }
            }
        }, "RecommendFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener by the tag used in initMusicView, so the player no longer calls
        // into this fragment's destroyed views.
        StarrySky.with().removePlayerEventListener("RecommendFragment");
    }

    /**
     * 初始化标签布局
     */
    private fun showTagLayout() {
        // This is where the lateinit mainSelected gets its value.
        mainSelected = spUtil().getString("tag_main_selected")
        if (mainSelected == strStudy) {
            requireView().findViewById<LinearLayout>(R.id.llTag).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llTag).visibility = View.GONE
        }
    }

    /**
     * Builds one equal-width tag button: a width of 0 with weight 1 splits a horizontal
     * LinearLayout's space evenly among siblings. Margins and padding are raw pixels. A tap passes
     * the label to checkTag.
     */
    private fun createTextView(name: String): TextView {
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
        params.setMargins(10, 10, 10, 10)
        val tv = TextView(context)
        tv.text = name
        tv.layoutParams = params
        tv.gravity = Gravity.CENTER
        tv.setPadding(5, 20, 5, 20)
        tv.setBackgroundResource(R.drawable.bg_gray_shape)
        tv.onClick {
            checkTag(name)
        }
        return tv
    }

    /**
     * Maps a tag label to its web page. Labels other than the three listed fall through and do
     * nothing.
     */
    private fun checkTag(tag: String) {
        when (tag) {
            "DIY产品" -> {
                val url = "https://portal.example/online/look?kw_param=kogcm_qfcqk___pq_k_"
                h5CheckLogin("DIY产品", url)
            }
            "VIP项目" -> {
                val url = "https://portal.example/online/look?kw_param=kogcm_qfcqk___f_k_"
                h5CheckLogin("VIP项目", url)
            }
            "通识课程" -> {
                val url = "https://portal.example/online/look?kw_param=kogcm_qfcqk___qz_k_"
                h5CheckLogin("通识课程", url)
            }
        }
    }

    /**
     * Logged-out users go to the login route and nothing else happens. Otherwise a loading dialog
     * stays up until getOpenId finishes and go2WebView dismisses it.
     */
    private fun h5CheckLogin(title: String, url: String) {
        if (!UserConfig.instance.isLogin) {
            Router.with(requireContext())
                .host("login")
                .path("main")
                .forward()
        } else {
            showLoadingDialog()
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    getOpenId(title, url)
                } catch (e: Exception) {
                    dismissLoadingDialog()
                }
            }
        }
    }

    /**
     * Fetches a value for the user's phone and appends it as the app parameter, plus
     * isNeedLogin=true. The base URL already has a query string, so both parts are joined with &:
     * base?k=v becomes base?k=v&app=<data>&isNeedLogin=true.
     */
    private suspend fun getOpenId(title: String, url: String) {
        val response =
            ApiService.instance.getOpenId(UserConfig.instance.userPhone)
        val nUrl = "$url&app=${response.data}&isNeedLogin=true"
        go2WebView(title, nUrl)
    }

    /**
     * Closes the dialog opened by h5CheckLogin before routing to the web view with the given title
     * and URL.
     */
    private fun go2WebView(title: String, url: String) {
        dismissLoadingDialog()
        Router.with(this@RecommendFragment)
            .host("app")
            .path("webview")
            .putString("title", title)
            .putString("url", url)
            .forward()
    }

    /**
     * Load hook from the base class. It shares startGetData with retryOnLoadFailed.
     */
    override fun realLoad() {
        startGetData()
    }

    /**
     * Puts the page into its loading state, then fires every request. The callbacks leave that
     * state through switchContentStatus, switchEmptyStatus or switchErrorStatus.
     */
    private fun startGetData() {
        switchLoadingStatus()
        initNetData()
    }

    /**
     * 下拉刷新监听事件
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        // isRefresh makes the next getCourseListSuccess clear both lists before appending and end
        // the pull animation. The page counters return to 1, so the next look-more tap asks for page
        // 2.
        isRefresh = true
        mExperiencePage = 1
        mBoutiquePage = 1
        initNetData()
    }

    /**
     * Jump address taken from the year-bill data. Only the year-bill image's click handler reads
     * it.
     */
    private var yearBillUrl: String? = null
    /**
     * IF_LOGIN flag copied from the year-bill data, not the user's login state. With "1", a tap
     * opens yearBillUrl; any other value sends the tap to login.
     */
    private var isLogin: String? = null
    private fun initNetData() {

        // The listener is set on every call and replaces the previous one. It reads the fields at
        // tap time, so later year-bill results still take effect.
        requireView().findViewById<ImageView>(R.id.iv_year_bill).setOnClickListener {

            if (isLogin == "1") { //需要登录
                // With no address stored there is nothing to parse, so the tap is ignored.
                if (yearBillUrl.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                setYearBillUrl()
            } else {
                Router.with(mActivity)
                    .host("login")
                    .path("main")
                    .forward()
            }
        }

        // Always asks for page 1 of the combined course list; its callback rebuilds both adapters.
        getMPresenter()?.getCourseNewList(1)//课程
        getMPresenter()?.getBannerListNew()//Banner
        // The exam subject and date belong to the user, so they are only requested when logged in;
        // otherwise the countdown is hidden.
        if (UserConfig.instance.isLogin) {//科目
            getMPresenter()?.getSubAndDate()
        } else {
            requireView().findViewById<TextView>(R.id.tv_exam_countdown).visibility = View.GONE
        }

        getMPresenter()?.getYearBillData()//年度账单
    }

    /**
     * Parses the query part of yearBillUrl as key=value pairs joined by &. host and path pick the
     * route, title is passed on, and htmlUrl gets a stuId parameter with the user id. For example,
     * x?host=app&path=webview&title=T&htmlUrl=h gives host app, path webview, title T and a url
     * starting h?stuId=. Unknown keys are skipped, and a missing key leaves its value empty.
     */
    private fun setYearBillUrl() {
        val data = yearBillUrl!!.split("?").getOrNull(1)?.split("&")
        if (!data.isNullOrEmpty()) {
            var outHost = ""
            var outPath = ""
            var outTitle = ""
            var outUrl = ""
            for (s in data) {
                val s2 = s.split("=")
                if (s2.size < 2) continue
                if (s2[0] == "host") {
                    outHost = s2[1]
                } else if (s2[0] == "path") {
                    outPath = s2[1]
                } else if (s2[0] == "title") {
                    outTitle = s2[1]
                } else if (s2[0] == "htmlUrl") {
                    outUrl = "${s2[1]}?stuId=${UserConfig.instance.userId}"
                }
            }
            // Records the tap before routing, using fixed arguments.
            CommenOpenUtil.setNoteRecord(0,"选课-年度报告",92);
            Router.with(this@RecommendFragment)
                .host(outHost)
                .path(outPath)
                .putString("title", outTitle)
                .putString("url", outUrl)
                .forward()
        }
    }

    /**
     * 获取 选科目时间 成功
     */
    override fun getSubjectAndDateSuccess(list: List<SubAndDateBean>) {
        // An empty list is treated like a failure, so the cached subject and date are shown
        // instead.
        if (list.isEmpty()) {
            getSubjectAndDateError()
            return
        }
        // Only the first entry is used. It is shown and then cached for the error fallbacks.
        val readySubjectType = list[0].READY_SUBJECT_TYPE
        val readyTime = list[0].READY_TIME
        setSubAndDateView(readySubjectType, readyTime)
        spUtil().put("subject", readySubjectType)
        spUtil().put("ready_date", readyTime)
    }

    /**
     * 获取 选科目时间 失败
     */
    override fun getSubjectAndDateError() {
        // Falls back to the values cached by the success callbacks. If either one is missing, the
        // countdown stays hidden.
        val subject = spUtil().getString("subject")
        val readyDate = spUtil().getString("ready_date")
        if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(readyDate)) {
            requireView().findViewById<TextView>(R.id.tv_exam_countdown).visibility = View.GONE
            return
        }
        setSubAndDateView(subject, readyDate)
    }

    /**
     * 获取 选科目时间(新) 成功
     */
    override fun getNewSubjectListSuccess(subjectDataBean: SubjectDataBean) {
        // Same flow as getSubjectAndDateSuccess, but it reads the first of userExamSubjects. Null
        // or empty falls back to the cache through getSubjectAndDateError.
        val userExamSubjects = subjectDataBean.userExamSubjects
        if (userExamSubjects.isNullOrEmpty()) {
            getSubjectAndDateError()
            return
        }
        val subjectName = userExamSubjects[0].subjectName
        val readyDate = userExamSubjects[0].examTime
        setSubAndDateView(subjectName, readyDate)
        spUtil().put("subject", subjectName)
        spUtil().put("ready_date", readyDate)
    }

    /**
     * 获取 选科目时间(新) 失败
     */
    override fun getNewSubjectListError() {
        // Same fallback as getSubjectAndDateError; both read the same two preference keys.
        val subject = spUtil().getString("subject")
        val readyDate = spUtil().getString("ready_date")
        if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(readyDate)) {
            requireView().findViewById<TextView>(R.id.tv_exam_countdown).visibility = View.GONE
            return
        }
        setSubAndDateView(subject, readyDate)
    }

    override fun getYearBillSuccess(list: List<YearBillBean>) {
        // Starts hidden. Only a matching entry whose first jump has IF_LOGIN "1" shows the image
        // again.
        requireView().findViewById<ImageView>(R.id.iv_year_bill).visibility = View.GONE
        if (list.isNotEmpty()) {
            for (data in list) {
                // Each matching entry with buttons loads its first button image. If several
                // entries match, the last one with a jump array decides the stored flag, the
                // address and the visibility.
                if (data.T_C_ID == "74") {
                    val datalist = data.BUTTON_ARRAY
                    if (datalist.isNullOrEmpty()) {
                        continue
                    }
                    val jumpList = datalist[0].JUMP_ARRAY
                    // The image loads even when no jump data follows, but the view stays hidden
                    // because visibility was set to GONE above.
                    val url = CommenOpenUtil.buildGlideUrl(datalist[0].IMAGE)
                    Glide.with(requireActivity())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .error(R.drawable.default_16_9)
                        .into(requireView().findViewById<ImageView>(R.id.iv_year_bill))
                    if (jumpList.isNullOrEmpty()) {
                        continue
                    }

                    isLogin = jumpList[0]!!.IF_LOGIN
                    yearBillUrl = jumpList[0]!!.JUMP_ADDRESS
                    if (jumpList[0]!!.IF_LOGIN == "1") {
                        requireView().findViewById<ImageView>(R.id.iv_year_bill).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<ImageView>(R.id.iv_year_bill).visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * 获取年度账单信息错误
     */
    override fun getYearBillError() {
        requireView().findViewById<ImageView>(R.id.iv_year_bill).visibility = View.GONE
    }

    private fun setSubAndDateView(name: String, date: String) {
        // Days until the exam: getTimeSpan returns date minus now in whole days, truncated, and 1
        // is added. An exam 3 days 5 hours away gives 3 + 1 = 4; an exam that passed 10 hours ago
        // gives 0 + 1 = 1. Only a span of -2 days or less makes the result negative and hides the
        // view.
        val dayInterval = TimeUtils.getTimeSpan(date, TimeUtils.getNowString(), TimeConstants.DAY) + 1
        if (dayInterval < 0) {
            requireView().findViewById<TextView>(R.id.tv_exam_countdown).visibility = View.GONE
            return
        }
        requireView().findViewById<TextView>(R.id.tv_exam_countdown).visibility = View.VISIBLE
        val view = requireView().findViewById<TextView>(R.id.tv_exam_countdown)
        // Highlights only the day count. The text before it is 1 character, the name, 4 characters
        // and a space, so the count starts at name.length + 6. A 2-character name and 12 days
        // color characters 8 to 10.
        TextUtil.makeText(view, "距${name}考试还剩 $dayInterval 天", name.length + 6, name.length + 6 + dayInterval.toString().length,"#FF3501",null)

    }

    /**
     * 获取轮播图数据(新)成功
     */
    override fun getBannerListSuccessNew(banner: Response<CommonModelNew<BannerItemNew>>) {
        // Null or empty rows hide the banner and skip the cache, leaving the last saved JSON for
        // getBannerListError.
        val rows = banner.data.rows
        if (rows.isNullOrEmpty()) {
            requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.GONE
            return
        } else {
            // Rows are only shown and cached when the status is 200; any other status leaves the
            // banner as it was.
            if (banner.status == 200 && banner.data.rows.isNotEmpty()) {
                requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.VISIBLE
                // The rows are cached as JSON so a later failed request can still render them.
                val bannerJson = GsonUtils.toJson(banner.data.rows)
                spNormal().put("banner", bannerJson)
                initBanner(banner.data.rows)
            }
        }
    }

    /**
     * 获取轮播图数据(新)失败 加载本地数据
     */
    override fun getBannerListError() {
        // Fallback path: an empty cache hides the banner; otherwise the saved rows are parsed back
        // and rendered.
        val bannerJson = getBannerDataFromLocal()
        if (TextUtils.isEmpty(bannerJson)) {
            requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.GONE
            return
        }
        initBanner(jsonToList(bannerJson))
    }

    /**
     * 获取本地Banner json
     */
    private fun getBannerDataFromLocal() = spNormal().getString("banner")

    /**
     * 本地Banner json 转列表
     */
    private fun jsonToList(bannerJson: String): List<BannerItemNew> {
        // TypeToken keeps the List<BannerItemNew> element type that generic erasure would lose, so
        // Gson builds BannerItemNew objects.
        val listType = object : TypeToken<List<BannerItemNew>>() {}.type
        return GsonUtils.fromJson(bannerJson, listType)
    }

    /**
     * 初始化轮播图
     */
    private fun initBanner(mBannerPicList: List<BannerItemNew>) {
        // Only items with a non-empty course_image become pictures.
        val imageUrls = mutableListOf<String>()
        mBannerPicList.forEach {
            if (!it.course_image.isNullOrEmpty()) {
                imageUrls.add(it.course_image)
            }
        }
        val mBannerView = requireView().findViewById<BannerView>(R.id.bannerView)
        // The height is the width minus 30dp, at a 23:9 ratio, in integer arithmetic. At 1080px
        // wide and density 3: (1080 - 90) * 9 / 23 = 387px.
        mBannerView.layoutParams.height =
            (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f)) * 9/23
        mBannerView.setData(mActivity, imageUrls, object : BannerView.OnBannerPicClickListener {
            override fun onBannerPicClick(position: Int) {
                CommenOpenUtil.setNoteRecord(0,"选课-轮播图",69);
                // A tap records the event and opens the course at that position. course_id must be
                // non-null there, or !! throws.
                CommonUtil.sendCourseDel(mActivity, mBannerPicList[position].course_id!!, 0, "RecommendFragment", "")
            }
        })
    }

    override fun onClick(v: View?) {
        // Matches by view identity: each branch looks the view up again, and View equality is
        // reference equality, so v must be one of the views wired in initView.
        when (v) {
            // Look-more hides itself, starts the dots and asks for the next page. The page
            // callbacks stop the dots and either show the button again or, on error, undo the page
            // increment.
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience) -> {
                requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.GONE
                experienceLoadingView.startAnimation()
                mExperiencePage++
                getMPresenter()?.getMoreOpenClassList(mExperiencePage)
            }
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique) -> {
                requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.GONE
                boutiqueLoadingView.startAnimation()
                mBoutiquePage++
                getMPresenter()?.getNewMoreBoutiqueList(mBoutiquePage)
            }
            requireView().findViewById<TextView>(R.id.tv_exam_countdown) -> {
                Router.with()
                    .host("userCenter")
                    .path("examCountdown")
                    .forward()
            }
            requireView().findViewById<LinearLayout>(R.id.rlLive) -> {
                CommenOpenUtil.setNoteRecord(0,"选课-今日公开课",70);
                CommenOpenUtil.sentActivity(requireContext(),"course","livePage");
            }
            requireView().findViewById<LinearLayout>(R.id.ll_dakake) -> {
                CommenOpenUtil.setNoteRecord(0,"选课-行业岗位课",71);
                ChooseCourseActivity.sentIntent(requireActivity(),"999");
            }
            requireView().findViewById<LinearLayout>(R.id.ll_tongshi) -> {
                CommenOpenUtil.setNoteRecord(0,"选课-通识课程",72);
                CommenOpenUtil.sentActivity(requireContext(),"boutique","classList");
            }
            requireView().findViewById<LinearLayout>(R.id.ll_liuxuesheng) -> {//语音留学
                toStudyAbroad()
            }
            requireView().findViewById<LinearLayout>(R.id.ll_dushuhui) -> {
                CommenOpenUtil.setNoteRecord(0,"选课-读书会",74);
                go2FlutterActivity("read_book")
            }
        }
    }

    /***
     * 去语音留学
     */
    private fun toStudyAbroad(){
        // A paused player is resumed before the voice screen opens; any other player state is left
        // as is.
        if (StarrySky.with().isPaused()) {
            /**
             * 恢复播放
             */
            StarrySky.with().restoreMusic()
        }
        var intent = Intent(activity, StudyAbroadVoiceActivity2::class.java)
        activity?.startActivity(intent)
    }

    private fun routerJump(host: String, path: String) {
        Router.with(this@RecommendFragment)
            .host(host)
            .path(path)
            .forward()
    }

    /**
     * Opens the shared flutter route with the named page passed as the router string.
     */
    private fun go2FlutterActivity(router: String) {
        Router.with(this@RecommendFragment)
            .host("app")
            .path("flutter")
            .putString("router", router)
            .forward()
    }

    /**
     * 获取课程列表成功
     */
    override fun getCourseListSuccess(experienceList: SPCommonListModel<CourseItem>, boutiqueList: SPCommonListModel<CourseItem>) {
        // Handles the page 1 response from initNetData: it clears the lists on refresh, appends
        // rows, updates section visibility and rebuilds both adapters.
        dismissLoadingDialog()
        // On a refresh the old rows are cleared first. Otherwise rows append to whatever the lists
        // already hold, which is why TagChangeEvent clears them before reloading.
        if (isRefresh) {
            mExperienceList.clear()
            mBoutiqueList.clear()
            isRefresh = false
            endRefresh()
        }
        mExperienceList.addAll(experienceList.rows)
        mBoutiqueList.addAll(boutiqueList.rows)

        if (mExperienceList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_experience).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_experience).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvExperienceCourseType).text = "公开课"
        }

        if (mBoutiqueList.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_boutique).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_boutique).visibility = View.VISIBLE
        }
        mExperienceTotal = experienceList.total
        // Look-more shows only while the server total exceeds the loaded rows. A total of 25 with
        // 10 loaded shows it; a total of 10 with 10 loaded hides it.
        if (mExperienceTotal <= mExperienceList.size) {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.VISIBLE
        }
        // The empty state appears only when both lists are empty; one non-empty section is enough
        // for the content state.
        if (mExperienceList.size == 0 && mBoutiqueList.size == 0) {
            switchEmptyStatus()
        } else {
            switchContentStatus()
        }
        // A new adapter is created over the same list objects on every call. Later pages change
        // those lists and call notifyDataSetChanged on the current adapter.
        mExperienceAdapter = CourseAdapter(activity?.applicationContext, mExperienceList)
        mExperienceAdapter.setOnItemClickListener { _, _, position ->
            LogUtils.e("courseId=${mExperienceList[position].COURSEID!!}")
            CommenOpenUtil.setNoteRecord(0,"选课-公开课",75);
            CommonUtil.sendCourseDel(mActivity, mExperienceList[position].COURSEID!!, 0, "RecommendFragment", "")
        }
        val recyclerExperience = requireView().findViewById<RecyclerView>(R.id.recycler_experience)
        recyclerExperience.layoutManager = LinearLayoutManager(activity)
        recyclerExperience.adapter = mExperienceAdapter
        // Child-view clicks go through checkLogin with this list and adapter, so getOrderIdSuccess
        // can update the right row.
        mExperienceAdapter.setOnItemChildClickListener { _, _, position ->
            checkLogin(mExperienceList, position, mExperienceAdapter)
        }

        mBoutiqueTotal = boutiqueList.total
        if (mBoutiqueTotal <= mBoutiqueList.size) {
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.VISIBLE
        }

        mBoutiqueAdapter = CourseAdapter(activity?.applicationContext, mBoutiqueList)
        mBoutiqueAdapter.setOnItemClickListener { _, _, position ->
            CommenOpenUtil.setNoteRecord(0,"选课-精品课",76);
            CommonUtil.sendCourseDel(mActivity, mBoutiqueList[position].COURSEID!!, 0, "RecommendFragment", "")
        }
        val recyclerBoutique = requireView().findViewById<RecyclerView>(R.id.recycler_boutique)
        recyclerBoutique.layoutManager = LinearLayoutManager(activity)
        recyclerBoutique.adapter = mBoutiqueAdapter
        mBoutiqueAdapter.setOnItemChildClickListener { _, _, position ->
            checkLogin(mBoutiqueList, position, mBoutiqueAdapter)
        }
    }

    /**
     * Logged-out users are routed to login. Otherwise the presenter is asked for an order id for
     * this row, and getOrderIdSuccess or getOrderIdError closes the dialog.
     */
    private fun checkLogin(mList: MutableList<CourseItem>, position: Int, mCourseAdapter: CourseAdapter) {
        if (!UserConfig.instance.isLogin) {
            Router.with(requireContext())
                .host("login")
                .path("main")
                .forward()
        } else {
            showLoadingDialog()
            // 获取orderId
            getMPresenter()?.getOrderId(position, mList, mCourseAdapter)
        }
    }

    /**
     * 获取课程列表失败
     */
    override fun getCourseListError(msg: String?) {
        // A failed first page shows the error status, and retryOnLoadFailed restarts every request
        // from there.
        dismissLoadingDialog()
        switchErrorStatus()
    }

    /**
     * 获取orderId成功
     */
    override fun getOrderIdSuccess(position: Int, mCourseAdapter: CourseAdapter) {
        dismissLoadingDialog()
        // Updates only the tapped row, through the adapter that started the request.
        mCourseAdapter.updateJoinStatus(position)
        ToastUtils.showShort("加入成功")
    }

    /**
     * 获取orderId失败
     */
    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        // The error text is shown only when present; a null message just closes the dialog.
        msg?.let { ToastUtils.showShort(it) }
    }

    /**
     * 获取体验课列表成功
     */
    override fun getExperienceListSuccess(list: List<CourseItem>) {
        // Older page callback: it compares the page number with mExperienceTotal before appending.
        // The (new) variant compares the loaded row count with the response total instead.
        experienceLoadingView.stopAnimation()
        if (mExperiencePage < mExperienceTotal) {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.VISIBLE
        }
        mExperienceList.addAll(list)
        mExperienceAdapter.notifyDataSetChanged()
    }

    /**
     * 获取体验课列表成功(新)
     */
    override fun getNewExperienceListSuccess(list: SPCommonListModel<CourseItem>) {
        experienceLoadingView.stopAnimation()
        // Appends first, then compares loaded rows with the response total. 10 loaded plus 10 new
        // rows gives 20 < 25, so the button returns; 5 more rows make 25 and hide it.
        mExperienceList.addAll(list.rows)
        if (mExperienceList.size < list.total) {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.GONE
        }

        mExperienceAdapter.notifyDataSetChanged()
    }

    /**
     * 获取体验课列表失败
     */
    override fun getExperienceListError() {
        // Brings the button back and undoes the increment from onClick, so the next tap asks for
        // the same page again. A failed page 2 sets the counter back to 1, and the retry requests
        // page 2.
        experienceLoadingView.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.VISIBLE
        mExperiencePage--
    }

    /**
     * 获取精品课列表成功
     */
    override fun getBoutiqueListSuccess(list: List<CourseItem>) {
        // Mirror of getExperienceListSuccess for the boutique list.
        boutiqueLoadingView.stopAnimation()
        if (mBoutiquePage < mBoutiqueTotal) {
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.VISIBLE
        }
        mBoutiqueList.addAll(list)
        mBoutiqueAdapter.notifyDataSetChanged()
    }

    /**
     * 获取精品课列表成功(新)
     */
    override fun getNewBoutiqueListSuccess(list: SPCommonListModel<CourseItem>) {
        // Mirror of getNewExperienceListSuccess: button visibility follows loaded rows versus the
        // response total.
        boutiqueLoadingView.stopAnimation()
        mBoutiqueList.addAll(list.rows)
        if (mBoutiqueList.size < list.total) {
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.GONE
        }
        mBoutiqueAdapter.notifyDataSetChanged()
    }

    /**
     * 获取精品课列表失败
     */
    override fun getBoutiqueListError() {
        // Undoes the increment from onClick, so a retry repeats the failed page.
        boutiqueLoadingView.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.VISIBLE
        mBoutiquePage--
    }

    /**
     * 获取课程类型成功
     */
    override fun getMealTypeSuccess(response: Response<Int>, mainId: Int) {
        // Closes the loading dialog, then opens the screen for the course type in response.data,
        // with mainId as the id extra. A 2 or any unlisted code falls to the else branch and only
        // shows a toast.
        dismissLoadingDialog()

        when (response.data) {
            1 -> { // 单课
                go2Single(mainId)
            }

            3 -> { // 固定课程
                go2Detail(mainId)
            }

            4 -> { // 任选套餐
                go2Meal(mainId)
            }

            5 -> { // 系列课程
                go2Series(mainId)
            }

            else -> { // 待开课
                ToastUtils.showLong("该课程开课时间待定，请联系客服或助教老师。")
            }
        }
    }

    /**
     * 获取课程类型错误
     */
    override fun getMealTypeError() {
        // Closes the dialog and asks the user to retry; no navigation happens.
        dismissLoadingDialog()
        ToastUtils.showShort("判断课程类型失败,请重试")
    }

    override fun attachLayoutRes() = R.layout.fragment_recommend

    override fun useEventBus() = true

    /**
     * Retrying from the error status repeats the full startGetData path.
     */
    override fun retryOnLoadFailed() {
        startGetData()
    }

    /**
     * The four go2 helpers differ only in the target activity; each passes the course id under the
     * "id" extra.
     */
    private fun go2Single(i: Int) {
        val single = Intent(context, CourseSingleActivity::class.java)
        single.putExtra("id", i)
        startActivity(single)
    }

    private fun go2Detail(i: Int) {
        val detail = Intent(context, CourseDetailActivity::class.java)
        detail.putExtra("id", i)
        startActivity(detail)
    }

    private fun go2Meal(i: Int) {
        val meal = Intent(context, CourseMealActivity::class.java)
        meal.putExtra("id", i)
        startActivity(meal)
    }

    private fun go2Series(i: Int) {
        val series = Intent(context, CourseSeriesActivity::class.java)
        series.putExtra("id", i)
        startActivity(series)
    }

    /**
     * Saved main tag, assigned in showTagLayout.
     */
    private lateinit var mainSelected: String
    /**
     * POSTING mode runs the handler on the thread that posted the event. Login or logout refreshes
     * everything; status 0 also fetches the exam date, and any other status hides the countdown.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        onRefreshBegin(null)
        if (loginEvent.status == 0) {//登陆获取考试时间
            getMPresenter()?.getSubAndDate()
        } else {//退出登陆隐藏
            requireView().findViewById<TextView>(R.id.tv_exam_countdown).visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(tagChangeEvent: TagChangeEvent) {//监听标签改变
        // Resets paging and clears both lists before reloading. isRefresh is false here, so
        // without the clear getCourseListSuccess would append the new tag's first page to the old
        // rows.
        mExperiencePage = 1
        mBoutiquePage = 1
        mExperienceList.clear()
        mBoutiqueList.clear()
        startGetData()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(homeMusicTitleEvent: HomeMusicTitleEvent) {//监听音频改变
        // Title set from another screen. The next PLAYING stage or onResume overwrites it.
        title_lxs.text = homeMusicTitleEvent.title
    }

    /**
     * With no threadMode given, EventBus uses POSTING, as the other handlers do. A completed
     * payment reloads everything through the refresh path.
     */
    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        //支付成功
        onRefreshBegin(null)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ExamCountDownEvent) {//监听考试时间改变
        // Fetches the exam date again so the countdown shows the change.
        getMPresenter()?.getSubAndDate()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.e("开始轮播banner")
        LogUtils.e("onResume")
        // Banner autoplay runs only while the fragment is resumed; onPause cancels it.
        requireView().findViewById<BannerView>(R.id.bannerView).start()
        MusicConstant.voiceTitleData?.let {
            CommenOpenUtil.setGlideUrl(
                mActivity,
                iv_avatar,
                it.categoryImage[4].F_MONGOID
            )
        }
        // With no current song, the title becomes empty, since null text shows nothing.
        title_lxs.text = StarrySky.with().getNowPlayingSongInfo()?.songName
    }

    override fun onPause() {
        super.onPause()
        LogUtils.e("暂停轮播banner")
        // Stops banner autoplay while the fragment is not in the foreground.
        requireView().findViewById<BannerView>(R.id.bannerView).cancel()
    }
}
