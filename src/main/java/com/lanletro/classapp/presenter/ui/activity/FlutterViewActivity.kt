/*
 * Flutter page host for the app/flutter route (extras "router" and "toJson"). It shows the engine
 * cached under the router route (a new one is built when none is) in a FlutterView, sends toJson
 * to Dart once the first frame shows, and dispatches calls from the native channel by method name
 * to the handlers in this package. It also holds what those handlers use: the order flow through
 * FlutterViewPresenter, the share sheets and poster share, the audio notification (MusicService),
 * the H5 pages that need the user's open id, and the history-video dialog. The audio notification's
 * buttons come back as NotificationStatusEvents and are passed on to Dart.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
import android.util.ArrayMap

import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.api.ApiService
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.NotificationStatusEvent
import com.lanletro.baselibrary.bean.event.RefreshSelectCoursePage
import com.lanletro.baselibrary.bean.params.ParamsGetOrder
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.CommenVideoCallBackUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.config.ReadBookShareHandler
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.flutter.FlutterCacheManager
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.AppShareImage
import com.lanletro.baselibrary.utils.musicUtils.GlobalImageParams
import com.lanletro.baselibrary.widgets.HistoryVideoDialog
import com.lanletro.classapp.R
import com.lanletro.classapp.presenter.FlutterViewPresenter
import com.lanletro.classapp.presenter.view.FlutterIFView
import com.lanletro.classapp.service.MusicService
import com.lanletro.course.CourseList
import com.lanletro.course.CourseService
import com.lanletro.course.NewOrderInfoBean
import com.lanletro.course.OrderIdBean
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import io.flutter.embedding.android.FlutterView
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FlutterViewActivity : BaseMvpActivity<FlutterIFView, FlutterViewPresenter>(), FlutterIFView,
    FlutterUiDisplayListener {

    private lateinit var flutterEngine: FlutterEngine
    private lateinit var flutterView: FlutterView
    private lateinit var flutterChannel: MethodChannel
    var historyVideoDialog: HistoryVideoDialog? = null
    val screenWidth: Int = ScreenUtils.getAppScreenWidth()
    /** QR code drawn onto the posters of CreateBitmap1Callback/CreateBitmap2Callback. */
    lateinit var qrCodeImg: Bitmap
    private val shareHandler by lazy { ReadBookShareHandler(this) }

    override fun attachLayoutRes(): Int = R.layout.activity_flutter_view

    override fun createPresenter() = FlutterViewPresenter()

    override fun useEventBus() = true

    override fun initView() {
        super.initView()
        historyVideoDialog = HistoryVideoDialog(this)
        flutterEngine = FlutterCacheManager.getInstance()!!.getCachedFlutterEngine(
            this, FlutterCacheManager.MODULE_NAME_FAVORITE, intent.getStringExtra("router") ?: "/"
        )
        flutterChannel = MethodChannel(flutterEngine.dartExecutor, FlutterCacheManager.CHANNEL_FLUTTER)
        MethodChannel(flutterEngine.dartExecutor, FlutterCacheManager.CHANNEL_NATIVE)
            .setMethodCallHandler { call, _ -> onNativeCall(call) }
        flutterView = findViewById(R.id.flutterView)
        flutterView.addOnFirstFrameRenderedListener(this)
        flutterView.attachToFlutterEngine(flutterEngine)
    }

    private fun onNativeCall(call: MethodCall) {
        LogUtils.i("flutterview=" + call.method + " " + call.arguments)
        when (call.method) {
            "backAction" -> finishFromInit()
            "flutterOpenNativePage" -> GlobalScope.launch { handleJumpUrl(call) }
            "flutterCallBackNativeSearch" -> GlobalScope.launch { openRouterPage(call) }
            "flutterCallBackNativeCourseInfo" -> GlobalScope.launch { openSocialProjectDetail(call) }
            "openCommenWebView" -> GlobalScope.launch { openCommenWebView(call) }
            "courseDetail" -> GlobalScope.launch { deleteCourse(call) }
            "updatePositionWithShow" -> UpdatePositionWithShowAction(call, this)()
            "sendMessageToAVPlayer" -> SendMessageToAVPlayerAction(call, this)()
            "REFRESHSELECTPAGE" -> GlobalScope.launch { postRefreshVideoData(call) }
            "flutterSendNotify" -> GlobalScope.launch { notifyVipRefresh(call) }
            "wechatShare" -> showShareDialog(call)
            "courseDetailShare" -> showCourseDetailShare(call)
            "weixinShare" -> wxShareFromCall(call)
            "downloadShareImg" -> GlobalScope.launch { shareWeixinCircle(call) }
            "buyBook" -> GlobalScope.launch { buyBook(call) }
            "createOrder" -> request { createOrderFromCall(call) }
            "createOrderWithId" -> CreateOrderWithIdAction(call, this)()
            "loadDataFromNet" -> request {
                loadDataFromNet(call.argument<Int>("type") ?: 0, call.argument<String>("title") ?: "")
            }
            "openAnalysisReport" -> request { openAnalysisReport(call.arguments) }
            "openCourseFlow" -> request { openCourseFlow() }
            "openExamPaperTongguan" -> request { openExamPaperTongguan(call.arguments) }
            "openPractice" -> request { openPractice(call.arguments) }
            "setOrientationLandscape" -> GlobalScope.launch { setOrientationLandscape() }
            "setOrientationReverse" -> GlobalScope.launch { setOrientationReverse() }
            "showNotification" -> ShowNotificationAction(this, call)()
            "pauseNotification" -> PauseNotificationAction(call, this)()
            "playNotification" -> PlayNotificationAction(call, this)()
            "cancelNotification" -> GlobalScope.launch { CancelNotificationAction(this@FlutterViewActivity)() }
            "scanQRCode" -> ScanQRCodeAction(this)()
            "stopLXSAudio" -> placeholderAction()
        }
    }

    /** Runs a handler that makes requests with the presenter's launchRequest: a failed request shows its message. */
    private fun request(block: suspend CoroutineScope.() -> Unit) {
        mPresenter?.launchRequest(block, catchBlock = { ToastUtils.showShort(it) })
    }

    /** A button of the audio notification (FlutterVAudioNotificationReceiver): its status is the Dart call, the title its argument. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NotificationStatusEvent) {
        flutterChannel.invokeMethod(event.status, event.title)
    }

    override fun onFlutterUiDisplayed() {
        intent.getStringExtra("toJson")?.let { flutterChannel.invokeMethod("toJson", it) }
    }

    override fun onFlutterUiNoLongerDisplayed() {
    }

    override fun onResume() {
        super.onResume()
        flutterEngine.lifecycleChannel.appIsResumed()
    }

    override fun onPause() {
        super.onPause()
        flutterEngine.lifecycleChannel.appIsInactive()
    }

    override fun onStop() {
        super.onStop()
        flutterEngine.lifecycleChannel.appIsPaused()
    }

    override fun onDestroy() {
        MethodChannel(flutterEngine.dartExecutor, FlutterCacheManager.CHANNEL_NATIVE).setMethodCallHandler(null)
        flutterView.detachFromFlutterEngine()
        super.onDestroy()
    }

    /** Shows the audio notification (MusicService) with this title, as playing or paused. */
    fun setNotificationImg(title: String, isPlay: Boolean) {
        ContextCompat.startForegroundService(
            this, Intent(this, MusicService::class.java).putExtra("title", title).putExtra("isPlay", isPlay)
        )
    }

    /** Reports poster progress (arg1 made, arg2 expected) to the handler that opens the poster page. */
    fun sendMsg(num: Int, what: Int, countNum: Int, map: Map<String, String>) {
        val msg = Message.obtain(shareHandler, what, num, countNum)
        msg.data = Bundle().apply { map.forEach { (k, v) -> putString(k, v) } }
        shareHandler.sendMessage(msg)
    }

    suspend fun getH5Url(type: Int): String =
        ApiService.instance.getH5Url(type, UserConfig.instance.userId).data

    /** Opens url in the web page, with the user's open id appended as "app". */
    suspend fun getOpenId(title: String, url: String) {
        val openId = ApiService.instance.getOpenId(UserConfig.instance.userPhone).data
        Router.with(this).host("app").path("webview")
            .putString("title", title)
            .putString("url", "$url&app=$openId&isNeedLogin=true")
            .forward()
    }

    suspend fun getOrderId(id: String): OrderIdBean =
        CourseService.instance.getOrderId(ParamsGetOrder(id).params).data

    /** Logged-out users go to login; otherwise an order is created for courseId. */
    fun checkJoinOrder(courseId: String, isFree: Boolean, orderId: String) {
        if (!UserConfig.instance.isLogin) {
            Router.with(this).host("login").path("main").forward()
            return
        }
        runOnUiThread { showLoadingDialog() }
        mPresenter?.createNewOrder(courseId, orderId, isFree)
    }

    /** Free: tells the course pages it is bought; paid: opens order creation. */
    private fun sendOrderInfo(isFree: Boolean, courseId: String, orderId: String) {
        dismissLoadingDialog()
        if (isFree) {
            EventBus.getDefault().post(RefreshSelectCoursePage(UserConfig.instance.userId, "1"))
        } else {
            Router.with(this).host("orderCenter").path("createOrder")
                .putString("key_main_id", courseId)
                .putInt("key_order_id", orderId.toInt())
                .forward()
        }
    }

    override fun getNewOrderIdSuccess(map: ArrayMap<String, Any>, courseId: String, isFree: Boolean) {
        sendOrderInfo(isFree, courseId, map["S_O_ID"].toString())
    }

    override fun getNewOrderInfoSuccess(list: List<NewOrderInfoBean>, courseId: String, isFree: Boolean) {
        if (list.isEmpty()) {
            dismissLoadingDialog()
            ToastUtils.showShort("订单号出错")
        } else {
            sendOrderInfo(isFree, courseId, list[0].S_O_ID.toString())
        }
    }

    override fun getNewOrderIdError(errMsg: String) {
        dismissLoadingDialog()
        ToastUtils.showShort(errMsg)
    }

    override fun showList(path: String) {
        LogUtils.i("upload=$path")
    }

    /** Keeps the poster backgrounds for the share sheet's custom posters, loading each bitmap. */
    override fun getBgImageSuccess(imageData: CourseList<AppShareImage>) {
        GlobalImageParams.imageList = imageData.rows
        GlobalImageParams.imageCount = imageData.rows.size
        imageData.rows.forEach { image ->
            CommenOpenUtil.setSimpleTargetGlideUrl(this, image.IMAGEURL, object : ResourceReadyInterface {
                override fun onResourceReadyInterface(resource: Bitmap) {
                    image.IMAGEBitmap = resource
                }
            })
        }
    }

    override fun getBgImageError(errMsg: String) {
        LogUtils.e(errMsg)
    }

    fun newShowPlatformDialog(shareContent: ShareUtil.ShareContent, map: Map<String, Any>) {
        CommenVideoCallBackUtil.newShowPlatformDialog(this, shareContent, map)
    }

    fun newShowPlatformDialogCourseDetail(shareContent: ShareUtil.ShareContent, map: Map<String, String>) {
        ShareUtil(this).newShowPlatformDialog(shareContent, map = map)
    }

    /**
     * Merges a QR code of jumpURL (with the user as userId and sourceStudent) onto the BG_FILE
     * image, then type 0 sends it to a WeChat chat, 1 to Moments, any other value saves it.
     */
    fun wxShareNew(map: Map<String, String>, weixinType: SHARE_MEDIA, type: Int) {
        val userId = UserConfig.instance.userId
        val url = map["jumpURL"] + "&userId=" + userId + "&sourceStudent=" + userId
        val qrCode = CommenOpenUtil.createQcode(this, url, 120)
        CommenOpenUtil.setSimpleTargetGlideUrl(this, map["BG_FILE"].toString().trim(), object : ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                val bitmap = BitmapUtils.zoomImg(resource, screenWidth, ScreenUtils.getAppScreenHeight())
                    ?.let { mergeBitmap(it, qrCode) } ?: return ToastUtils.showShort("获取分享图片失败")
                val content = ShareUtil.ShareContent(2, weixinType, url, "分享图片", "", "", 0, bitmap)
                val id = map["ID"]?.toDoubleOrNull()?.toInt() ?: 0
                when (type) {
                    0 -> ShareUtil(this@FlutterViewActivity).share2WX(content, id)
                    1 -> ShareUtil(this@FlutterViewActivity).share2WxCircle(content, id)
                    else -> BitmapUtils.saveImageToGallery(this@FlutterViewActivity, bitmap)
                }
            }
        })
    }

    /** type 0: landscape, 1: reverse landscape. */
    fun setScreenLandscape(activity: Activity, type: Int) {
        activity.runOnUiThread {
            activity.requestedOrientation = if (type == 1) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }
}
