/*
 * Bridges a Flutter video engine to native Android. videoCallBack registers a MethodChannel
 * handler that, by method name, posts refresh events over EventBus, records the last studied item,
 * asks for overlay drawing, or opens a bottom share sheet. The share sheet stores its arguments in
 * this object's fields (readMap, courseId, activityId, mShareDialog), and its click listeners read
 * those fields later, so each new sheet changes what earlier listeners see. The poster path builds
 * a QR code, loads and blurs images through Glide, and renders layouts into bitmaps. It adds them
 * to CommenOpenUtil.bitmapRes or bitmapRes2 and reports progress by sending Messages to
 * readBookShareHandler, which initWechatShareData must have created first.
 */
package com.lanletro.baselibrary.commenopen

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.audio.VideoPipFlutterActivity
import com.lanletro.baselibrary.bean.event.RefreshLastStudyData
import com.lanletro.baselibrary.bean.event.ReFreshVideoData
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.config.ReadBookShareHandler
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.ShareUtil.ShareContent
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.AppShareImage
import com.lanletro.baselibrary.utils.musicUtils.GlobalImageParams
import com.lanletro.baselibrary.utils.musicUtils.GlobalLastStudyParams
import com.lanletro.baselibrary.widgets.WaitDialog
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router

import io.flutter.plugin.common.MethodChannel

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * flutter视频回调、分享等常用工具类
 */
object CommenVideoCallBackUtil {

    /**
     * Arguments of the latest share request. newShowPlatformDialog sets it and readProductPicture
     * reads it, so a poster reflects the most recently opened sheet.
     */
    private lateinit var readMap: Map<String, Any>
    private var shareBitmap: Bitmap? = null
    /**
     * QR code for the poster link, built in readProductPicture. The BG_FILE merge and
     * convertLayoutToBitmap read it, so they must run only after it is assigned; otherwise the
     * lateinit access throws.
     */
    private lateinit var qrCodeImg: Bitmap
    private var waitDialog: WaitDialog? = null
    /**
     * Course id passed to the share buttons: product_id when category is "5", otherwise ID.
     */
    private var courseId: Int = 0
    /**
     * Stays null when no Flutter engine existed at the time videoCallBack ran.
     */
    var nativeChannel: MethodChannel? = null

    /**
     * flutter视频回调 APP
     */
    fun videoCallBack() {
        // No channel and no handler are created when CommenOpenUtil.flutterVideoEngine is null.
        // Calling videoCallBack again replaces both the channel and its handler.
        nativeChannel = CommenOpenUtil.flutterVideoEngine?.let {
            MethodChannel(
                it.dartExecutor,
                "com.lanletro.flutter/native"
            )
        }

        nativeChannel?.setMethodCallHandler { call, _ ->
            LogUtils.i("flutterpage=11=${call.method}")
            LogUtils.i("flutterpage=12=${call.arguments}")
            // Unknown method names fall through the when and are ignored, and the result object is
            // never answered for any method.
            when (call.method) {

                "wechatShare" -> GlobalScope.launch {
                    // The arguments must be a map, and the share runs only while
                    // VideoPipFlutterActivity.mContext is set.
                    val map = call.arguments as Map<String, Any>
                    LogUtils.i("videoCallBack=${call.arguments}")
                    val mContext = VideoPipFlutterActivity.mContext
                    if (mContext != null) {
                        initWechatShareData(mContext, map)
                    }
                }

                "REFRESHSELECTPAGE" -> GlobalScope.launch {
                    // Subscribers of ReFreshVideoData receive the whole argument map unchanged.
                    val map = call.arguments as Map<String, Any>
                    EventBus.getDefault().post(
                        ReFreshVideoData(
                            map
                        )
                    )
                }

                "av_close" -> VideoPipFlutterActivity.requestDrawOverlays(call.arguments as Map<String, Any>)

                // 更新最后一次学习信息
                "updateInfo" -> GlobalScope.launch {
                    val map = call.arguments as Map<String, Any>
                    LogUtils.i("updateInfoupdateInfoupdateInfo", map)

                    // A missing key becomes the text "null", because toString is called on a
                    // nullable value.
                    GlobalLastStudyParams.name = map["title"].toString()
                    GlobalLastStudyParams.teacherName = map["subtitle"].toString()
                    GlobalLastStudyParams.playing = map["playing"].toString()
                    GlobalLastStudyParams.photo = map["url"].toString()
                    // An absent progress resets to 0.0, and a positive Double such as 12.5 is
                    // stored. Zero or a negative value leaves the previous progress in place. The
                    // value must arrive as a Double or the cast throws.
                    if (map["progress"] != null) {
                        if ((map["progress"] as Double) > 0) {
                            // 上次播放至的位置
                            GlobalLastStudyParams.progress = map["progress"] as Double
                        }
                    } else {
                        GlobalLastStudyParams.progress = 0.0
                    }
                    EventBus.getDefault().post(RefreshLastStudyData(1)) //刷新首页数据
                }
            }

        }
    }

