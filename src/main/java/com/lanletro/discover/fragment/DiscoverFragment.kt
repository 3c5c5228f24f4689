/*
 * Builds the discovery screen from four lists: a four-column grid of top buttons, a two-column
 * grid of books, a three-column grid of videos, and a vertical video feed. realLoad shows the
 * loading state and asks the presenter for all four lists. A pull-to-refresh asks again, and each
 * result arrives through its own success or error callback. Success callbacks clear and refill the
 * same backing lists and notify their adapters, so the adapters keep valid references. Clicks go
 * through Router to login, Flutter pages, the share page or course activities, and configurable
 * jumps from the top-list data are dispatched by clickItem.
 */
package com.lanletro.discover.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.bean.BUTTONARRAYBean
import com.lanletro.baselibrary.bean.JUMPARRAYBean
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.WXCommonUtil
import com.lanletro.course.course_detail.CourseDetailActivity
import com.lanletro.course.course_meal.CourseMealActivity
import com.lanletro.course.course_series.CourseSeriesActivity
import com.lanletro.course.course_single.CourseSingleActivity
import com.lanletro.discover.R
import com.lanletro.discover.bean.BookBean
import com.lanletro.discover.bean.MeNewBean
import com.lanletro.discover.bean.VideoBean
import com.lanletro.discover.presenter.DiscoverPresenter
import com.lanletro.discover.presenter.view.DiscoverView
import com.lanletro.discover.ui.adapter.BailiAdapter
import com.lanletro.discover.ui.adapter.BookAdapter
import com.lanletro.discover.ui.adapter.TopAdapter
import com.lanletro.discover.ui.adapter.VideoAdapter
import com.lanletro.login.ui.LoginActivity
import com.lanletro.marketfission.widgets.util.BitmapUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.xiaojinzi.component.impl.Router

import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * Acts as both the MVP view the presenter calls back into and the click listener for the three
 * "more" labels.
 */
class DiscoverFragment : BaseLazyMVPFragment<DiscoverView, DiscoverPresenter>(),DiscoverView,View.OnClickListener {

    /**
     * Only onRefreshBegin sets this to true. While it is true, a top-list success, a top-list
     * error or a book error calls endRefresh.
     */
    private var isRefresh=false

    private lateinit var bookAdapter:BookAdapter
    /**
     * Each list here is the backing list handed to its adapter's constructor. Callbacks must clear
     * and refill it in place, because a reassigned list would no longer be the one the adapter
     * draws from.
     */
    private var bookList = mutableListOf<BookBean>()
    private lateinit var mTopAdapter:TopAdapter
    private var mTopList= mutableListOf<BUTTONARRAYBean>()
    private lateinit var mVideoAdapter:VideoAdapter
    private var mVideoList= mutableListOf<VideoBean>()
    private lateinit var mBailiAdapter:BailiAdapter
    private var mBailiVideoList= mutableListOf<VideoBean>()

    /**
     * The base class calls this to obtain the presenter that mPresenter refers to.
     */
    override fun createPresenter(): DiscoverPresenter {
       return DiscoverPresenter()
    }

    /**
     * Supplies the layout that the views found by requireView() come from.
     */
    override fun attachLayoutRes(): Int =R.layout.fragment_discover


