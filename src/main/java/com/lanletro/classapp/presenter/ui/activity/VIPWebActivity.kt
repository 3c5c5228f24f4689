package com.lanletro.classapp.presenter.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.Permission1Util
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.classapp.R
import com.lanletro.classapp.utils.DownloadFileUtil
import com.lanletro.mpermission.runWithPermissions
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.just.agentweb.AgentWebConfig
import com.xiaojinzi.component.impl.Router

//h5 业务
class VIPWebActivity : BaseAgentWebActivity() {
    /**
     * Last URL whose load started, recorded by MyWebViewClient.onPageStarted and compared against
     * in its shouldOverrideUrlLoading.
     */
    private var startUrl: String? = null
    private var url: String = ""
    private var loginProId: String = ""
    private var userId: String = ""
    private var USERNAME: String = ""

    lateinit var titleBar: TitleBar
    /**
     * Identity handed to the H5 page as a JSON cookie, keyed userId, login_proId and USERNAME.
     */
    var userInfoMap : Map<String,String> = mapOf()
    private var urlFinish: String?=null
    private var isReFresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes "", so getUrl never returns null from this field.
        url = intent.getStringExtra("url") ?: ""
        LogUtils.i("VIPWebActivity=url = $url")

        setContentView(R.layout.activity_protocal)
        // Falls back to an empty title when the extra is absent.
        val title = intent.getStringExtra("title")?.let {
            it
        } ?: kotlin.run{ ""
        }
        userId = UserConfig.instance.userId
        titleBar = findViewById(R.id.title_bar)
        titleBar.setTitleText(title)
        titleBar.onLeftClick {
            if (!isFinishing) {
                onBackPressed()
            }
        }

        // Both an empty pid and the literal text "null" count as absent, and then pName is used as
        // USERNAME. The two loginProId values are fixed strings tied to which branch ran.
        if (UserConfig.instance.pid.isNotEmpty() && UserConfig.instance.pid != "null") {
            USERNAME = UserConfig.instance.pid
            loginProId = "56df76b60cf2beac602aaed3"
        } else {
            USERNAME = UserConfig.instance.pName
            loginProId =  "5895423a5b470b3fb83068e7"
        }
        userInfoMap = mapOf("userId" to userId,
            "login_proId" to loginProId,
            "USERNAME" to USERNAME)
        LogUtils.i("gson==" + GsonUtils.toJson(userInfoMap))

        //同步数据给H5
        AgentWebConfig.syncCookie(url, "userInfo=" + GsonUtils.toJson(userInfoMap))
        AgentWebConfig.syncCookie(url, "from=app")
        AgentWebConfig.syncCookie(url, "USERID=$userId")

        // LOAD_DEFAULT lets the WebView use its cache according to normal HTTP cache rules.
        mAgentWeb.webCreator.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        mAgentWeb.webCreator.webView.webViewClient = object : WebViewClient() {}

        // The page reaches every @JavascriptInterface method of JsInteration through the global
        // object named app.
        mAgentWeb.jsInterfaceHolder.addJavaObject("app", JsInteration(this))

