/*
 * Runs the app's launch screen. It shows a privacy-policy dialog until the user agrees, then waits
 * a fixed delay. After that it opens the first-run or main screen or, when the app was launched
 * from a link, reads the link's query parameters and routes to the matching page. go2Next is the
 * single entry to routing; it runs either straight from initView or from an agree button. It hands
 * link launches to CommenOpenUtil for phone login or to h5FromJump. The link, its host and path,
 * and any course ids stay in fields so a later login event or presenter callback can resume, and
 * pages opened with a request code return through onActivityResult.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.Response
import com.lanletro.baselibrary.bean.event.H5LoginJumpEvent
import com.lanletro.baselibrary.bean.event.LoginEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.flutterUsp
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.ext.spNormal
import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.TextUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.classapp.R
import com.lanletro.classapp.presenter.SplashPresenter
import com.lanletro.classapp.presenter.bean.SplashBean
import com.lanletro.classapp.presenter.view.SplashView
import com.lanletro.classapp.widgets.TextViewFixTouchConsume
import com.lanletro.course.tag.TagEducationActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own SplashView, so SplashPresenter results arrive through the Success and Error
 * overrides further down.
 */
class SplashActivity : BaseMvpActivity<SplashView, SplashPresenter>(), SplashView {

    /**
     * Delay in milliseconds before go2Next routes, so the splash image stays on screen for two
     * seconds.
     */
    private val waitTime = 2000L
    /**
     * The launching link, or null for a normal launch; read in initView and kept so onEvent can
     * route the same link again later.
     */
    private var uri: Uri? = null
    /**
     * host and path take the link's query parameters of those names once go2Next parses them; both
     * start empty and become null if the parameter is absent.
     */
    var host: String? = ""
    var path: String? = ""
    /**
     * Course and class ids saved by the course branch of h5FromJump so getSignUpCourseSuccess can
     * open the course page after the presenter's sign-up call returns.
     */
    private var cmCourseId: String? = ""
    private var cmStuComoId: String? = ""

    override fun createPresenter(): SplashPresenter {
        return SplashPresenter()
    }

    override fun initView() {
        // screenWidth is filled next, before either dialog can open, because both dialogs size
        // their window from it.
        super.initView()
        //获取屏幕宽度
        screenWidth = CommonUtil.screenWidth()
        //布局不受屏幕边界限制
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        val ivSplash = findViewById<ImageView>(R.id.iv_splash)
        ivSplash.loadImage(R.drawable.splash_pic)

        // intent.data is non-null only when the activity was started from a link; go2Next uses it
        // to choose between link routing and a normal start.
        uri = intent.data
        LogUtils.i("uri == $uri")

        // showPolicy defaults to true and only the agree buttons set it to false, so the dialog
        // returns on every launch until the user agrees.
        if (spUtil().getBoolean("showPolicy", true)) {
            showPlicyNewDialog()
        } else {
            go2Next()
        }
    }

    /**
     * Asks the presenter for splash data; isPolicy is handed back unchanged in getSplashPicSuccess
     * to decide whether the server policy dialog opens.
     */
    private fun initData(isPolicy: Boolean) {
        mPresenter?.getSplashNew(isPolicy)
    }

    /**
     * Saves a non-empty image URL under splash_pic. With no policy entries it routes on. Otherwise
     * it shows the first entry's content only when isPolicy is true; with isPolicy false it
     * neither routes nor shows anything.
     */
    override fun getSplashPicSuccess(splashBean: SplashBean, isPolicy: Boolean) {
        if (splashBean.IMAGE_URL.isNullOrEmpty()) {
            LogUtils.e("没有启动图")
        } else {
            spNormal().put("splash_pic", splashBean.IMAGE_URL)
        }
        //如果隐私政策为空
        if (splashBean.PRIVACYPOLICY.isNullOrEmpty()) {
            go2Next()
        } else {
            if (isPolicy) {
                showPlicyDialog(splashBean.PRIVACYPOLICY[0].content)
            }
        }
    }

