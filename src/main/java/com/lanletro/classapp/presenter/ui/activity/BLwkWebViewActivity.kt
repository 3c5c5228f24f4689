/*
 * Shows a web page in an AgentWeb-backed screen and gives that page a JavaScript bridge named
 * "app" for calling native features. onCreate reads the intent extras, sets up the title bar,
 * chooses the user name and login id from the user config, and writes three cookies for the page
 * URL before registering the bridge. The base activity gets the URL, container and progress
 * indicator settings from the overrides. Calls from the page arrive in JsInteration. It closes the
 * screen, opens files, starts playback, parses custom-scheme link strings into Router navigation,
 * and builds share dialogs.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.classapp.R
import com.lanletro.classapp.utils.DownloadFileUtil
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.just.agentweb.AgentWebConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

class BLwkWebViewActivity: BaseAgentWebActivity() {

    /**
     * Page address taken from the "url" extra, or empty when the extra is missing; getUrl hands it
     * to the base activity and the cookies below are keyed to it.
     */
    private var url: String = ""

    private var loginProId = ""
    private var userId = ""
    private var USERNAME = ""
    private var isReFresh = false
    /**
     * Only the exact text "1" hides the title bar; a missing extra falls back to "0", which keeps
     * the bar and shows the "title" extra.
     */
    private var navHidden = "0"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = intent.getStringExtra("url") ?: ""
        setContentView(R.layout.activity_protocal)
        navHidden = intent.getStringExtra("navHidden") ?: "0"
        if("1" == navHidden) {
            findViewById<TitleBar>(R.id.title_bar).visibility = View.GONE
        }else {
            findViewById<TitleBar>(R.id.title_bar).setTitleText(intent.getStringExtra("title") ?: "")
        }

        // A pid counts as present only when it is neither empty nor the literal text "null". So ""
        // and "null" both take the student branch, while "123" takes the pName branch. The same
        // test also picks which of the two fixed login ids is sent.
        if(UserConfig.getInstance().pid.isNotEmpty() && UserConfig.getInstance().pid != "null") {
            USERNAME = UserConfig.getInstance().pName
            loginProId = "56df76b60cf2beac602aaed3"
        }else {
            USERNAME = UserConfig.getInstance().stuActualName
            loginProId = "5895423a5b470b3fb83068e7"
        }
        userId = UserConfig.getInstance().userId
        // mutableMapOf keeps insertion order, so Gson writes the keys as userId, login_proId,
        // USERNAME, for example {"userId":"7","login_proId":"…","USERNAME":"Ann"}.
        val map = mutableMapOf<String, String>().apply {
            put("userId", userId)
            put("login_proId", loginProId)
            put("USERNAME", USERNAME)

        }
        LogUtils.i("blwkwebViewurl=${url}")
        LogUtils.i("gson==${GsonUtils.toJson(map)}")
        // Three cookies are written against the page URL: an app-origin marker, the JSON user map
        // from above, and the bare user id. Scripts on that page can read who is signed in without
        // a separate request.
        AgentWebConfig.syncCookie(url, "from=app") // 注入一些公共参数
        AgentWebConfig.syncCookie(url, "userInfo=${GsonUtils.toJson(map)}")
        AgentWebConfig.syncCookie(url, "USERID=$userId")

        // Exposes JsInteration to page scripts under the name "app", so a script calls for example
        // app.back() or app.previewFile(link).
        mAgentWeb.jsInterfaceHolder.addJavaObject("app", JsInteration(this))

    }


    override fun getUrl(): String {
        return url
    }

    /**
     * Looks the container up in activity_protocal, so it only resolves after setContentView has
     * run.
     */
    override fun getAgentWebParent(): ViewGroup {
        return findViewById<View>(R.id.llContainer) as ViewGroup
    }

    /**
     * The loading indicator drawn by the base activity is solid red, 3 units tall per
     * getIndicatorHeight.
     */
    override fun getIndicatorColor(): Int {
        return Color.parseColor("#ff0000")
    }

    override fun getIndicatorHeight(): Int {
        return 3
    }

    /**
     * Key events go to AgentWeb first. If it consumes the key, for example by stepping back in web
     * history, the activity's default handling is skipped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Back steps through web history first. Only when there is nothing left to go back to is the
     * disk cache cleared and the screen closed, the same teardown back() and jsPopBack() perform.
     */
    override fun onBackPressed() {
        if(!mAgentWeb.back()) {
            AgentWebConfig.clearDiskCache(this)
            finish()
        }

    }

    /**
     * Bridge object whose annotated methods are called by page scripts. Android runs such calls on
     * a WebView background thread rather than the main thread, which is why the share paths below
     * post dialog work with ThreadUtils.runOnUiThread.
     */
    class JsInteration(private val activity: BLwkWebViewActivity) {
        private var pictureMap: Map<String, String>? = null
        /**
         * Holds the last map given to newShowPlatformDialog.
         */
        private var readMap: Map<String, Any?>? = null
        /**
         * courseId and activityId are filled by newShowPlatformDialog and read by the share
         * helpers when a dialog option is tapped.
         */
        private var courseId: Int = 0
        private var activityId: Int = 0

        @JavascriptInterface
        fun checkOrderInfo() {
            DownloadFileUtil.checkOrder(activity)
        }

        @JavascriptInterface
        fun getUserInfo() {
            // Logs the previous flag value and then marks the activity's isReFresh as true;
            // nothing else happens on this call.
            LogUtils.i("--getUserInfo===${activity.isReFresh}")
            activity.isReFresh = true
        }
        /**
         * Lets the page close the screen directly, clearing the web disk cache first, as
         * onBackPressed does when history is exhausted.
         */
        @JavascriptInterface
        fun back() {
            AgentWebConfig.clearDiskCache(activity)
            activity.finish()
        }

        @JavascriptInterface
        fun jsPopBack() {
            AgentWebConfig.clearDiskCache(activity)
            activity.finish()
        }

        @JavascriptInterface
        fun previewFile(msg : String) {
            openFile(msg)
        }

        private fun openFile(msg : String) {
            val fileName = msg.substring(msg.lastIndexOf("/").coerceAtLeast(0))
            if(msg.endsWith(".png") || msg.endsWith(".jpg") || msg.endsWith(".gif") || msg.endsWith(".webp") || msg.endsWith(".jpeg")) {
                DownloadFileUtil.sendPic(activity, msg, fileName)
            }else if(msg.endsWith(".mp4")) {
                DownloadFileUtil.sendMp4(activity, msg, fileName)
            }else {
                DownloadFileUtil.download(activity, msg, fileName)
            }
        }

        @JavascriptInterface
        fun openLive(stuUrl: String, clientToken: String, sdkId: String) {
            // Hands the page-supplied address, token and id to the player helper with an empty
            // fourth argument; openVod does the same for recorded playback.
            PlayUtil().startGSLive(activity, stuUrl, clientToken, "", sdkId)
        }

        @JavascriptInterface
        fun openVod(stuUrl: String, clientToken: String, sdkId: String) {
            PlayUtil().startGSVod(activity, stuUrl, clientToken, "", sdkId)
        }


        //查看作业
        @JavascriptInterface
        fun uploadHomework(id: String, socialPracticeId: String?) {
            // An empty id only shows a toast. Otherwise the homework screen opens, and
            // socialPracticeId is forwarded as given, null included.
            if (id.isEmpty()) {
                ToastUtils.showShort("暂时无法查看")
            } else {
                Router.with(activity)
                    .host("signed")
                    .path("check_homework")
                    .putString("id", id)
                    .putString("socialPracticeId", socialPracticeId)
                    .forward()
            }
        }

        @JavascriptInterface
        fun jsCallBackJumpWithUrl(courseId : String) {
            LogUtils.e("jsCallBackJumpWithUrl+courseId==$courseId")
            if(courseId.contains("lanletro://home?host")) {
                val queryPairs = courseId.split("?")[1].split("&")
                if(courseId.contains("NEWCOURSEDETAIL")) {
                    for (item in queryPairs) {
                        // This is a substring test, so every pair whose text contains "courseId"
                        // triggers its own course-detail call.
                        if(item.contains("courseId")) {
                            val courseId2 = item.split("=")[1]
                            CommonUtil.sendCourseDel(activity, courseId2, 0, "", "0")
                        }
                    }
                }else if(courseId.contains("liberalCourseDetailPage")) {
                    var host = ""
                    var path = ""
                    var vipOneToOneTitle = ""
                    var courseIdId = ""
                    var router = ""
                    var inviterUserId = ""
                    // This branch splits the whole link on "&" instead of using queryPairs, so the
                    // first piece still carries the scheme prefix; its host value is still found
                    // after the "=". Each test is a substring match and a later match overwrites
                    // an earlier one. Any pair containing "id" in key or value ends up in
                    // courseIdId.
                    for (item in courseId.split("&")) {
                        if(item.contains("host")) {
                            host = item.split("=")[1]
                        }
                        if(item.contains("title")) {
                            vipOneToOneTitle = item.split("=")[1]
                        }
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("router")) {
                            router = item.split("=")[1]
                        }
                        if(item.contains("id")) {
                            courseIdId = item.split("=")[1]
                        }
                        if(item.contains("shareFrome")) {
                            inviterUserId = item.split("=")[1]
                        }
                    }

                    // Packs title, id and inviter into one JSON extra, e.g.
                    // {"title":"T","id":"9","shareFrome":"u5"}, which is forwarded with request
                    // code 458.
                    val map = mapOf("title" to vipOneToOneTitle, "id" to courseIdId, "shareFrome" to inviterUserId)
                    val toJson = GsonUtils.toJson(map)

                    Router.with(activity).host(host).path(path)
                        .putString("router", router)
                        .putString("toJson", toJson)
                        .requestCode(458)
                        .forward()

                }else if(courseId.contains("blAllScheduleVC")) { //所以排期页(路由跳转)
                    var host = ""
                    var path = ""
                    var selectedDate = ""
                    for (item in queryPairs) {
                        if(item.contains("host")) {
                            host = item.split("=")[1]
                        }
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("selectedDate")) {
                            selectedDate = item.split("=")[1]
                        }
                    }
                    // Routes to the fixed host "evraLin" with the parsed path and date.
                    Router.with(activity).host("evraLin").path(path)
                        .putString("selectedDate", selectedDate).forward()
                }else if(courseId.contains("blStudyProgress&")) {  //跳转到App学习进度页
                    var path = ""
                    var JDID = ""
                    for (item in queryPairs) {
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("JDID")) {
                            JDID = item.split("=")[1]
                        }
                    }

                    Router.with(activity).host("signed").path(path).putString(
                        "JDID",
                        JDID
                    ).forward()
                }else if(courseId.contains("blCourseware")) { //跳转到App课件页
                    var path = ""
                    var apid = ""
                    for (item in queryPairs) {
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("APID")) {
                            apid = item.split("=")[1]
                        }
                    }

                    Router.with(activity).host("signed").path(path).putString(
                        "APID",
                        apid
                    ).forward()
                }else if(courseId.contains("vipHomeWork")) {
                    var APID = ""
                    var scid = ""
                    var CSID = ""
                    for (item in queryPairs) {
                        if(item.contains("APID")) {
                            APID = item.split("=")[1]
                        }
                        if(item.contains("SCID")) {
                            val split = item.split("=")
                            // Empty values and the literal "undefined" that page scripts can emit
                            // for unset fields are ignored here, so the variable stays "".
                            if(split[1].isNotEmpty() && split[1] != "undefined") {
                                scid = split[1]
                            }
                        }
                        if(item.contains("CSID")) {

                            val split = item.split("=")
                            if(split[1].isNotEmpty() && split[1] != "undefined") {
                                CSID = split[1]
                            }
                        }
                    }
                    // A real APID picks one-to-one homework. "APID=undefined" or a missing APID
                    // falls through to class homework keyed by CSID and SCID.
                    if(APID.isNotEmpty() && "undefined" != APID) {
                        Router.with(activity).host("signed").path("vipOneToOneHomeWork").putString("APID", APID).forward()
                    }else { //一对多作业
                        Router.with(activity).host("signed").path("vipClassHomeWork")
                            .putString("CSID", CSID)
                            .putString("SCID", scid).forward()
                    }
                }else if(courseId.contains("vipOneToOneHomeWork")) {
                    //一对一作业
                    var path = ""
                    var APID = ""
                    for (item in queryPairs) {
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("APID")) {
                            APID = item.split("=")[1]
                        }
                    }

                    Router.with(activity).host("signed").path(path).putString(
                        "APID",
                        APID
                    ).forward()
                }else if(courseId.contains("vipClassHomeWork")) {  //一对多作业
                    var path = ""
                    var scid = ""
                    var CSID = ""
                    // Unlike the vipHomeWork branch, values here are taken as sent, "undefined"
                    // included.
                    for (item in queryPairs) {
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("SCID")) {
                            scid = item.split("=")[1]
                        }
                        if(item.contains("CSID")) {
                            CSID = item.split("=")[1]
                        }
                    }

                    Router.with(activity).host("signed").path(path)
                        .putString("CSID", CSID)
                        .putString("SCID", scid).forward()
                }else if(courseId.contains("blEvaluation")) { //学生评价老师
                    var path = ""
                    var evaluationID = ""
                    for (item in queryPairs) {
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("evaluationID")) {
                            evaluationID = item.split("=")[1]
                        }
                    }

                    // Opens the evaluation screen under host "base" with a fixed int extra type of
                    // 33 alongside the id.
                    Router.with(activity).host("base").path(path)
                        .putString("evaluationID", evaluationID)
                        .putInt("type", 33)
                        .forward()
                }else if(courseId.contains("blCheckEvaluationInfo")) {  //查看评价详情
                    var path = ""
                    var evaluationID = ""
                    for (item in queryPairs) {
                        if(item.contains("path")) {
                            path = item.split("=")[1]
                        }
                        if(item.contains("evaluationID")) {
                            evaluationID = item.split("=")[1]
                        }
                    }

                    Router.with(activity).host("userCenter").path(path)
                        .putString("evaluationID", evaluationID)
                        .forward()
                }else if(courseId.contains("blStudyProgressDlownLoadFile")) {
                    var FILEID = ""
                    var JDID = ""
                    for (item in queryPairs) {
                        if(item.contains("JDID")) {
                            JDID = item.split("=")[1]
                        }
                        if(item.contains("FILEID")) {
                            val split = item.split("=")
                            FILEID = CommenOpenUtil.convertUrl(split[1])
                        }
                    }

                    openFile(FILEID)
                }else if(courseId.contains("wechatShare")) {
                    // 微信分享
                    var url: String? = ""
                    var jumpURL = ""
                    var title: String? = ""
                    var description: String? = ""
                    var bookImageId: String? = ""
                    var coursenum: String? = "0"
                    var shareType: String? = ""
                    var courseHour: String? = ""
                    var coursePerson: String? = ""
                    var buyNum: String? = ""
                    var stuSuitable: String? = ""
                    if(courseId.contains("jumpURL")) {
                        // jumpURL is everything after the first "jumpURL=", taken raw before any
                        // Uri decoding. It keeps its own "?" and "&" parts, so it should be the
                        // last parameter in the link.
                        jumpURL = courseId.trim().split("jumpURL=")[1]
                    }
                    val parse = Uri.parse(courseId)
                    stuSuitable = parse.getQueryParameter("stuSuitable")
                    if(jumpURL.contains("courseId")) {
                        coursenum = Uri.parse(jumpURL).getQueryParameter("courseId")
                    }else {
                        coursenum = parse.getQueryParameter("courseId")
                    }
                    url = parse.getQueryParameter("url")
                    title = parse.getQueryParameter("title")
                    description = parse.getQueryParameter("description")
                    bookImageId = parse.getQueryParameter("bookImage")
                    shareType = parse.getQueryParameter("shareType")
                    courseHour = parse.getQueryParameter("courseHour")
                    coursePerson = parse.getQueryParameter("coursePerson")
                    buyNum = parse.getQueryParameter("buyNum")
                    // Share type "1" also passes the parsed fields as a map. Every other type
                    // sends an empty first link and a course id text forced to "0" when not
                    // numeric. In both cases the int argument is the parsed id or 0.
                    if("1" == shareType) {
                        val map = mapOf("title" to title, "courseHour" to courseHour, "coursePerson" to coursePerson, "buyNum" to buyNum,"jumpURL" to jumpURL, "url" to url, "courseId" to coursenum, "description" to description, "shareType" to shareType, "stuSuitable" to stuSuitable)
                        val shareContent = ShareUtil.ShareContent(3, SHARE_MEDIA.WEIXIN_CIRCLE, url.toString(), description.toString(), title.toString(), jumpURL.toString(), 0, null, coursenum.toString(), url.toString(), 1, bookImageId)
                        // The dialog touches views, so it is posted to the main thread from the
                        // bridge thread.
                        ThreadUtils.runOnUiThread {
                            ShareUtil(activity).newShowPlatformDialog(shareContent, if(CommenOpenUtil.isNumericInt(coursenum.toString())) coursenum!!.toInt() else 0, map = map as Map<String, String>)
                        }
                    }else {
                        val shareContent = ShareUtil.ShareContent(3, SHARE_MEDIA.WEIXIN_CIRCLE, "", description.toString(), title.toString(), jumpURL.toString(), 0, null, if(CommenOpenUtil.isNumericInt(coursenum.toString())) coursenum.toString() else "0", url.toString(), sharelinkImg = bookImageId)

                        ThreadUtils.runOnUiThread {
                            ShareUtil(activity).newShowPlatformDialog(shareContent, if(CommenOpenUtil.isNumericInt(coursenum.toString())) coursenum.toString().toInt() else 0)
                        }
                    }
                }
            }else {
                // Any argument without the custom scheme is treated as a course id and opens
                // course detail directly.
                CommonUtil.sendCourseDel(activity, courseId, 0, "", "0")
            }
        }

        @JavascriptInterface
        fun jsPopBack(str : String) {
            AgentWebConfig.clearDiskCache(activity)
            activity.finish()
        }


        /**
         * Set from the share content when the dialog is first built.
         */
        private var shareBitmap: Bitmap? = null
        /**
         * Built once on first use and reused afterwards. Its listeners read
         * ShareUtil.mShareContent and the courseId and activityId fields at tap time, so a reused
         * dialog shares whatever the latest call stored.
         */
        private var mShareDialog: BottomSheetDialog? = null
        /**
         * Each share helper needs ShareUtil.mShareContent to have been set by
         * newShowPlatformDialog first; the !! throws if it is still null.
         */
        private fun wxFriendShare() {
            ShareUtil(activity).share2WX(
                ShareUtil.mShareContent!!,
                courseId,
                activityId
            )
        }
        private fun wxShareCircle() {
            ShareUtil(activity).share2WxCircle(
                ShareUtil.mShareContent!!,
                courseId,
                activityId
            )
        }
        private fun shareCopyLink() {
            ShareUtil(activity).share2CopyLink(
                ShareUtil.mShareContent!!,
                courseId,
                activityId
            )
        }
        private fun qiYeWeiXingShare() {
            ShareUtil(activity).share2QiYeWeiXing(
                ShareUtil.mShareContent!!,
                courseId,
                activityId
            )
        }
        /**
         * The product-report option only closes the dialog.
         */
        private fun readProductPicture() {
            if (mShareDialog != null) {
                mShareDialog!!.dismiss()
            }
        }
        fun newShowPlatformDialog(
            shareContent: ShareUtil.ShareContent,
            map: Map<String, Any?>,
            courseId: Int = 0,
            activityId: Int = 0
        ) {
            ShareUtil.mShareContent = shareContent
            this.courseId = map["ID"].toString().toInt()
            this.activityId = activityId
            this.readMap = map
            if (mShareDialog == null) {
                val contentView: View =
                    View.inflate(activity, R.layout.layout_share, null)
                contentView.findViewById<LinearLayout>(R.id.ll_share_weixin)
                    .setOnClickListener {
                        wxFriendShare()
                    }
                contentView.findViewById<LinearLayout>(R.id.ll_share_friends)
                    .setOnClickListener {
                        wxShareCircle()
                    }
                // Three options are hidden and the copy-link, enterprise and report options are
                // shown before their listeners are attached below.
                contentView.findViewById<LinearLayout>(R.id.baocuntupian)
                    .setVisibility(View.GONE)
                contentView.findViewById<LinearLayout>(R.id.ll_share_qq)
                    .setVisibility(View.GONE)
                contentView.findViewById<LinearLayout>(R.id.ll_share_qq_zone)
                    .setVisibility(View.GONE)
                contentView.findViewById<LinearLayout>(R.id.ll_share_copyLink)
                    .setVisibility(View.VISIBLE)
                contentView.findViewById<LinearLayout>(R.id.ll_share_qiyeweixing)
                    .setVisibility(View.VISIBLE)
                contentView.findViewById<LinearLayout>(R.id.ll_share_proReport)
                    .setVisibility(View.VISIBLE)
                contentView.findViewById<LinearLayout>(R.id.ll_share_copyLink).setOnClickListener {
                    shareCopyLink()
                }
                contentView.findViewById<LinearLayout>(R.id.ll_share_qiyeweixing).setOnClickListener {
                    qiYeWeiXingShare()
                }
                contentView.findViewById<LinearLayout>(R.id.ll_share_proReport).setOnClickListener {
                    readProductPicture()
                }
                contentView.findViewById<TextView>(R.id.tv_share_cancel)
                    .setOnClickListener {
                        if (mShareDialog != null) {
                            mShareDialog!!.dismiss()
                        }
                    }
                mShareDialog = BottomSheetDialog(
                    activity,
                    R.style.BottomEnterDialogStyle
                )
                mShareDialog!!.setContentView(contentView)
                // Captured only on the first build, so later calls do not replace it.
                shareBitmap = shareContent.shareBitmap
            }
            // Runs on every call, so a second call simply reshows the same dialog with the updated
            // content.
            if (mShareDialog != null) {
                mShareDialog!!.show()
            }
        }
    }

}