        // Passes the permission list from Permission1Util to runWithPermissions with an empty
        // callback.
        runWithPermissions(*Permission1Util.obtainPermissions()) {
        }
    }

    override fun getIndicatorColor(): Int {
        // The AgentWeb progress indicator is red and 3 units tall.
        return Color.parseColor("#ff0000")
    }

    override fun getIndicatorHeight(): Int {
        return 3
    }

    override fun getUrl(): String? {
        return url
    }

    /**
     * The WebView is added into llContainer of activity_protocal, which must exist in that layout
     * or the cast fails.
     */
    override fun getAgentWebParent(): ViewGroup? {
        return findViewById<View>(R.id.llContainer) as ViewGroup
    }

    /**
     * Puts the exam_nav_right_icon image into the title bar of the activity that is passed in.
     */
    fun setRightView(vipWebActivity: VIPWebActivity) {
        val imageView = ImageView(vipWebActivity)
        imageView.setImageDrawable(ContextCompat.getDrawable(vipWebActivity, R.mipmap.exam_nav_right_icon))
        vipWebActivity.titleBar.setRightView(imageView)
        vipWebActivity.titleBar.onRightClick {
        }
    }

    /**
     * AgentWeb gets the key event first. A back key it leaves unhandled either steps back in page
     * history or falls through to onBackPressed, and is always reported as consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAgentWeb.webCreator.webView.canGoBack()) {
                mAgentWeb.webCreator.webView.goBack()
                return true
            } else {
                onBackPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Going back in history wins over closing. Only when the activity really closes is the
     * AgentWeb disk cache cleared, and that happens after super.onBackPressed.
     */
    override fun onBackPressed() {
        if (mAgentWeb != null) {
            if (mAgentWeb.webCreator.webView.canGoBack()) {
                mAgentWeb.webCreator.webView.goBack()
            } else {
                super.onBackPressed()
                AgentWebConfig.clearDiskCache(this)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Client that tracks which URLs started and finished loading.
     */
    inner class MyWebViewClient : com.just.agentweb.WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // If the requested URL equals the last started one, it is loaded straight into this
            // view and reported as handled. Any other URL goes to AgentWeb's default handling.
            if (startUrl != null && startUrl.equals(url)) {
                if (url != null && view != null) {
                    view.loadUrl(url)
                }
                return true

            }
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            LogUtils.e("===onPageStarted=$url")
            startUrl = url
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            LogUtils.e("===onPageFinished=$url")
            urlFinish=url

        }
    }

    /**
     * Bridge object exposed to the page as app. WebView calls these methods on a background thread
     * rather than the main thread, so code that touches views has to post to the UI thread.
     */
    class JsInteration(private val vipWebActivity: VIPWebActivity) {
        /**
         * Starts live playback through PlayUtil with the page's URL, token and SDK id, passing an
         * empty string as the fourth argument.
         */
        @JavascriptInterface
        fun openLive(stuUrl:String,clientToken:String,sdkId:String){
            PlayUtil().startGSLive(vipWebActivity,stuUrl,clientToken,"",sdkId)
        }

        /**
         * Same as openLive, but starts on-demand playback.
         */
        @JavascriptInterface
        fun openVod(stuUrl:String,clientToken:String,sdkId:String){
            PlayUtil().startGSVod(vipWebActivity,stuUrl,clientToken,"",sdkId)
        }

        /**
         * Closes the page the same way a final back press does: clears the disk cache, then
         * finishes.
         */
        @JavascriptInterface
        fun back() {
            AgentWebConfig.clearDiskCache(vipWebActivity)
            vipWebActivity.finish()
        }

        @JavascriptInterface
        fun previewFile(msg: String) {
            LogUtils.e("h5=========$msg")
            openFile(msg)
        }

        private fun openFile(fileUrlLocal: String) {
            val name =
                fileUrlLocal.substring(fileUrlLocal.lastIndexOf("/").coerceAtLeast(0))
            if (fileUrlLocal.endsWith(".png")
                || fileUrlLocal.endsWith(".jpg")
                || fileUrlLocal.endsWith(".gif")
                || fileUrlLocal.endsWith(".webp")
                || fileUrlLocal.endsWith(".jpeg")
            ) {
                DownloadFileUtil.sendPic(vipWebActivity, fileUrlLocal, name)
            } else if (fileUrlLocal.endsWith(".mp4")) {
                DownloadFileUtil.sendMp4(vipWebActivity, fileUrlLocal, name)
            } else {
                DownloadFileUtil.download(vipWebActivity, fileUrlLocal, name)
            }
        }

        /**
         * Marks isReFresh true and logs the value it had before.
         */
        @JavascriptInterface
        fun getUserInfo() {
                LogUtils.d("--getUserInfo===${vipWebActivity.isReFresh}")
                vipWebActivity.isReFresh=true
        }

        /**
         * 设置标题栏右侧按钮
         * @param hidden 是否隐藏 0 显示 其他 隐藏
         * @param strMethod js方法名 点击执行这个方法
         * @param icon 图标
         */
        @JavascriptInterface
        fun setRightBtnStates(hidden: String, strMethod: String, icon: String) {
            // Needs the UI thread because the bridge runs on a background thread. "0" shows the
            // right view and replaces its click listener, so each tap calls the JavaScript
            // function named strMethod. Any other value hides the view.
            ThreadUtils.runOnUiThread {
                if ("0" == hidden) {
                    vipWebActivity.titleBar.rightView.visibility = View.VISIBLE
                    vipWebActivity.titleBar.rightView.setOnClickListener {
                        vipWebActivity.mAgentWeb.jsAccessEntrace.quickCallJs(strMethod)

                    }
                } else {
                    vipWebActivity.titleBar.rightView.visibility = View.GONE
                }
            }
        }
        @JavascriptInterface
        fun uploadHomework(id:String, socialPracticeId: String?){
            // An empty id only shows a short toast and does not navigate. socialPracticeId may be
            // null and is forwarded unchanged.
            if (id.isEmpty()){
                ToastUtils.showShort("暂时无法查看")
                return
            }
            Router.with(vipWebActivity)
                .host("signed")
                .path("check_homework")
                .putString("id",id)
                .putString("socialPracticeId",socialPracticeId)
                .forward()
        }
        /**
         * 打开回放
         */
        @JavascriptInterface
        fun openCourseReplay(title: String, id: String) {
            LogUtils.e("map ==$title $id")
            // The replay screen is a Flutter route. Its parameters travel as one JSON string with
            // bookId, title and ZDType "2".
            val map = GsonUtils.toJson(
                mapOf(
                    "bookId" to id,
                    "title" to title,
                    "ZDType" to "2"
                )
            )
            Router.with(vipWebActivity)
                .host("app")
                .path("flutter")
                .putString("router", "read_book_new_video_page")
                .putString("toJson", map)
                .forward()
        }

        /**
         * 回退
         */
        @JavascriptInterface
        fun jsPopBack() {
             // Finishes without clearing the disk cache, unlike back().
             vipWebActivity.finish()

        }

        @JavascriptInterface
        fun jsCallBackJumpWithUrl(courseId: String){
            LogUtils.e("jsCallBackJumpWithUrl+courseId==$courseId")
            if (courseId.contains("lanletro://home?host")){
                var hostBase = ""
                var path = ""
                var selectedDate = ""
                var newCourseId = ""
                var JDID=""
                var APID=""
                var CSID=""
                var SCID=""
                // Takes the query after the first "?" and splits it on "&". Each piece whose text
                // contains a wanted key is split on "=" and element [1] is taken, so a matching
                // piece without "=" throws.
                val list=courseId.split("?")[1].split("&")
                // Branches are tested in order against the whole link. "blStudyProgress&" needs
                // the ampersand, so a link with path=blStudyProgressDlownLoadFile does not match
                // it and reaches the download branch at the end.
                if (courseId.contains("NEWCOURSEDETAIL")){
                    // Every piece mentioning courseId opens course detail immediately, so two such
                    // pieces open it twice.
                    list.forEach{
                        if (it.contains("courseId")){
                            newCourseId =it.split("=")[1]
                            CommonUtil.sendCourseDel(vipWebActivity,newCourseId,0,"","0")
                        }
                    }
                }else if (courseId.contains("blAllScheduleVC")){//全部课程
                    list.forEach {
                        if (it.contains("host")){
                            hostBase=it.split("=")[1]
                        }
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        if (it.contains("selectedDate")){
                            selectedDate=it.split("=")[1]
                        }
                    }
                    Router.with(vipWebActivity)
                        .host("evraLin")
                        .path(path)
                        .putString("selectedDate",selectedDate)
                        .forward()
                }else if(courseId.contains("blStudyProgress&")){//学习进度详情
                    list.forEach {
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        if (it.contains("JDID")){
                            JDID=it.split("=")[1]
                        }
                    }
                    Router.with(vipWebActivity)
                        .host("signed")
                        .path(path)
                        .putString("JDID",JDID)
                        .forward()
           }else if(courseId.contains("blCourseware")){//课件列表
                    list.forEach {
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        if (it.contains("APID")){
                            APID=it.split("=")[1]
                        }
                    }
                    Router.with(vipWebActivity)
                        .host("signed")
                        .path(path)
                        .putString("APID",APID)
                        .forward()
                }else if (courseId.contains("vipHomeWork")){//单人班级作业
                    list.forEach {
                        if (it.contains("APID")){
                            APID=it.split("=")[1]
                        }
                        if (it.contains("SCID")){
                            val value = it.split("=")
                            if (value[1].isNotEmpty()&&value[1] != "undefined"){
                                SCID=value[1]
                            }
                        }
                        if (it.contains("CSID")){
                            val value = it.split("=")
                            if (value[1].isNotEmpty()&&value[1] != "undefined"){
                                CSID=value[1]
                            }
                        }
                    }
                    // A real APID wins. For example, APID=12 opens vipOneToOneHomeWork and
                    // returns, while APID=undefined falls through to vipClassHomeWork with CSID
                    // and SCID.
                    if (APID.isNotEmpty() && APID != "undefined"){
                        Router.with(vipWebActivity)
                            .host("signed")
                            .path("vipOneToOneHomeWork")
                            .putString("APID",APID)
                            .forward()
                        return
                    }
                    Router.with(vipWebActivity)
                        .host("signed")
                        .path("vipClassHomeWork")
                        .putString("CSID",CSID)
                        .putString("SCID",SCID)
                        .forward()
                }else if (courseId.contains("vipOneToOneHomeWork")){//单人作业
                    list.forEach {
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        if (it.contains("APID")){
                            APID=it.split("=")[1]
                        }
                    }

                    Router.with(vipWebActivity)
                        .host("signed")
                        .path(path)
                        .putString("APID",APID)
                        .forward()

                }else if (courseId.contains("vipClassHomeWork")){//班级作业
                    list.forEach {
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        if (it.contains("SCID")){
                            SCID=it.split("=")[1]
                        }
                        if(it.contains("CSID")){
                            CSID=it.split("=")[1]
                        }
                    }

                    Router.with(vipWebActivity)
                        .host("signed")
                        .path(path)
                        .putString("CSID",CSID)
                        .putString("SCID",SCID)
                        .forward()

                }else if (courseId.contains("blEvaluation")){
                    list.forEach {
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        // The evaluationID value is stored in JDID and sent as evaluationID,
                        // together with type 33.
                        if(it.contains("evaluationID")){
                            JDID=it.split("=")[1]
                        }
                    }
                    Router.with(vipWebActivity)
                        .host("base")
                        .path(path)
                        .putString("evaluationID",JDID)
                        .putInt("type",33)
                        .forward()
                }else if (courseId.contains("blCheckEvaluationInfo")){
                    list.forEach {
                        if (it.contains("path")){
                            path=it.split("=")[1]
                        }
                        if(it.contains("evaluationID")){
                            JDID=it.split("=")[1]
                        }
                    }
                    Router.with(vipWebActivity)
                        .host("userCenter")
                        .path(path)
                        .putString("evaluationID",JDID)
                        .forward()
                }else if(courseId.contains("blStudyProgressDlownLoadFile")){
                    list.forEach {
                        if (it.contains("JDID")){
                            JDID=it.split("=")[1]
                        }
                        if (it.contains("FILEID")){
                            val value = it.split("=")
                            path=CommenOpenUtil.convertUrl(value[1])
                        }
                    }
                    openFile(fileUrlLocal = path)
                }
            }else{
                // Sends the whole string as the course id, with the same extra arguments as the
                // NEWCOURSEDETAIL branch.
                CommonUtil.sendCourseDel(vipWebActivity,courseId,0,"","0")
            }
        }


    }
}