    /**
     * Waits waitTime on the splash view, then routes. A link carrying both h5Login and userPhone
     * goes to CommenOpenUtil's login, with courseId only when present, and any other link goes to
     * h5FromJump. Without a link, the first flag (default true) picks TagEducationActivity over
     * MainActivity and this screen closes.
     */
    private fun go2Next() {
        findViewById<View>(R.id.iv_splash).postDelayed({
            if (uri != null) {
                LogUtils.e("splash=uri=$uri")
                host = uri?.getQueryParameter("host")
                path = uri?.getQueryParameter("path")
                val sourceStudent = uri?.getQueryParameter("sourceStudent")
                val h5Login = uri?.getQueryParameter("h5Login")
                val userPhone = uri?.getQueryParameter("userPhone")
                // sourceStudent is stored both in the normal prefs and in the Flutter prefs under
                // the flutter. prefix, so native and Flutter code read the same value; commit
                // writes it synchronously.
                spNormal().put("SourceStudent", sourceStudent)
                //flutter获取
                flutterUsp().edit().putString("flutter.sourceUserId", sourceStudent).commit()
                LogUtils.e("sourceStudent=$sourceStudent")
                if (!h5Login.isNullOrEmpty() && !userPhone.isNullOrEmpty()) {
                    LogUtils.e("h5login=$h5Login")
                    // toString turns an absent parameter into the text null, which is why the
                    // check below tests for "null" as well as for empty.
                    val courseId = uri?.getQueryParameter("courseId").toString()
                    if (courseId.isNotEmpty() && courseId != "null") {
                        CommenOpenUtil.getlientLogin(this, h5Login, userPhone, courseId)
                    } else {
                        CommenOpenUtil.getlientLogin(this, h5Login, userPhone)
                    }
                } else {
                    h5FromJump(host, path, uri!!)
                }
            } else {
                val anActivity = if (spUtil().getBoolean("first", true)) {
                    TagEducationActivity::class.java
                } else {
                    MainActivity::class.java
                }
                startActivity(Intent(this, anActivity))
                finish()
            }
        }, waitTime)
    }