    /**
     * Creates the lateinit adapters in initAdapter. It must therefore run before any presenter
     * callback, since those callbacks touch the adapters directly.
     */
    override fun initView(view: View) {
        fixStatusBar(view)
        requireView().findViewById<TextView>(R.id.tv_book_more).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_video_more).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_baili_more).setOnClickListener(this)
        initAdapter()
    }

    /**
     * Puts the screen into its loading state before requesting data. Later, getTopListSuccess, or
     * getBooksSuccess with a non-empty list, switches it to content.
     */
    override fun realLoad() {
        switchLoadingStatus()
        startGetData()
    }

    /**
     * Sends four independent requests. None waits for another, so the sections can fill in any
     * order.
     */
    private fun startGetData() {
        mPresenter?.getBookList()
        mPresenter?.getTopLists()
        mPresenter?.getVideoList()
        mPresenter?.getBailiList()
    }

    /**
     * Marks the load as a refresh so that later callbacks close the pull-to-refresh header, then
     * repeats the same four requests.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isRefresh=true
        startGetData()
    }


    //初始化适配器
    private fun initAdapter() {
        //初始化部tabAdapter
        mTopAdapter = TopAdapter(mTopList)
        // Lays the top buttons out four per row.
        requireView().findViewById<RecyclerView>(R.id.rcy_top).run {
            layoutManager = GridLayoutManager(
                context,
                4
            )
            adapter = mTopAdapter
        }

        // The position indexes mTopList, so that list and the adapter's data must stay the same
        // object. The button's whole JUMP_ARRAY is dispatched.
        mTopAdapter.setOnItemClickListener { _, _, position ->
            initClickData(mTopList[position].JUMP_ARRAY)
        }

        // Leaves fixed size off, so the book grid's own size can change as items are added or
        // removed.
        with(requireView().findViewById<RecyclerView>(R.id.rcy_readbook)){
            setHasFixedSize(false)
        }
        bookAdapter = BookAdapter(bookList)

        // A logged-out user is sent to the login route and the book is not opened.
        bookAdapter.setOnItemClickListener { adapter, view, position ->
            if (!UserConfig.getInstance().isLogin()){
                Router.with(mActivity)
                    .host("login")
                    .path("main")
                    .forward()
                return@setOnItemClickListener
            }
            // Passes product_id to Gson without toString, unlike the video maps, so it is
            // serialized in its own type under the key "ID".
            val toJson = GsonUtils.toJson(mapOf("ID" to bookList[position].product_id))
            Router.with(this)
                .host("app")
                .path("flutter")
                .putString("router", "read_book_content_page")
                .putString("toJson",toJson)
                .forward()
        }
        // Shows books two per row.
        requireView().findViewById<RecyclerView>(R.id.rcy_readbook).run {
            layoutManager = GridLayoutManager(
                mActivity,
                2
            )
            adapter = bookAdapter
        }


        // Shows videos three per row.
        mVideoAdapter= VideoAdapter(mActivity,mVideoList)
        requireView().findViewById<RecyclerView>(R.id.rcy_video).run {
            layoutManager = GridLayoutManager(
                context,
                3
            )
            adapter = mVideoAdapter
        }
        // Video taps also require login before anything opens.
        mVideoAdapter.setOnItemClickListener { _, _, position ->
            if (!UserConfig.getInstance().isLogin()){
                Router.with(mActivity)
                    .host("login")
                    .path("main")
                    .forward()
                return@setOnItemClickListener
            }
            // For product_id 42 this gives {"knowId":"42","type":"1"}. The feed below sends the
            // same shape with type "2".
            val toJson = GsonUtils.toJson(
                mapOf(
                "knowId" to mVideoList[position].product_id.toString(),
                    "type" to "1"
                ))
            Router.with(this)
                .host("app")
                .path("flutter")
                .putString("router", "videoDetailPage")
                .putString("toJson",toJson)
                .forward()
        }



        // The feed is a single vertical list, not reversed.
        mBailiAdapter= BailiAdapter(mActivity,mBailiVideoList)
        requireView().findViewById<RecyclerView>(R.id.rcy_baili).run {
            layoutManager = LinearLayoutManager(
                mActivity,
                LinearLayoutManager.VERTICAL,
                false
            )
            adapter = mBailiAdapter
        }

        (requireView().findViewById<RecyclerView>(R.id.rcy_baili).itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Loaded once and shared by every like tap.
        val animation: Animation =
            AnimationUtils.loadAnimation(mActivity, R.anim.dianzan_scale)
        // Child clicks are told apart by the clicked view's id. Each branch uses the position to
        // index mBailiVideoList.
        mBailiAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ll_share_friends->{
                    // Sharing requires login, because the share link is built from the current
                    // user's id.
                    if (!UserConfig.getInstance().isLogin()){
                        Router.with(mActivity)
                            .host("login")
                            .path("main")
                            .forward()
                    }else{
                        // Appends the query text directly to the helper's result, so that result
                        // must already end where a parameter can follow.
                        val url = (CommenOpenUtil.obtainShareUrl(
                            UserConfig.getInstance().userId
                        ) + "host=app&path=flutter&router=stroll_baili")
                        LogUtils.e("url = $url")
                        // Opens the share page with this item's share picture and type 2. The
                        // configured share jumps in clickItem use type 3 with an empty picture.
                        Router.with(this)
                            .host("app")
                            .path("WxSharePageAty")
                            .putString("shareUrl", mBailiVideoList[position].product_share_picture)
                            .putString("courseId", "0")
                            .putString("qrContentUrl", url)
                            .putInt("type", 2)
                            .forward()
                    }

                }
                R.id.iv_dianzan->{
                    // A logged-out user gets LoginActivity through a plain Intent, not the login
                    // route.
                    if (UserConfig.getInstance().isLogin()){
                        //启动按钮动画
                        view.startAnimation(animation)
                        LogUtils.e("knowledge_is_upvote="+ mBailiVideoList[position].knowledge_is_upvote)
                        // When knowledge_is_upvote is non-null and not 1, the adapter's
                        // cacelDianzan runs and the presenter gets 1. When it is null or 1,
                        // addDianzan runs and the presenter gets 2.
                        if (mBailiVideoList[position].knowledge_is_upvote!=null&&mBailiVideoList[position].knowledge_is_upvote?.toInt()!=1){
                            mBailiAdapter.cacelDianzan(position)
                            mPresenter?.setDianzan(mBailiVideoList[position].product_id,mBailiVideoList[position].knowledge_id,1)
                        }else{
                            mBailiAdapter.addDianzan(position)
                            mPresenter?.setDianzan(mBailiVideoList[position].product_id,mBailiVideoList[position].knowledge_id,2)
                        }
                    }else{
                        startActivity(Intent(mActivity,LoginActivity::class.java))
                    }

                }
                // Opening a feed item's detail page has no login check, unlike the video grid.
                R.id.rl_layout->{
                    val toJson = GsonUtils.toJson(
                        mapOf(
                            "knowId" to mBailiVideoList[position].product_id.toString(),
                            "type" to "2"
                        ))
                    Router.with(this)
                        .host("app")
                        .path("flutter")
                        .putString("router", "videoDetailPage")
                        .putString("toJson",toJson)
                        .forward()
                }

            }
        }
    }
    //发送视频到flutter
    private fun sendFlutterVideo(video:VideoBean) {
        // TITLE, SHOPPINGNAME and PRODUCT_NAME all carry product_name, and DZTOTAL and
        // FORUM_SPEAK_COUNT both carry knowledge_view_count.
        val toJson = GsonUtils.toJson(mapOf("TITLE" to video.product_name, "BG_FILE" to video.product_bg_file,
            "FILE_URL" to video.knowledge_video_file_url, "PRODUCTID" to video.product_id.toString(),
            "SHOPPINGNAME" to video.product_name, "DZTOTAL" to video.knowledge_view_count.toString(),
            "FORUM_SPEAK_COUNT" to video.knowledge_view_count.toString(), "PRODUCT_NAME" to video.product_name))
        Router.with(this)
            .host("app")
            .path("flutter")
            .putString("router", "video_page")
            .putString("toJson",toJson)
            .forward()

    }

    /**
     * Switches to content and ends any refresh even when the list is empty. Each entry is handled
     * by TAB_TYPE, and types other than "1" and "7" are ignored.
     */
    override fun getTopListSuccess(lists: List<MeNewBean>) {
        if (isRefresh){
            endRefresh()
        }
        switchContentStatus()
        if (lists.isNotEmpty()){
            lists.forEach { tab ->
                when(tab.TAB_TYPE){
                    "1"->{
                        // A null or empty button array leaves the previous buttons in place rather
                        // than clearing them.
                        if (!tab.BUTTON_ARRAY.isNullOrEmpty()){
                            mTopList.clear()
                            mTopList.addAll(tab.BUTTON_ARRAY)
                            mTopAdapter.notifyDataSetChanged()
                        }
                    }
                    "7"->{
                        if (!tab.BUTTON_ARRAY.isNullOrEmpty()){
                            // Type "7" shows a single image banner built from the first button
                            // only.
                            requireView().findViewById<ImageView>(R.id.iv_img).visibility= View.VISIBLE
                            requireView().findViewById<ImageView>(R.id.iv_img).loadImageTwo(
                                tab.BUTTON_ARRAY[0].IMAGE,
                                false
                            )
                            requireView().findViewById<ImageView>(R.id.iv_img).setOnClickListener {
                                // The banner dispatches only the first jump of that button,
                                // calling clickItem directly. A null or empty JUMP_ARRAY shows the
                                // same not-yet-available toast as initClickData.
                                val jumps = tab.BUTTON_ARRAY[0].JUMP_ARRAY
                                if (!jumps.isNullOrEmpty()) {
                                    clickItem(jumps[0])
                                } else {
                                    ToastUtils.showShort("暂未开通该功能，请等待...")
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Logs and ends a refresh, but does not switch status, so a first load stays in the loading
     * state.
     */
    override fun getTopListError() {
        LogUtils.e("getTopListError")
        if (isRefresh){
            endRefresh()
        }
    }

    /**
     * An empty result changes nothing. The previous books stay and the status is left as it was.
     */
    override fun getBooksSuccess(books: MutableList<BookBean>) {
        if (books.isNotEmpty()){
            switchContentStatus()
            bookList.clear()
            bookList.addAll(books)
            bookAdapter.notifyDataSetChanged()
        }


    }

    override fun getBooksError() {
        LogUtils.e("bookError=")
        if (isRefresh){
            endRefresh()
        }
    }

    /**
     * As with books, an empty result keeps the previous videos on screen.
     */
    override fun getVideoSuccess(videos: MutableList<VideoBean>) {
        LogUtils.e("getVideoSuccess=")
        if (videos.isNotEmpty()){
            mVideoList.clear()
            mVideoList.addAll(videos)
            mVideoAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Only logs. The grid keeps whatever it showed before.
     */
    override fun getVideoError() {
        LogUtils.e("getVideoError 1=")

    }
    /**
     * Refills the feed only when the result is non-empty.
     */
    override fun getBailiVideoSuccess(videos: MutableList<VideoBean>) {
        if (videos.isNotEmpty()){
            mBailiVideoList.clear()
            mBailiVideoList.addAll(videos)
            mBailiAdapter.notifyDataSetChanged()
        }
    }
    override fun getBailiVideoError() {
        LogUtils.e("getBailiVideoError 1=")

    }

    /**
     * Only logs, because the like state was already changed in the adapter when the user tapped.
     */
    override fun getDianzanSuccess(status: Int) {
        LogUtils.e("status="+status)
    }


    /**
     * 跳转到flutter界面
     */
    fun go2FlutterActivity(router:String) {
        // Opens the shared Flutter host page, with the router string choosing the Flutter route.
        // onClick uses it for the "more" labels.
        Router.with(this)
            .host("app")
            .path("flutter")
            .putString("router", router)
            .forward()
    }
    /**
     * 调转到webView界面
     */
    private fun go2WebView(title: String, url: String) {
        // Closes any loading dialog before leaving for the web page.
        dismissLoadingDialog()
        Router.with(this)
            .host("app")
            .path("webview")
            .putString("title", title)
            .putString("url", url)
            .forward()
    }
    /*
     * 跳转到微信小程序
     * */
    private fun go2MiniProgram() {
        // Builds a release-type launch request through the open SDK and sends it. clickItem
        // reaches mini programs through WXCommonUtil instead.
        val wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        wxapi.sendReq(req)
    }

    /**
     *跳转到单课程页面
     */
    private fun go2Single(id: Int) {
        // Each of these course openers passes the id under the same "id" extra and differs only in
        // the target activity.
        val intent = Intent(context,CourseSingleActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /**
     * 进入详情页面
     */
    private fun go2Detail(id: Int) {
        val intent = Intent(context,CourseDetailActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /**
     * 进入套餐页面
     */
    private fun go2Meal(id: Int) {
        val intent = Intent(context,CourseMealActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /**
     * 进入系列课页面
     */
    private fun go2Series(id: Int) {
        val intent = Intent(context,CourseSeriesActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    private fun go2CareerCourse(id: Int) {
        // Career courses go through Router with the id under "COURSEID", not an Intent extra.
        Router.with(this)
            .host("careercourse")
            .path("career_course")
            .putInt("COURSEID",id)
            .forward()
    }

    /**
     * 处理跳转事件
     */
    private fun initClickData(jumpArr: List<JUMPARRAYBean>?) {
        // Every jump in the list is dispatched in order, so an array with two entries triggers two
        // navigations. A null or empty array shows a not-yet-available toast.
        if (!jumpArr.isNullOrEmpty()) {
            jumpArr.forEach { jump -> clickItem(jump) }
        } else {
            ToastUtils.showShort("暂未开通该功能，请等待...")
        }
    }

    /**
     * 处理跳转数据
     */
    private fun clickItem(jump: JUMPARRAYBean) {
        // Dispatches on JUMP_ADDRESS_TYPE. Any type not listed does nothing.
        when (jump.JUMP_ADDRESS_TYPE) {
            //flutter路由
            "1" -> {
                // Type "1" needs at least two slash-separated parts. For example, "app/main" gives
                // host "app" and path "main". IF_LOGIN "1" selects the login-checking variant.
                val addressArr = jump.JUMP_ADDRESS.split("/")
                if (jump.IF_LOGIN == "1")
                    CommenOpenUtil.routerJump(mActivity, addressArr[0], addressArr[1])
                else
                    CommenOpenUtil.routerJumpNoLogin(mActivity, addressArr[0], addressArr[1])
            }
            //小程序
            "4" -> {
                ToastUtils.showShort("跳转【示例教育】小程序")
                LogUtils.e("小程序=" + jump.JUMP_ADDRESS_TYPE)
                LogUtils.e("小程序url=" + jump.JUMP_ADDRESS)
                // Type "4" passes JUMP_ADDRESS through unchanged as the mini program target.
                WXCommonUtil.go2MiniProgram(mActivity, jump.JUMP_ADDRESS)
            }
            //flutter页面
            "5" -> {
                // Type "5" needs three parts. For example, "app/flutter/page" gives host "app",
                // path "flutter" and router "page".
                val addressArr = jump.JUMP_ADDRESS.split("/")
                if (jump.IF_LOGIN == "1") {
                    // When login is required, the "user.login" interceptor is attached to the
                    // route.
                    Router.with(mActivity)
                        .host(addressArr[0])
                        .path(addressArr[1])
                        .putString("router", addressArr[2])
                        .interceptorNames("user.login")
                        .forward()
                } else {
                    CommenOpenUtil.go2FlutterActivity(mActivity, addressArr[0], addressArr[1], addressArr[2])
                }

            }
            //分享页面
            "2", "6" -> {

                // Types "2" and "6" share the app's main route for the current user rather than
                // anything taken from JUMP_ADDRESS.
                val shareUrl: String = CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().userId)+"host=app&path=main"
                LogUtils.e("url = $shareUrl")
                Router.with(this)
                    .host("app")
                    .path("WxSharePageAty")
                    .putString("shareUrl", "")
                    .putString("courseId", "0")
                    .putString("qrContentUrl", shareUrl)
                    .putInt("type", 3)
                    .forward()
            }
        }
    }
    /**
     * 处理点击事件
     */
    override fun onClick(v: View?) {
        // Each branch looks the view up again and compares it with v, which matches because it is
        // the same view instance.
        when (v) {
            requireView().findViewById<TextView>(R.id.tv_book_more) -> {
                go2FlutterActivity("read_book_hot_book_list")
            }
            requireView().findViewById<TextView>(R.id.tv_video_more) -> {
                if (!UserConfig.getInstance().isLogin()){
                    Router.with(mActivity)
                        .host("login")
                        .path("main")
                        .forward()
                    return
                }
                go2FlutterActivity("watch_video")
            }
            requireView().findViewById<TextView>(R.id.tv_baili_more) -> {
                go2FlutterActivity("stroll_baili")
            }
            // The title branch matches but does nothing.
            requireView().findViewById<TextView>(R.id.tv_title) -> {
            }
        }
    }

    fun toBitmap2(url: String, bitmap1: Bitmap) {
        // Loads the trimmed url as a bitmap through the helper, and the work continues in the
        // callback once the resource is ready.
        CommenOpenUtil.setSimpleTargetGlideUrl(mActivity, url.trim(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                // Scales the loaded image to 600 by 900 before sharing it together with the bitmap
                // passed in. A null result shows a failure toast instead.
                val bitmap = BitmapUtils.zoomImg(resource, 600, 900)
                dismissLoadingDialog()
                if (bitmap != null) {
                    CommenOpenUtil.startShare(mActivity as Activity, bitmap, bitmap1)
                } else {
                    ToastUtils.showShort("获取分享图片失败")
                }
            }
        })
    }
}
