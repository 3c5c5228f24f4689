/*
 * Shows a course-selection page for one phase tag: a banner carousel, a horizontal row of live
 * broadcasts, two paged course lists, a list of recorded courses and an optional year-report
 * image. initView wires the views and adapters, and realLoad then starts startGetData, which sends
 * every presenter request at once. Each result arrives in its own Success or Error callback, which
 * fills the shared backing list and toggles only its own section. Pull-to-refresh and the login,
 * tag-change and payment events all go through onRefreshBegin. It resets the offsets, clears the
 * lists and sends the requests again. The "more" links page the two master-course lists by moving
 * each start offset forward by its limit.
 */
package com.lanletro.course.career_plan_fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.banner.BannerView
import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.ExamCountDownEvent
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.bean.event.TagChangeEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.course.Category
import com.lanletro.course.LiveModel
import com.lanletro.course.PhaseTagChildBean
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.lanletro.course.SPSocialBannerItem
import com.lanletro.course.YearBillBean
import com.lanletro.course.career_plan_course.CareerPlanCourseActivity
import com.lanletro.course.career_plan_select_project.SelectProjectActivity
import com.lanletro.course.course_detail.CourseDetailActivity
import com.lanletro.course.course_meal.CourseMealActivity
import com.lanletro.course.course_series.CourseSeriesActivity
import com.lanletro.course.course_single.CourseSingleActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.reflect.TypeToken
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own presenter view and click listener. The list state lives in the fields below
 * and is shared by the request callbacks, the click handlers and onRefreshBegin.
 */