    /**
     * Runs on the UI thread because it creates a handler and inflates views. It makes the
     * ReadBookShareHandler that sendMsg later posts to, then opens the sheet. The ShareContent
     * takes title for category "5" and bookName for other categories. A non-numeric ID or
     * product_id makes toInt throw.
     */
    private fun initWechatShareData(activity: Activity, map: Map<String, Any>) {
        ThreadUtils.runOnUiThread {
            readBookShareHandler = ReadBookShareHandler(activity)
            var courseId =
                (if ("5" == map["category"]) map["product_id"] else map["ID"]).toString().toInt()
            var shareContent = ShareContent(
                3,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                map["BG_img"].toString(),
                map["description"].toString(),
                if ("5" == map["category"]) map["title"].toString() else map["bookName"].toString(),
                map["jumpURL"].toString(),
                0,
                null,
                map["ID"].toString(),
                map["BG_img"].toString(),
                1
            )

            newShowPlatformDialog(activity, shareContent, map)
        }
    }

    private var activityId = 0
    /**
     * Each button reads ShareUtil.mShareContent, courseId and this.activityId when tapped, not
     * when the sheet is built, so a later call changes what an already open sheet sends. The
     * context must be an Activity, since it is cast both for inflation and for the finishing
     * check.
     */
    fun newShowPlatformDialog(
        context: Context,
        shareContent: ShareContent,
        map: Map<String, Any>,
        activityId: Int = 0
    ) {
        ShareUtil.mShareContent = shareContent
        courseId = if ("5" == map["category"]) map["product_id"].toString()
            .toInt() else map["ID"].toString().toInt()
        // The parameter shadows the field, hence the explicit this.
        this.activityId = activityId
        readMap = map
        LogUtils.i("mshareDialog1 0")
        // Each call inflates a fresh layout. The previous mShareDialog reference is replaced here
        // without being dismissed.
        val inflate = View.inflate(context as Activity, R.layout.layout_share, null)
        val llShareWeixin = inflate.findViewById<LinearLayout>(R.id.ll_share_weixin)
        val llShareFriends = inflate.findViewById<LinearLayout>(R.id.ll_share_friends)
        val baocuntupian = inflate.findViewById<LinearLayout>(R.id.baocuntupian)
        val llShareQq = inflate.findViewById<LinearLayout>(R.id.ll_share_qq)
        val llShareQzone = inflate.findViewById<LinearLayout>(R.id.ll_share_qq_zone)
        val llShareCopy = inflate.findViewById<LinearLayout>(R.id.ll_share_copyLink)
        // 企业微信
        val llShareqiyeweixing = inflate.findViewById<LinearLayout>(R.id.ll_share_qiyeweixing)
        val llShareproReport = inflate.findViewById<LinearLayout>(R.id.ll_share_proReport)

        llShareWeixin.setOnClickListener {
            ShareUtil(context).share2WX(
                ShareUtil.mShareContent!!,
                courseId,
                this.activityId
            )
        }

        llShareFriends.setOnClickListener {
            ShareUtil(context).share2WxCircle(
                ShareUtil.mShareContent!!,
                courseId,
                this.activityId
            )
        }

        // Save-image, QQ and Qzone are hidden; copy link, enterprise WeChat and the poster button
        // are shown.
        baocuntupian.visibility = View.GONE
        llShareQq.visibility = View.GONE
        llShareQzone.visibility = View.GONE
        llShareCopy.visibility = View.VISIBLE
        llShareqiyeweixing.visibility = View.VISIBLE
        llShareproReport.visibility = View.VISIBLE

        llShareCopy?.setOnClickListener {
            ShareUtil(context).share2CopyLink(
                ShareUtil.mShareContent!!,
                courseId,
                this.activityId
            )
        }

        llShareqiyeweixing.setOnClickListener {
            ShareUtil(context).share2QiYeWeiXing(
                ShareUtil.mShareContent!!,
                courseId,
                this.activityId
            )
        }

        // The poster button builds images through readProductPicture instead of calling ShareUtil.
        llShareproReport.setOnClickListener {
            readProductPicture(context)
        }

        val tvCancel = inflate.findViewById<TextView>(R.id.tv_share_cancel)
        tvCancel.setOnClickListener {
            if (mShareDialog != null) {
                mShareDialog?.dismiss()
            }
        }
        //创建一个底部对话框
        mShareDialog = BottomSheetDialog(context, R.style.BottomEnterDialogStyle)
        mShareDialog?.setContentView(inflate)

        shareBitmap = shareContent.shareBitmap
        LogUtils.i("mshareDialog1 1")
        // The sheet is built but not shown when the activity is finishing or destroyed.
        if (!context.isFinishing && !context.isDestroyed) {
            mShareDialog?.show()
        }
    }