    /**
     * Matches the link's host and path pair to a Router target and copies the needed query
     * parameters as extras; an unmatched pair opens app/main. Routes started with request codes
     * 456 to 460 come back through onActivityResult.
     */
    private fun h5FromJump(host: String?, path: String?, it: Uri) {
        if (host == "course" && path == "NEWCOURSEDETAIL") {
            val courseId = it.getQueryParameter("courseId").toString()
            val stuComoId = it.getQueryParameter("stuComoId")
            val fromlink = it.getQueryParameter("fromlink")
            cmCourseId = courseId
            if (stuComoId != null) {
                cmStuComoId = stuComoId
            }
            spNormal().put("SourceCourseId", courseId)
            // On a teacher link, logged-out users are sent to login first. Logged-in users go
            // through stuSignUp, and the flow continues in getSignUpCourseSuccess or
            // getSignUpCourseError.
            if (fromlink == "teacher") {
                //只有从外部打开 且老师身份点击才执行提交订单等操作
                if (!UserConfig.getInstance().isLogin) {
                    Router.with(this@SplashActivity)
                        .host("login")
                        .path("main")
                        .requestCode(460)
                        .forward()
                } else {
                    val userId = UserConfig.getInstance().getUserId()
                    mPresenter?.stuSignUp(userId, courseId)
                }
            } else {
                // Any other course link opens the course detail page directly with index 0 and an
                // empty source.
                Router.with(this@SplashActivity)
                    .host("course")
                    .path("NEWCOURSEDETAIL")
                    .putString("courseId", courseId)
                    .putString("source", "")
                    .putInt("index", 0)
                    .putString("stuComoId", stuComoId)
                    .requestCode(456)
                    .forward()
            }
        } else if (host == "boutique" && path == "classList") {
            //分类列表
            val courseId = it.getQueryParameter("courseId").toString()
            Router.with(this@SplashActivity)
                .host(host)
                .path(path)
                .putString("courseId", courseId)
                .requestCode(457)
                .forward()

        } else if (host == "boutique" && path == "boutiqueDetail") {
            //专辑详情
            val catalogueId = it.getQueryParameter("catalogueId").toString()
            // These three may be null and are passed on as they are; sharePic is the extra name
            // used for the shareImage parameter.
            val mp4Url = it.getQueryParameter("mp4Url")
            val mp3Url = it.getQueryParameter("mp3Url")
            val shareImg = it.getQueryParameter("shareImage")
            Router.with(this@SplashActivity)
                .host(host)
                .path(path)
                .putString("catalogueId", catalogueId)
                .putString("mp4Url", mp4Url)
                .putString("mp3Url", mp3Url)
                .putString("sharePic", shareImg)
                .requestCode(457)
                .forward()
        } else if (host == "app" && path == "main") {
            Router.with(this@SplashActivity)
                .host(host)
                .path(path)
                .forward()

        } else if (host == "app" && "flutter" == path) {
            // router names the Flutter page. Each known name gets its own argument map, and an
            // unknown name leaves map null.
            val router = it.getQueryParameter("router")
            // Filled only by the two video routes below; it is both embedded in their argument map
            // and handed to the video engine when the engine is first started.
            var modeJson: Map<String, Any?>? = null
            val map: Map<String, Any?>? =
                when (router) {
                    "read_book" -> mapOf(
                        "ID" to it.getQueryParameter("ID")
                    )
                    "libralEvaluationDetail" -> mapOf(
                        "id" to it.getQueryParameter("id"),
                        "title" to ""
                    )
                    "read_book_teacher_detail" -> {
                        mapOf(
                            "teacherId" to it.getQueryParameter("teacherId")
                        )
                    }
                    "read_book_new_video_page" -> mapOf(
                        "bookId" to it.getQueryParameter("bookId"),
                        "title" to it.getQueryParameter("title"),
                        "img" to it.getQueryParameter("img")
                    )
                    "read_book_content_page" -> {
                        // The id is parsed to Int, e.g. ID=42 gives 42 while a missing or
                        // non-numeric ID gives null; reading and video type are both 1 for this
                        // book-video route.
                        val ID = it.getQueryParameter("ID")
                        val params = mapOf(
                            "id" to ID?.toIntOrNull(),
                            "isReading" to 1,
                            "videoType" to 1
                        )
                        modeJson = mapOf(
                            "id" to ID?.toIntOrNull(),
                            "isReading" to 1,
                            "videoType" to 1, "isSharedAv" to 1, "specifiedType" to "video"
                        )
                        mapOf(
                            "params" to params,
                            "modeJson" to modeJson,
                            "type" to "BlPlayerListDataSourceType.videoDetail",
                            "videoType" to "true",
                            "specifiedType" to "video"
                        )
                    }
                    "liberalCourseDetailPage" -> mapOf(
                        "title" to it.getQueryParameter("title"),
                        "id" to it.getQueryParameter("id"),
                        "shareFrome" to it.getQueryParameter("shareFrome")
                    )
                    "liberalCourseaudioVideo" -> {
                        val ID = it.getQueryParameter("id")
                        val params = mapOf(
                            "id" to ID?.toIntOrNull()
                        )
                        // Same shape as the book route, but with type 2 and specifiedType avplayer
                        // for the audio-video course player.
                        modeJson = mapOf(
                            "id" to ID?.toIntOrNull(),
                            "isReading" to 2,
                            "videoType" to 2, "isSharedAv" to 1, "specifiedType" to "avplayer"
                        )
                        mapOf(
                            "params" to params,
                            "modeJson" to modeJson,
                            "type" to "BlPlayerListDataSourceType.audioVideoCourse"
                        )
                    }
                    "theThemeIntroduction" -> {
                        mapOf(
                            "product_id" to it.getQueryParameter("product_id"),
                            "url" to it.getQueryParameter("url")
                        )
                    }
                    "videoDetailPage" -> {
                        mapOf(
                            "knowId" to it.getQueryParameter("knowId"),
                            "type" to it.getQueryParameter("type")
                        )
                    }
                    "abroadStudentAudioPage" -> {
                        mapOf(
                            "id" to it.getQueryParameter("id")
                        )
                    }
                    "eliteSchoolInfo" -> {
                        mapOf(
                            "id" to it.getQueryParameter("id")
                        )
                    }
                    "eliteSchoolList" -> {
                        mapOf(
                            "id" to it.getQueryParameter("id")
                        )
                    }
                    else -> {
                        null
                    }
                }
            //这两个页面经由视频引擎打开
            if (router == "read_book_content_page" || router == "liberalCourseaudioVideo") {
                // The engine is started with modeJson only when it is not already running, and
                // always before the message is sent so the channel exists. Then base/play opens
                // with a slide-up animation.
                ThreadUtils.runOnUiThread {
                    if (!CommenOpenUtil.isFlutterVideoEngine()) {
                        CommenOpenUtil.initVideoFluterEngine(
                            this,
                            null,
                            1,
                            modeJson as HashMap<String, Any>
                        )
                    }
                    CommenOpenUtil.flutterVideoChannel.invokeMethod(
                        "sendMessageToAVPlayer",
                        GsonUtils.toJson(map)
                    )
                    Router.with(this@SplashActivity)
                        .host("base")
                        .path("play")
                        .requestCode(458)
                        .forward()
                    // 添加动画
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out)
                }
            } else {
                // Other Flutter pages receive the router name and the Gson-serialized map as
                // extras on the app/flutter route itself.
                val toJson = GsonUtils.toJson(map)
                Router.with(this@SplashActivity)
                    .host(host)
                    .path(path)
                    .putString("router", router)
                    .putString("toJson", toJson)
                    .requestCode(458)
                    .forward()
            }

        } else if (host == "app" && "studyvoice" == path) { //听出国
            // This section needs a login. Logged-out users are sent to login and come back through
            // onActivityResult rather than to this page.
            val courseId = it.getQueryParameter("courseId").toString()
            it.getQueryParameter("userId").toString()
            if (!UserConfig.getInstance().isLogin) {
                Router.with(this@SplashActivity)
                    .host("login")
                    .path("main")
                    .requestCode(460)
                    .forward()
            } else {
                //听出国栏目
                Router.with(this@SplashActivity)
                    .host(host)
                    .path(path)
                    .putString("courseId", courseId)
                    .requestCode(459)
                    .forward()
            }
        } else if (host == "app" && ("StudyAbroadVoiceHome" == path || "lxsListRouter" == path)) { //听出国
            // Both path names end on the StudyAbroadVoiceHome page, after the same login check.
            if (!UserConfig.getInstance().isLogin) {
                Router.with(this@SplashActivity)
                    .host("login")
                    .path("main")
                    .requestCode(460)
                    .forward()
            } else {
                Router.with(this@SplashActivity)
                    .host(host)
                    .path("StudyAbroadVoiceHome")
                    .requestCode(459)
                    .forward()
            }
        } else if (host == "app" && "catchFlutterData" == path) {
            // Stores address and port joined with a colon, e.g. address=devhost and port=9000 give
            // devhost:9000, while absent values become the text null. The same values are also
            // passed to app/main as extras.
            val address = it.getQueryParameter("address")
            val port = it.getQueryParameter("port")
            val isopen = it.getQueryParameter("isopen")
            spNormal().put("flutter_address", "$address:$port")
            spNormal().put("flutter_isopen", isopen.toString())
            LogUtils.e("splash=$address:$port")
            Router.with(this@SplashActivity)
                .host("app")
                .path("main")
                .putString("flutter_address", "$address:$port")
                .putString("flutter_isopen", isopen.toString())
                .forward()
        } else {//默认打开
            Router.with(this@SplashActivity)
                .host("app")
                .path("main")
                .forward()
        }
    }


    /**
     * Runs on whichever thread posts the login-jump event and replays the saved link through
     * h5FromJump; nothing happens when the app was not started from a link.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(h5LoginJumpEvent: H5LoginJumpEvent) {

        if (uri != null) {
            h5FromJump(host, path, uri!!)
        }
    }

    /**
     * Every request code and every result code end the same way. MainActivity opens with isH5From
     * set to "1", a LoginEvent with empty text and 0 is posted, and this screen closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("isH5From", "1")
        startActivity(intent)
        EventBus.getDefault().post(LoginEvent("", 0))
        finish()
    }

    //点击物理返回键执行的任务
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed, so it cannot leave the splash screen; all other keys go to the
        // default handling.
        return if (null != event && KeyEvent.KEYCODE_BACK == event.keyCode) {
            true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Assigned by whichever policy dialog opens; the agree and disagree listeners read it, so they
     * can only run after that assignment.
     */
    private lateinit var mDialog: Dialog
    /**
     * Set in initView. Dialogs use it minus 100 px as their width, e.g. 1080 gives 980.
     */
    private var screenWidth: Int = 0

    /**
     * Policy dialog for server-sent HTML content, made clickable through TextViewFixTouchConsume's
     * movement method. Agreeing clears showPolicy and routes on, and disagreeing closes the
     * screen. Back and outside touches cannot dismiss it.
     */
    private fun showPlicyDialog(content: String?) {
        mDialog = Dialog(this, R.style.DialogStyle)
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.dialog_policy, null)
        val unagree = contentView.findViewById<TextView>(R.id.unagree)
        val tvAgree = contentView.findViewById<TextView>(R.id.agree)
        val tvContent = contentView.findViewById<TextViewFixTouchConsume>(R.id.tv2)

        // The flag-taking Html.fromHtml exists from API 24 (N); older devices use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)  //Html富文本
        } else {
            tvContent.text = Html.fromHtml(content)
        }
        tvContent.movementMethod = TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance()//支持超链接点击

        tvAgree.setOnClickListener { v: View ->
            mDialog.dismiss()
            spUtil().put("showPolicy", false)
            go2Next()
        }
        unagree.setOnClickListener { v: View ->
            finish()
            mDialog.dismiss()
        }

        mDialog.setContentView(contentView)
        mDialog.setCancelable(false)//不允许手动按取反消失
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        lp.width = screenWidth - 100
        dialogWindow.attributes = lp
        mDialog.show()
    }


    /**
     * Variant of the policy dialog shown at launch, with the same layout, buttons and sizing but
     * fixed text. A span passed to TextUtil.makeText opens the policy page in the app's web view
     * route.
     */
    private fun showPlicyNewDialog() {
        mDialog = Dialog(this, R.style.DialogStyle)
        val inflater = LayoutInflater.from(this)
        val contentView = inflater.inflate(R.layout.dialog_policy, null)
        val unagree = contentView.findViewById<TextView>(R.id.unagree)
        val tvAgree = contentView.findViewById<TextView>(R.id.agree)
        val yinsi_link = contentView.findViewById<TextView>(R.id.yinsi_link)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Router.with(this@SplashActivity).host("app").path("webview")
                    .putString("title", "《星河在线隐私政策》")
                    .putString("url", "https://www.xinghe.example/protocal/")
                    .forward()
            }

            // Only turns on the underline; no text colour is set here.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = true
            }
        }
        val content =
            "更多详情，敬请查阅《星河在线隐私政策》全文，并确定完全了解我们对您个人信息的处理规则，如您同意，请点击“同意”开始使用星河在线教育app，我们承诺：将以业界领先的个人信息安全保护水平，全力守护您的信息安全！"


        TextUtil.makeText(yinsi_link, content, 9, 19, "#FF0000", clickableSpan)

        tvAgree.setOnClickListener { v: View ->
            mDialog.dismiss()
            spUtil().put("showPolicy", false)
            go2Next()
        }
        unagree.setOnClickListener { v: View ->
            finish()
            mDialog.dismiss()
        }

        mDialog.setContentView(contentView)
        mDialog.setCancelable(false)//不允许手动按取反消失
        val dialogWindow = mDialog.window
        val lp = dialogWindow!!.attributes
        lp.width = screenWidth - 100
        dialogWindow.attributes = lp
        mDialog.show()
    }


    override fun attachLayoutRes() = R.layout.activity_splash

    override fun useEventBus() = true

    /**
     * Keeps the category data in MusicConstant for later pages. An ifBuy of 1 opens the requested
     * host and path with courseId; any other value, or null data, opens the StudyAbroadVoiceInfo
     * page.
     */
    override fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData, host: String, path: String, courseId: String) {
        MusicConstant.voiceTitleData = titleData
        //如果已购买
        if (MusicConstant.voiceTitleData?.ifBuy == 1) {

            Router.with(this@SplashActivity)
                .host(host)
                .path(path)
                .putString("courseId", courseId)
                .requestCode(459)
                .forward()
        } else {
            //未订阅
            Router.with(this@SplashActivity)
                .host("app")
                .path("StudyAbroadVoiceInfo")
                .requestCode(459)
                .forward()
        }
    }

    /**
     * A msg of "1" counts as a successful sign-up and opens the course page from the ids saved in
     * h5FromJump; anything else shows a toast and stays on this screen.
     */
    override fun getSignUpCourseSuccess(result: Response<Any>) {
        if ("1" == result.msg) {//报名成功
            Router.with(this@SplashActivity)
                .host("course")
                .path("NEWCOURSEDETAIL")
                .putString("courseId", cmCourseId)
                .putString("source", "")
                .putInt("index", 0)
                .putString("stuComoId", cmStuComoId)
                .requestCode(456)
                .forward()
        } else {//报名失败
            ToastUtils.showShort("提交订单失败")
        }
    }

    /**
     * Shown when the sign-up request itself fails; the screen stays on the splash and does not
     * route.
     */
    override fun getSignUpCourseError() {
        ToastUtils.showShort("提交订单出错")
    }
}