class CareerPlanFragment : BaseLazyMVPFragment<CareerPlanCourseView, CareerPlanCoursePresenter>(),
    CareerPlanCourseView, View.OnClickListener {

    companion object {
        /**
         * Stores the bean under the key "phaseTagChildBean", which initView reads back. A fragment
         * built without this factory has a null tagBean and an empty TAG_SEC_SELECT_ID.
         */
        fun getInstance(phaseTagChildBean: PhaseTagChildBean): CareerPlanFragment {
            val fragment = CareerPlanFragment()
            val bundle = Bundle()
            bundle.putParcelable("phaseTagChildBean", phaseTagChildBean)
            fragment.arguments = bundle
            return fragment
        }
    }

    // 直播相关
    private var mLives: MutableList<LiveModel> = mutableListOf()
    /**
     * Wraps mLives itself, so the live row updates by changing mLives and then calling
     * notifyDataSetChanged.
     */
    private lateinit var livebroadAdapter: LivebroadAdapter
    /**
     * Copied from IF_LOGIN of the first jump entry in getYearBillSuccess; the year-bill click
     * handler compares it with "1".
     */
    private var isLogin: String? = ""
    /**
     * Jump address whose query part setYearBillUrl parses; it stays empty until year-bill data
     * arrives.
     */
    private var yearBillUrl: String? = ""
    /**
     * Id of the phase tag, sent with every course request and passed to SelectProjectActivity.
     */
    private var TAG_SEC_SELECT_ID: String = ""
    /**
     * Set by onRefreshBegin so that a later course callback ends the pull-to-refresh animation.
     */
    private var isRefresh = false
    private var eduTag: String = ""
    /**
     * Animates while the next lecture page loads; getMasterCourseListSuccess stops it for type 1.
     */
    private lateinit var lectureLoadingView: DotLoadingView

    // 名师讲堂
    private var mLectureLimit = 4
    /**
     * Offset of the next lecture page; each "more" click adds mLectureLimit, so pages start at 0,
     * 4, 8 and so on.
     */
    private var mLectureStart = 0
    private lateinit var mLectureAdapter: CareerCourseAdapter
    /**
     * Backing list of mLectureAdapter. Pages are appended to it, and only onRefreshBegin clears
     * it.
     */
    private val mLectureList = mutableListOf<SPCourseModel>()

    // 录播课程
    private var mRecordStart = 0
    /**
     * Created again in initCourseNewAdapter every time playback results arrive.
     */
    private lateinit var mRecordAdapter: CareerCourseAdapter
    private val mRecordList = mutableListOf<SPCourseModel>()

    //榜单课程
    private var mBillBoardLimit = 5
    /**
     * Offset of the next billboard page, moving 0, 5, 10 with mBillBoardLimit.
     */
    private var mBillboardStart = 0
    private lateinit var mBillboardAdapter: CareerCourseAdapter
    private val mBillboardList = mutableListOf<SPCourseModel>()
    private lateinit var billboardLoadingView: DotLoadingView

    private var tagBean: PhaseTagChildBean? = null

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_careerplan
    }

    override fun createPresenter(): CareerPlanCoursePresenter {
        return CareerPlanCoursePresenter()
    }

    /**
     * Must run after the view exists, because the adapter helpers call requireView(). It registers
     * this fragment as the listener for the two "more" links and the four entry tiles, then builds
     * the lecture, billboard and live adapters.
     */
    override fun initView(view: View) {
        tagBean = arguments?.getParcelable("phaseTagChildBean")
        lectureLoadingView = view.findViewById(R.id.lecture_loading_view)
        billboardLoadingView = view.findViewById(R.id.billboard_loading_view)
        view.findViewById<TextView>(R.id.tvLiveLectureMore).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tvBillboardMore).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_sel_course).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_sel_project).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_listen_book).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_all_course).setOnClickListener(this)
        // Without a bean, TAG_SEC_SELECT_ID stays "" and the course requests go out with an empty
        // tag id.
        tagBean?.let {
            TAG_SEC_SELECT_ID = it.id
            LogUtils.e("tag == ${it.name}/${it.id}")
        }
        initLectureAdapter()
        initBillboardAdapter()
        livebroadAdapter = LivebroadAdapter(requireContext(), mLives)
        // The live row scrolls horizontally, while the course lists use vertical layout managers.
        requireView().findViewById<RecyclerView>(R.id.live_recyclerView).apply {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
            adapter = livebroadAdapter
        }
        // Starts live playback with the tapped item's STU_URL, token, COURSEID and SDKID. The
        // position indexes mLives directly, so the adapter must stay backed by that same list.
        livebroadAdapter.setOnItemClickListener { adapter, view, position ->
            val livePlayUtil = PlayUtil()
            livePlayUtil.startGSLive(requireActivity() as AppCompatActivity, mLives[position].STU_URL, mLives[position].token, "${mLives[position].COURSEID}", mLives[position].SDKID)
        }
    }

    override fun realLoad() {
        startGetData()
    }

    /**
     * Reads the stored "tag_e" value, switches the page to its loading state and sends all
     * requests. retryOnLoadFailed reuses it for the same full load.
     */
    private fun startGetData() {
        eduTag = spUtil().getString("tag_e")
        LogUtils.e("startGetData()==${TAG_SEC_SELECT_ID}")
        switchLoadingStatus()
        initConnectNet()
    }

    /**
     * Binds the year-bill click handler again, then makes six presenter calls. Each call has its
     * own callback, which updates only its own section.
     */
    private fun initConnectNet() {
        // When isLogin is "1" and an address is known, the address is parsed and routed. With no
        // address the tap does nothing. When isLogin is anything else, the login route opens.
        requireView().findViewById<ImageView>(R.id.iv_year_bill).setOnClickListener {
            if (isLogin == "1") {
                if (yearBillUrl.isNullOrEmpty()) {
                    return@setOnClickListener
                } else {
                    setYearBillUrl()
                }
            } else {
                Router.with(mActivity).host("login").path("main").forward()
            }
        }
        getMPresenter()?.getBannerList("57")
        getMPresenter()?.getLiveCourseList()
        // Type 1 feeds the lecture section with page size mLectureLimit, and the call two lines
        // down uses type 3 for the billboard. The success callback tests only for type 1, so every
        // other type lands in the billboard branch.
        getMPresenter()?.getMasterCourseList(TAG_SEC_SELECT_ID, 1, mLectureStart, mLectureLimit)
        // Playback courses always ask for 4 items starting at mRecordStart, which is reset only by
        // onRefreshBegin.
        getMPresenter()?.getPlaybackCourseList(TAG_SEC_SELECT_ID, mRecordStart, 4)
        getMPresenter()?.getMasterCourseList(TAG_SEC_SELECT_ID, 3, mBillboardStart, mBillBoardLimit)
        getMPresenter()?.getYearBillData()
    }

    /**
     * Both whole-item and child clicks record note code 85 and open the course details for that
     * row's COURSEID, using the position as an index into mLectureList.
     */
    private fun initLectureAdapter() {
        mLectureAdapter = CareerCourseAdapter(requireActivity(), mLectureList, 0)
        mLectureAdapter.setOnItemClickListener { adapter, view, position ->
            CommenOpenUtil.setNoteRecord(0, "选课", 85)
            CommonUtil.sendCourseDel(requireActivity(), mLectureList[position].COURSEID, position, "CareerPlanFragment", "")
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_live_lecture).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mLectureAdapter
        }
        mLectureAdapter.setOnItemChildClickListener { _, _, position ->
            CommenOpenUtil.setNoteRecord(0, "选课", 85)
            CommonUtil.sendCourseDel(requireActivity(), mLectureList[position].COURSEID, position, "CareerPlanFragment", "")
        }
    }

    /**
     * Works like the lecture list, with adapter style 2 and note code 87, and indexes
     * mBillboardList.
     */
    private fun initBillboardAdapter() {
        mBillboardAdapter = CareerCourseAdapter(requireActivity(), mBillboardList, 2)
        mBillboardAdapter.setOnItemClickListener { adapter, view, position ->
            CommenOpenUtil.setNoteRecord(0, "选课", 87)
            CommonUtil.sendCourseDel(requireActivity(), mBillboardList[position].COURSEID, position, "CareerPlanFragment", "")
        }
        requireView().findViewById<RecyclerView>(R.id.rcw_billboard).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mBillboardAdapter
        }
        mBillboardAdapter.setOnItemChildClickListener { _, _, position ->
            CommenOpenUtil.setNoteRecord(0, "选课", 87)
            CommonUtil.sendCourseDel(requireActivity(), mBillboardList[position].COURSEID, position, "CareerPlanFragment", "")
        }
    }

    /**
     * Type 1 updates the lecture section and anything else updates the billboard. With
     * mLectureLimit 4, a page of 4 keeps "more" visible and a page of 3 hides it. An empty page
     * hides the whole section if nothing was loaded before; otherwise it hides only the "more"
     * link.
     */
    override fun getMasterCourseListSuccess(datas: MutableList<SPCourseModel>?, category: Category?, type: Int) {
        // The first master-course callback after a refresh ends the refresh animation and clears
        // the flag.
        if (isRefresh) {
            isRefresh = false
            endRefresh()
        }
        // Compares the boxed values, so this is true only when type is 1.
        if (1.equals(type)) {
            lectureLoadingView.stopAnimation()
            setTopLine(category, requireView().findViewById<ImageView>(R.id.iv_liveLecture), requireView().findViewById<TextView>(R.id.tvLiveLecture))
            if (datas.isNullOrEmpty()) {
                if (mLectureList.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_live_lecture).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvLiveLectureMore).visibility = View.GONE
                }
            } else {
                // A page shorter than the limit is treated as the last page.
                if (datas.size < mLectureLimit) {
                    requireView().findViewById<TextView>(R.id.tvLiveLectureMore).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvLiveLectureMore).visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.ll_live_lecture).visibility = View.VISIBLE
                // Appends, so the earlier pages stay in the list that the adapter shows.
                mLectureList.addAll(datas)
                mLectureAdapter.notifyDataSetChanged()
            }
        } else {
            billboardLoadingView.stopAnimation()
            setTopLine(category, requireView().findViewById<ImageView>(R.id.iv_billboard), requireView().findViewById<TextView>(R.id.tvBillboard))
            if (datas.isNullOrEmpty()) {
                if (mBillboardList.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.ll_billboard).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvBillboardMore).visibility = View.GONE
                }
            } else {
                if (datas.size < mBillBoardLimit) {
                    requireView().findViewById<TextView>(R.id.tvBillboardMore).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tvBillboardMore).visibility = View.VISIBLE
                }
                requireView().findViewById<LinearLayout>(R.id.ll_billboard).visibility = View.VISIBLE
                mBillboardList.addAll(datas)
                mBillboardAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Fills a section header: the text comes from category.name and the background from
     * bg_picture, built through CommenOpenUtil.buildGlideUrl. DiskCacheStrategy.RESOURCE caches
     * only the decoded result, and a failed load shows the fixed error drawable.
     */
    private fun setTopLine(category: Category?, img: ImageView, textView: TextView) {
        textView.text = category?.name
        val url = CommenOpenUtil.buildGlideUrl(category?.bg_picture)
        requireActivity().let {
            Glide.with(it)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.bg_item_select_project_tab_page_sec)
                .into(img)
        }
    }

    /**
     * A failed request hides the whole section of that type, not just its "more" link.
     */
    override fun getMasterCourseListError(type: Int) {
        if (type == 1) {
            requireView().findViewById<LinearLayout>(R.id.ll_live_lecture).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_billboard).visibility = View.GONE
        }
    }

    /**
     * This callback calls switchContentStatus, and the playback error calls switchErrorStatus. The
     * playback request therefore decides the page state, while the other requests only toggle
     * their own views.
     */
    override fun getPlaybackCourseListSuccess(data: MutableList<SPCourseModel>, category: Category?) {
        switchContentStatus()
        setTopLine(category, requireView().findViewById<ImageView>(R.id.iv_course_new), requireView().findViewById<TextView>(R.id.tvCourseNew))
        if (isRefresh) {
            endRefresh()
        }
        if (data.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_course_new).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_course_new).visibility = View.VISIBLE
            mRecordList.addAll(data)
            // The adapter is rebuilt and attached again over the full mRecordList on every
            // successful result.
            initCourseNewAdapter()
        }
    }

    /**
     * Uses adapter style 1 and note code 86. Clicks index mRecordList, which must stay the
     * adapter's backing list.
     */
    private fun initCourseNewAdapter() {
        mRecordAdapter = CareerCourseAdapter(requireContext(), mRecordList, 1)
        mRecordAdapter.setOnItemClickListener { adapter, view, position ->
            CommenOpenUtil.setNoteRecord(0, "选课", 86)
            CommonUtil.sendCourseDel(requireActivity(), mRecordList[position].COURSEID, position, "CareerPlanFragment", "")
        }
        requireView().findViewById<RecyclerView>(R.id.rcw_courseNew).apply {
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mRecordAdapter
        }
        mRecordAdapter.setOnItemChildClickListener { _, _, position ->
            CommenOpenUtil.setNoteRecord(0, "选课", 86)
            CommonUtil.sendCourseDel(requireActivity(), mRecordList[position].COURSEID, position, "CareerPlanFragment", "")
        }
    }

    override fun getPlaybackCourseListError() {
        switchErrorStatus()
    }

    /**
     * Appends to mLives, which onRefreshBegin clears first, so a refresh does not show duplicate
     * items.
     */
    override fun getRecommendLiveSuccess(lists: MutableList<LiveModel>) {
        if (lists.isNotEmpty()) {
            requireView().findViewById<RecyclerView>(R.id.live_recyclerView).visibility = View.VISIBLE
            mLives.addAll(lists)
            livebroadAdapter.notifyDataSetChanged()
        } else {
            requireView().findViewById<RecyclerView>(R.id.live_recyclerView).visibility = View.GONE
        }
    }

    /**
     * A failure hides the live row and shows a short toast.
     */
    override fun getRecommendLiveError() {
        requireView().findViewById<RecyclerView>(R.id.live_recyclerView).visibility = View.GONE
        ToastUtils.showShort("直播请求失败")
    }

    /**
     * Hides the image first, then scans for entries whose T_C_ID is "74". For each match, the
     * first button supplies the image, and its first jump entry supplies IF_LOGIN and the address.
     * The image becomes visible only when IF_LOGIN is "1". If several entries match, the last one
     * with jump data wins.
     */
    override fun getYearBillSuccess(list: List<YearBillBean>) {
        requireView().findViewById<ImageView>(R.id.iv_year_bill).visibility = View.GONE
        if (list.isNullOrEmpty()) {
        } else {
            for (yearBillItem in list) {
                if (yearBillItem.T_C_ID == "74") {
                    if (yearBillItem.BUTTON_ARRAY.isNullOrEmpty()) {

                    } else {
                        yearBillItem.BUTTON_ARRAY?.let {
                            val jumpList = it[0].JUMP_ARRAY
                            val imgUrl = it[0].IMAGE
                            val url = CommenOpenUtil.buildGlideUrl(imgUrl)
                            requireActivity().let { activity ->
                                Glide.with(activity)
                                    .asBitmap()
                                    .load(url)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .error(R.drawable.default_16_9)
                                    .into(requireView().findViewById<ImageView>(R.id.iv_year_bill))
                            }
                            if (jumpList.isNullOrEmpty()) {

                            } else {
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
            }
        }
    }

    /**
     * On failure the image stays hidden, and isLogin and yearBillUrl keep their earlier values.
     */
    override fun getYearBillError() {
        requireView().findViewById<ImageView>(R.id.iv_year_bill).visibility = View.GONE
    }


    // Reads host, path, title and htmlUrl from the query part of the jump address and routes there
    private fun setYearBillUrl() {
        // Example: "x?host=web&path=page&title=T&htmlUrl=h" splits into four pairs, giving host
        // "web", path "page", title "T" and url "h?stuId=" followed by the user id. Unknown keys
        // are ignored.
        val aList = yearBillUrl!!.split("?").getOrNull(1)?.split("&")
        if (aList.isNullOrEmpty()) {
        } else {
            var host = ""
            var path = ""
            var title = ""
            var htmlUrl = ""
            for (item in aList) {
                val bItem = item.split("=")
                if (bItem.size < 2) continue
                if (bItem[0] == "host") {
                    host = bItem[1]
                } else if (bItem[0] == "path") {
                    path = bItem[1]
                } else if (bItem[0] == "title") {
                    title = bItem[1]
                } else if (bItem[0] == "htmlUrl") {
                    // The user id is appended only when routing, so the current user's id is
                    // always the one sent.
                    htmlUrl = "${bItem[1]}?stuId="
                }
            }
            CommenOpenUtil.setNoteRecord(0, "选课-年度报告", 92)
            Router.with(this@CareerPlanFragment)
                .host(host)
                .path(path)
                .putString("title", title)
                .putString("url", "$htmlUrl${UserConfig.getInstance().userId}")
                .forward()
        }
    }


    /**
     * Caches the list as JSON under "spbanner" so that getBannerListError can show the last
     * banners that were received.
     */
    override fun getBannerListSuccess(banner: MutableList<SPSocialBannerItem>) {
        if (banner.isNullOrEmpty()) {
            requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.GONE
        } else {
            requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.VISIBLE
            val bannerJsonData = GsonUtils.toJson(banner)
            spNormal().put("spbanner", bannerJsonData)
            initBanner(banner)
        }
    }

    /**
     * Falls back to the cached JSON. The carousel is hidden only when nothing was cached.
     */
    override fun getBannerListError() {
        val local = getBannerDataFromLocal()
        if (TextUtils.isEmpty(local)) {
            requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.GONE
        } else {
            val list = jsonToList(local!!)
            initBanner(list)
        }
    }

    private fun jsonToList(bannerJson: String): MutableList<SPSocialBannerItem> {
        // The anonymous TypeToken keeps the generic list type so that Gson can build
        // SPSocialBannerItem elements.
        return GsonUtils.fromJson(bannerJson, object : TypeToken<MutableList<SPSocialBannerItem?>?>() {}.type)
    }

    private fun getBannerDataFromLocal(): String? {
        return spNormal().getString("spbanner")
    }

    /**
     * Builds one image URL per item by appending F_MONGOID to a fixed prefix. The height is
     * (screen width − 30dp) × 9 / 23; on a 1080 px screen at density 3 that is (1080 − 90) × 9 /
     * 23 = 387 px after integer division.
     */
    private fun initBanner(mBannerPicList: MutableList<SPSocialBannerItem>) {
        val urlList = ArrayList<String>()
        for (i in mBannerPicList.indices) {
            urlList.add("http://banner-images.example/" + mBannerPicList[i].F_MONGOID)
        }
        requireView().findViewById<BannerView>(R.id.bannerView).layoutParams.height = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30f)) * 9 / 23
        requireView().findViewById<BannerView>(R.id.bannerView).setData(mActivity, urlList, object : BannerView.OnBannerPicClickListener {
            override fun onBannerPicClick(position: Int) {
                // Items with an empty F_MONGOID show a toast. The others record note code 69 and
                // open the course details by courseId.
                if (mBannerPicList[position].F_MONGOID.length > 0) {
                    CommenOpenUtil.setNoteRecord(0, "选课", 69)
                    CommonUtil.sendCourseDel(requireActivity(), mBannerPicList[position].courseId, position, "CareerPlanFragment", "")
                } else {
                    ToastUtils.showShort("暂时没有相关课程")
                }

            }
        })
    }

    /**
     * Matches the clicked view by looking up each candidate view again.
     */
    override fun onClick(v: View) {
        if (v == requireView().findViewById<TextView>(R.id.tvLiveLectureMore)) {
            //名师讲堂 更多
            requireView().findViewById<TextView>(R.id.tvLiveLectureMore).visibility = View.GONE
            lectureLoadingView.startAnimation()
            // After the first page, the start moves from 0 to 4, then to 8.
            mLectureStart += mLectureLimit
            getMPresenter()?.getMasterCourseList(TAG_SEC_SELECT_ID, 1, mLectureStart, mLectureLimit)

        } else if (v == requireView().findViewById<TextView>(R.id.tvBillboardMore)) {
            //榜单课程 更多
            requireView().findViewById<TextView>(R.id.tvBillboardMore).visibility = View.GONE
            billboardLoadingView.startAnimation()
            // The billboard start moves 0, 5, 10 with its page size of 5.
            mBillboardStart += mBillBoardLimit
            getMPresenter()?.getMasterCourseList(TAG_SEC_SELECT_ID, 3, mBillboardStart, mBillBoardLimit)

        } else if (v == requireView().findViewById<LinearLayout>(R.id.ll_all_course)) {
            //全部课程
            CommenOpenUtil.setNoteRecord(0, "选课", 81)
            // Passes the full tag bean to the all-courses screen.
            CareerPlanCourseActivity.startIntent(requireActivity(), tagBean!!)
        } else if (v == requireView().findViewById<LinearLayout>(R.id.ll_sel_course)) {
            //选课
            CommenOpenUtil.setNoteRecord(0, "选课", 82)
            Router.with(this)
                .host("careercourse")
                .path("careerChooseCourse")
                .forward()
        } else if (v == requireView().findViewById<LinearLayout>(R.id.ll_sel_project)) {
            //选专项
            CommenOpenUtil.setNoteRecord(0, "选课", 83)
            SelectProjectActivity.sentIntent(requireActivity(), TAG_SEC_SELECT_ID)
        } else if (v == requireView().findViewById<LinearLayout>(R.id.ll_listen_book)) {
            //听书
            CommenOpenUtil.setNoteRecord(0, "选课", 84)
            // go2FlutterActivity routes to host "app", path "flutter", with "read_book" as the
            // router extra.
            go2FlutterActivity("read_book")
        }
    }

    private fun go2FlutterActivity(router: String) {
        Router.with(this)
            .host("app")
            .path("flutter")
            .putString("router", router)
            .forward()
    }

    /**
     * Resets all offsets and clears the four backing lists, then sends the requests again, so the
     * results fill the lists from offset 0. The frame parameter is not read, which is why the
     * event handlers pass null.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        LogUtils.e("onRefreshBegin=")
        isRefresh = true
        mLectureStart = 0
        mRecordStart = 0
        mBillboardStart = 0
        mLives.clear()
        mLectureList.clear()
        mBillboardList.clear()
        mRecordList.clear()
        livebroadAdapter.notifyDataSetChanged()
        mLectureAdapter.notifyDataSetChanged()
        mBillboardAdapter.notifyDataSetChanged()
        if (::mRecordAdapter.isInitialized) mRecordAdapter.notifyDataSetChanged()
        initConnectNet()
    }

    /**
     * When the user is not logged in, opens the login route. Otherwise shows the loading dialog
     * and asks for an order id; getOrderIdSuccess then marks the same row on the given adapter as
     * joined.
     */
    private fun checkLogin(mList: MutableList<SPCourseModel>, position: Int, mCourseAdapter: CareerCourseAdapter) {
        if (!UserConfig.getInstance().isLogin) {
            Router.with(requireContext()).host("login").path("main").forward()
            return
        } else {
            showLoadingDialog()
            getMPresenter()?.getOrderId(position, mList[position].COURSEID, mCourseAdapter)
        }
    }

    /**
     * Every outcome dismisses the loading dialog that checkLogin opened.
     */
    override fun getOrderIdSuccess(position: Int, mCourseAdapter: CareerCourseAdapter) {
        dismissLoadingDialog()
        mCourseAdapter.updateJoinStatus(position)
        ToastUtils.showShort("加入成功")
    }

    /**
     * When msg is null, the dialog still closes but no toast is shown.
     */
    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        if (msg != null) {
            ToastUtils.showShort(msg)
        }
    }

    /**
     * Maps response.data to a screen: 1 single, 3 detail, 4 meal, 5 series. For example, data 4
     * opens CourseMealActivity with "id" = mainId. Any other value, including 2 and null, shows a
     * long toast.
     */
    override fun getMealTypeSuccess(response: Response<Int>, mainId: Int) {
        dismissLoadingDialog()
        when (response.data) {
            1 -> go2Single(mainId)
            3 -> go2Detail(mainId)
            4 -> go2Meal(mainId)
            5 -> go2Series(mainId)
            else -> {
                ToastUtils.showLong("该课程开课时间待定，请联系客服或助教老师。")
            }
        }
    }

    override fun getMealTypeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("判断课程类型失败,请重试")
    }

    /**
     * Runs the full load again, including the switch back to the loading state.
     */
    override fun retryOnLoadFailed() {
        startGetData()
    }

    /**
     * Returning true makes the base class register this fragment for the onEvent subscribers
     * below.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * All four go2 helpers pass the id under the key "id".
     */
    private fun go2Single(id: Int) {
        Intent(context, CourseSingleActivity::class.java).run {
            putExtra("id", id)
            startActivity(this)
        }
    }

    private fun go2Detail(id: Int) {
        Intent(context, CourseDetailActivity::class.java).run {
            putExtra("id", id)
            startActivity(this)
        }
    }

    private fun go2Meal(id: Int) {
        Intent(context, CourseMealActivity::class.java).run {
            putExtra("id", id)
            startActivity(this)
        }
    }

    private fun go2Series(id: Int) {
        Intent(context, CourseSeriesActivity::class.java).run {
            putExtra("id", id)
            startActivity(this)
        }
    }

    /**
     * Login, tag-change and payment events each trigger the same full reload as pull-to-refresh.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        onRefreshBegin(null)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(tagChangeEvent: TagChangeEvent) {
        onRefreshBegin(null)
    }

    @Subscribe
    fun onEvent(event: PaySuccessEvent) {
        onRefreshBegin(null)
    }

    /**
     * The carousel starts in onResume and is cancelled in onPause, so it rotates only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        LogUtils.e("开始轮播banner")
        requireView().findViewById<BannerView>(R.id.bannerView).start()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.e("暂停轮播banner")
        requireView().findViewById<BannerView>(R.id.bannerView).cancel()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: ExamCountDownEvent) {
    }

}