    /**
     * The share sheet currently on screen; both the cancel button and readProductPicture dismiss
     * it.
     */
    var mShareDialog: BottomSheetDialog? = null
    /**
     * Created on the UI thread in initWechatShareData; it receives the progress messages from
     * sendMsg.
     */
    private lateinit var readBookShareHandler: ReadBookShareHandler

    /**
     * Builds share posters from readMap. Categories "5" and "2" hand the poster to the
     * WxSharePageAty route with a 125 px QR request. Other categories draw a 110 px QR code and
     * render posters locally from readMap["shareTitle"], which must be a List<String>. An empty
     * url stops with a toast.
     */
    private fun readProductPicture(context: Activity) {
        if (mShareDialog != null) {
            mShareDialog?.dismiss()
        }
        ThreadUtils.runOnUiThread {
            showWaitDialog(context)
            // The user id is appended twice, under userId and under sourceStudent.
            val shareUrl =
                readMap["jumpURL"].toString() + "&userId=" + UserConfig.instance.userId + "&sourceStudent=" + UserConfig.instance.userId
            LogUtils.i("category==${readMap.get("BG_FILE")}")
            val shareTitleArr = readMap["url"].toString().let {
                if (it.isEmpty()) {
                    dismissWaitDialog()
                    ToastUtils.showShort("没有分享图片，正等待老师上传")
                    // Leaves only the runOnUiThread block, not readProductPicture itself.
                    return@runOnUiThread
                } else {
                    if ("5" != readMap["category"] && "2" != readMap["category"]) {
                        qrCodeImg = CommenOpenUtil.createQcode(
                            context,
                            shareUrl,
                            110
                        )
                        // This list becomes shareTitleArr, one entry per poster text.
                        readMap["shareTitle"] as List<String>

                    } else {
                        dismissWaitDialog()
                        Router.with(context).host("app").path("WxSharePageAty")
                            .putString("shareUrl", readMap["url"].toString())
                            .putString(
                                "courseId",
                                if ("2" == readMap["category"]) readMap["ID"].toString() else readMap["product_id"].toString()
                            )
                            .putString("qrContentUrl", shareUrl)
                            .putInt("qrSize", 125)
                            .putInt("type", 4)
                            .putString("category", readMap["category"].toString())
                            .forward()
                        // Categories "5" and "2" end here, so the local rendering below never runs
                        // for them.
                        return@runOnUiThread
                    }
                }
            }

            // Both result lists are cleared before new images arrive, because sendMsg reports the
            // list size as the running count.
            CommenOpenUtil.bitmapRes.clear()
            CommenOpenUtil.bitmapRes2.clear()
            // Blur radius 20, applied to the background that the third poster style uses.
            val blurTransformation = MultiTransformation<Bitmap>(
                BlurTransformation(20),
            )

            // 默认海报背景时不单独加载BG_FILE
            if ("https://oss.example-school.example/app/haibao_default.jpg" == (readMap["BG_FILE"]).toString()) {
                setNewShareImg(context, readMap, blurTransformation, shareTitleArr, 0)
            } else {
                CommenOpenUtil.setSimpleTargetGlideUrl(
                    context,
                    (readMap["BG_FILE"]).toString().trim(),
                    object : ResourceReadyInterface {
                        override fun onResourceReadyInterface(resource: Bitmap) {
                            LogUtils.i("width--${resource.width}")
                            // The BG_FILE image is scaled to the app screen size before the QR
                            // code is merged onto it.
                            val screenHeight = ScreenUtils.getAppScreenHeight()
                            val bitmap1 =
                                BitmapUtils.zoomImg(
                                    resource,
                                    ScreenUtils.getAppScreenWidth(),
                                    screenHeight
                                )
                            // Nothing is added or reported when scaling or merging yields null.
                            bitmap1?.mergeBitmap(qrCodeImg)?.let {
                                CommenOpenUtil.bitmapRes.add(it)
                                val map = mutableMapOf<String, String>()
                                map["ID"] = readMap["ID"].toString()
                                map["shareContent"] = ""
                                sendMsg(
                                    CommenOpenUtil.bitmapRes.size,
                                    1,
                                    shareTitleArr.size * 3 + 1,
                                    map
                                )
                            }
                        }
                    }
                )
                setNewShareImg(context, readMap, blurTransformation, shareTitleArr, 1)
            }
        }

    }

    /**
     * Loads BG_img, blurs a copy with blurTransformation, then renders two sets. For each GlobalImageParams
     * entry with a bitmap, it adds a cover-on-background image to bitmapRes2. For each title it
     * adds three poster styles to bitmapRes. type 1 means the BG_FILE poster also counts, so the
     * expected total in each message is one higher. Only bitmapRes additions send messages.
     */
    private fun setNewShareImg(
        context: Context,
        map: Map<String, Any>,
        blurTransformation: MultiTransformation<Bitmap>,
        shareTitleArr: List<String>,
        type: Int
    ) {
        LogUtils.i("imageCount", GlobalImageParams.imageCount)
        CommenOpenUtil.setSimpleTargetGlideUrl(
            context,
            map["BG_img"].toString()
                .trim(),
            object : ResourceReadyInterface {
                override fun onResourceReadyInterface(resource: Bitmap) {
                    // resource is the unblurred BG_img, used as the book cover; res is its blurred
                    // copy.
                    Glide.with(context).asBitmap()
                        .load(resource)
                        .apply(RequestOptions.bitmapTransform(blurTransformation))
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                res: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Visits indexes 0 until imageCount of imageList. Each entry must
                                // be an AppShareImage, and entries without IMAGEBitmap are
                                // skipped.
                                for (i in 0 until GlobalImageParams.imageCount) {
                                    ThreadUtils.runOnUiThread {
                                        LogUtils.i("imageCount测试$i")
                                        if (GlobalImageParams.imageList.get(i).IMAGEBitmap != null) {
                                            var bitmapRes =
                                                convertLayoutToBitmapZidingyi(
                                                    context,
                                                    resource,
                                                    GlobalImageParams.imageList.get(i).IMAGEBitmap
                                                )
                                            if (bitmapRes != null) {
                                                CommenOpenUtil.bitmapRes2.add(bitmapRes)
                                            }
                                        }
                                    }
                                }
                                if (shareTitleArr.isNotEmpty()) {
                                    for (item in shareTitleArr) {
                                        LogUtils.i("item==$item")
                                        //每个标题生成三种样式的view
                                        for (i in 0..2) {
                                            // Each style is rendered in its own UI-thread task,
                                            // and its message reports the bitmapRes size after
                                            // that add against the expected total.
                                            ThreadUtils.runOnUiThread {
                                                val bitmap = convertLayoutToBitmap(
                                                    context,
                                                    item,
                                                    map,
                                                    resource,
                                                    res,
                                                    i
                                                )
                                                if (bitmap != null) {
                                                    CommenOpenUtil.bitmapRes.add(bitmap)
                                                    val map1 = mutableMapOf<String, String>()
                                                    map1["ID"] = map["ID"].toString()
                                                    map1["jumpURL"] = map["jumpURL"].toString()
                                                    map1["shareContent"] = item
                                                    // ifReadBook and jumpURL are set only for title
                                                    // posters. The BG_FILE message leaves them out, so
                                                    // those Bundle entries are null.
                                                    map1["ifReadBook"] = "1"
                                                    sendMsg(
                                                        CommenOpenUtil.bitmapRes.size,
                                                        1,
                                                        if (1 == type) shareTitleArr.size * 3 + 1 else shareTitleArr.size * 3,
                                                        map1
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        )
                }
            }
        )
    }


    /**
     * 用模糊背景和书封面生成分享图
     */
    fun convertLayoutToBitmapZidingyi(
        context: Context,
        bookCoverImg: Bitmap,
        mohuBookCoverImg: Bitmap?
    ): Bitmap {
        LogUtils.i("imageCount内容" + mohuBookCoverImg?.byteCount)
        // Inflates bg_one, uses mohuBookCoverImg as the layout background and bookCoverImg as the
        // cover, then renders at the fixed 375:502 ratio through createBitmapByViewCm.
        val activity: Activity = context as Activity
        val view = LayoutInflater.from(activity).inflate(R.layout.bg_one, null, false)

        val ll_bg = view.findViewById<LinearLayout>(R.id.image_bg)
        val bgBg = BitmapDrawable(activity.resources, mohuBookCoverImg)
        ll_bg.background = bgBg

        val ivBookCover = view.findViewById<ImageView>(R.id.five_book_cover)
        ivBookCover.setImageBitmap(bookCoverImg)
        return createBitmapByViewCm(context, view)
    }


    /**
     * Renders a view off screen at full display width, with height computed as width × 502 / 375
     * in integer math; for example, 1080 px wide gives 1445 px. The view is measured and laid out
     * exactly to that size, then drawn onto a white ARGB_8888 bitmap.
     */
    private fun createBitmapByViewCm(context: Context, view: View): Bitmap {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val width = metrics.widthPixels
        //375宽的机型，按比例计算的图片高度，其它机型也按宽度计算比例
        val height = width * 502 / 375
        val widthSpec =
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec =
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap

    }


    /**
     * Posts a message with what = 1, arg1 as the number of images made so far and arg2 as the
     * number expected. Message.obtain reuses a pooled message. Missing map keys become null Bundle
     * entries. readBookShareHandler must already be set by initWechatShareData, or the lateinit
     * access throws.
     */
    internal fun sendMsg(num: Int, what: Int, countNum: Int, map: Map<String, String>) {
        //创建消息
        val msg = Message.obtain()
        val data = Bundle()
        data.putString("ID", map["ID"])
        data.putString("shareContent", map["shareContent"])
        data.putString("jumpURL", map["jumpURL"])
        data.putString("ifReadBook", map["ifReadBook"])

        msg.what = what
        msg.arg1 = num
        msg.arg2 = countNum
        msg.data = data
        //不延迟立即执行
        readBookShareHandler.sendMessage(msg)
    }

    /**
     * Style 0 underlines the whole text, style 1 shows it plain, and style 2 sets mohuBookCoverImg
     * as the background. Any other value falls back to the first layout without underline. Every
     * style then gets bookName, the teacher line, qrCodeImg and the cover before
     * createBitmapByView renders it.
     */
    internal fun convertLayoutToBitmap(
        context: Context,
        content: String,
        map: Map<String, Any>,
        bookCoverImg: Bitmap,
        mohuBookCoverImg: Bitmap?,
        type: Int
    ): Bitmap {
        val view = when (type) {
            0 -> {
                LayoutInflater.from(context).inflate(R.layout.activity_image_share_first, null, false).apply {
                    val tv_detail = findViewById<TextView>(R.id.tv_detail)
                    val spannableString = SpannableString(content)
                    val underlineSpan = UnderlineSpan()
                    spannableString.setSpan(underlineSpan, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    tv_detail.text = spannableString
                }
            }
            1 -> {
                LayoutInflater.from(context).inflate(R.layout.activity_image_share_second, null, false).apply {
                    findViewById<TextView>(R.id.tv_detail).text = content
                }
            }
            2 -> {
                LayoutInflater.from(context).inflate(R.layout.activity_image_share_third, null, false).apply {
                    val ll_bg = findViewById<LinearLayout>(R.id.ll_bg)
                    ll_bg.background = BitmapDrawable(context.resources, mohuBookCoverImg)
                    findViewById<TextView>(R.id.tv_detail).text = content
                }
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.activity_image_share_first, null, false).apply {
                    findViewById<TextView>(R.id.tv_detail).text = content
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_title).text = map["bookName"].toString()
        // The teacher line reads "null" when teacherName is absent from the map.
        view.findViewById<TextView>(R.id.tv_teacher).text = "讲书人：${map["teacherName"]}"
        val ivQrCode: ImageView = view.findViewById(R.id.iv_qrcode)
        ivQrCode.setImageBitmap(qrCodeImg)
        val ivBookCover: ImageView = view.findViewById(R.id.iv_book_cover)
        ivBookCover.setImageBitmap(bookCoverImg)
        return createBitmapByView(context, view)
    }

    /**
     * Width is fixed to the display width, while height is AT_MOST the display height. The bitmap
     * is therefore as tall as the content needs, up to the screen height.
     */
    private fun createBitmapByView(context: Context, view: View): Bitmap {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val width = metrics.widthPixels
        val height = metrics.heightPixels
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST)
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }


    /**
     * Each call replaces the reference, so dismissWaitDialog closes only the most recently shown
     * dialog.
     */
    fun showWaitDialog(context: Context) {
        waitDialog = WaitDialog(context)
        waitDialog?.show()
    }

    fun dismissWaitDialog() {
        waitDialog?.dismiss()
    }
}
