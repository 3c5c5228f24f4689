/*
 * Builds a shareable poster image and offers it to save, share to WeChat targets, or copy as a
 * link. onCreate reads the intent extras and renders a QR code from the content URL. It then uses
 * the "type" extra to choose how to compose the poster: merging a downloaded or bundled image with
 * the QR code, or rendering an inflated layout filled from a JSON map. Most paths finish in
 * asynchronous callbacks, which store the result in mBitmap, show it in ivImg and dismiss the
 * loading dialog. The click handlers read mBitmap, so sharing and saving only work once one of
 * those paths has filled it.
 */
package com.lanletro.classapp.sharepage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.baselibrary.config.BitmapUtils as ConfigBitmapUtils
import com.lanletro.baselibrary.ext.drawableToBitmap
import com.lanletro.baselibrary.ext.mergeBitmap
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.ShareUtil.ShareContent
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.classapp.R
import com.lanletro.marketfission.widgets.util.BitmapUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Implements OnClickListener itself, so a single onClick dispatches all six buttons by view id.
 */
class WXSharePageActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Image URL from the "shareUrl" extra, empty when absent; it is both loaded for the poster and
     * passed into the share content.
     */
    private lateinit var mShareImgUrl: String
    /**
     * Defaults to "0"; start2Share turns it into an int only when CommenOpenUtil.isNumericInt
     * accepts it.
     */
    private lateinit var mCourseId: String
    /**
     * Text encoded into the QR code, and also the value copied by the shareCopyLink button.
     */
    private lateinit var mContentUrl: String
    private lateinit var ivImg: ImageView
    private lateinit var shareCancle: TextView
    private lateinit var baocuntupian: LinearLayout
    private lateinit var pengyouquan: LinearLayout
    private lateinit var weixinghaoyou: LinearLayout
    private lateinit var qiyeweixing: LinearLayout
    private lateinit var shareCopyLink: LinearLayout

    /**
     * Selects the poster branch in onCreate; values outside 1..5 match no branch, so mBitmap stays
     * null and the share buttons only toast.
     */
    private var mType: Int = 1
    private lateinit var mCategory: String
    /**
     * A value of 0 or below makes onCreate call the createQcode overload without a size.
     */
    private var qrSize = 0

    /**
     * Final poster; written on the main thread from Glide callbacks or a delayed post, and read by
     * onClick.
     */
    private var mBitmap: Bitmap? = null
    /**
     * String pairs parsed from the "mapDate" JSON extra, used only by type 5.
     */
    private var mapDate: Map<String, String>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.transparent))
        setContentView(R.layout.activity_wxshare_page)
        ivImg = this.findViewById(R.id.iv_img)
        shareCancle = this.findViewById(R.id.share_cancle)
        baocuntupian = this.findViewById(R.id.baocuntupian)
        pengyouquan = this.findViewById(R.id.pengyouquan)
        weixinghaoyou = this.findViewById(R.id.weixinghaoyou)
        qiyeweixing = this.findViewById(R.id.qiyeweixing)
        shareCopyLink = this.findViewById(R.id.shareCopyLink)
        shareCancle.setOnClickListener(this)
        baocuntupian.setOnClickListener(this)
        pengyouquan.setOnClickListener(this)
        weixinghaoyou.setOnClickListener(this)
        qiyeweixing.setOnClickListener(this)
        shareCopyLink.setOnClickListener(this)
        // Each extra falls back to a default so the lateinit fields are always set before any
        // branch reads them.
        mShareImgUrl = intent?.getStringExtra("shareUrl") ?: ""
        mCourseId = intent?.getStringExtra("courseId") ?: "0"
        mContentUrl = intent?.getStringExtra("qrContentUrl") ?: ""
        mType = intent?.getIntExtra("type", 1) ?: 1
        mCategory = intent?.getStringExtra("category") ?: ""
        qrSize = intent?.getIntExtra("qrSize", 0) ?: 0

        // Shown before any loading starts; each successful branch dismisses it once the poster is
        // on screen.
        showLoadingDialog()

        // Rendered synchronously before the branch so every composition path receives the same QR
        // bitmap.
        var bitmap = if (qrSize > 0) {
            CommenOpenUtil.createQcode(this, mContentUrl, qrSize)
        } else {
            CommenOpenUtil.createQcode(this, mContentUrl)
        }


        LogUtils.e("WXSharePageActivity=mContentUrl = $mContentUrl")
        LogUtils.e("WXSharePageActivity=mCourseId = $mCourseId")

        when (mType) {
            1 -> {
                // With no URL, mBitmap first holds the bundled drawable without a QR code; it is
                // replaced only if toBitmap's callback later delivers a merged image.
                if (mShareImgUrl.isEmpty()) {
                    // getDrawable(int, Theme) exists only from Lollipop, so older devices use the
                    // deprecated single-argument form.
                    mBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawableToBitmap(resources.getDrawable(R.drawable.yaohy_fenxianghb, null))
                    } else {
                        drawableToBitmap(resources.getDrawable(R.drawable.yaohy_fenxianghb))
                    }
                }
                toBitmap(this, mShareImgUrl, bitmap)
            }

            2 -> toBitmap2(this, mShareImgUrl, bitmap)
            3 -> {

                // Type 3 needs no network: the bundled drawable and the QR code are merged right
                // here.
                mBitmap = mergeBitmap(
                    drawableToBitmap(resources.getDrawable(R.drawable.yaohy_fenxianghb)),
                    bitmap
                )
                // On a failed merge this returns from onCreate after the toast, leaving the
                // preview empty.
                if (null == mBitmap) {
                    ToastUtils.showShort("获取分享图片失败")
                    return
                }
                ivImg.setImageBitmap(mBitmap)
                dismissLoadingDialog()

            }

            4 -> {
                toBitmap3(this, mShareImgUrl, bitmap, mCategory)
            }

            5 -> {
                val dateInfo = intent.getStringExtra("mapDate")
                if (!dateInfo.isNullOrEmpty()) {
                    // A TypeToken keeps the generic Map<String, String> type that erasure would
                    // otherwise lose, so Gson builds string values.
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    mapDate = Gson().fromJson(dateInfo, type)

                    ThreadUtils.runOnUiThread {
                        val url = mapDate?.get("url")

                        // The literal "undefined" counts as no URL; then the layout is rendered
                        // with the default picture instead of a downloaded header.
                        if ("undefined" != url && !url.isNullOrEmpty()) {
                            urlToBitmapWithGlide(this@WXSharePageActivity, url) {
                                // When Glide reports null before any poster exists, the layout is
                                // rendered with the default picture instead, unless the page is
                                // already destroyed (Glide also clears the target then).
                                if (it != null || (mBitmap == null && !isDestroyed)) {
                                    convertLayoutToBitmap(
                                        this@WXSharePageActivity,
                                        bitmap,
                                        mapDate!!,
                                        it
                                    ) {
                                        mBitmap = it
                                        ivImg.setImageBitmap(it)
                                        dismissLoadingDialog()
                                    }
                                }
                            }
                        } else {
                            convertLayoutToBitmap(this@WXSharePageActivity, bitmap, mapDate!!, null) {
                                mBitmap = it
                                ivImg.setImageBitmap(it)
                                dismissLoadingDialog()
                            }
                        }
                    }


                }
            }
        }


    }


    /**
     * Created lazily on first show and reused afterwards, so repeated calls never stack dialogs.
     */
    private var mLoadingDialog: BLLoadingDialog? = null

    fun showLoadingDialog(msg: String = "请稍后...") {
        if (null == mLoadingDialog) {
            mLoadingDialog = BLLoadingDialog(this)

        }
        mLoadingDialog?.showWithMsg(msg)
    }

    fun dismissLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    /**
     * Loads the URL through CommenOpenUtil and merges a createBitmap copy of the result with the
     * QR code at its original size.
     */
    private fun toBitmap(activity: Activity, url: String, qrCode: Bitmap) {
        CommenOpenUtil.setSimpleTargetGlideUrl(activity, url,
            object : ResourceReadyInterface {
                override fun onResourceReadyInterface(resource: Bitmap) {

                    val resource1 = Bitmap.createBitmap(resource)

                    mBitmap = mergeBitmap(resource1,qrCode)

                    // A null merge result keeps the old preview and leaves the dialog showing;
                    // only the toast reports it.
                    if (null == mBitmap) {
                        ToastUtils.showShort("获取分享图片失败")
                        return
                    }
                    ivImg.setImageBitmap(mBitmap)
                    dismissLoadingDialog()
                }

            })
    }

    /**
     * Like toBitmap, but trims the URL and scales the image through BitmapUtils.zoomImg to 600 by
     * 900 before merging.
     */
    fun toBitmap2(mActivity:Activity,  url:String, qrCode: Bitmap) {
        CommenOpenUtil.setSimpleTargetGlideUrl(mActivity, url.trim(),object :
            ResourceReadyInterface {
            override fun onResourceReadyInterface(resource: Bitmap) {
                var bitmap = BitmapUtils.zoomImg(resource, 600, 900)
                dismissLoadingDialog()
                if (bitmap != null) {
                    mBitmap = mergeBitmap(bitmap, qrCode)
                    if (null == mBitmap) {
                        ToastUtils.showShort("获取分享图片失败")
                        return
                    }
                    ivImg.setImageBitmap(mBitmap)
                    dismissLoadingDialog()
                } else {
                    ToastUtils.showShort("获取分享图片失败")
                }
            }
        })
    }

    /**
     * Scales the downloaded image to the screen before merging: portrait images go to app-screen
     * width by app height minus 90, and landscape or square ones to width by half width. For
     * example, a width of 1080 gives a landscape target of 1080 by 540.
     */
    fun toBitmap3(
        mActivity: Activity,
        fileUrl: String,
        qrCodeBitmap: Bitmap,
        category: String
    ) {
        CommenOpenUtil.setSimpleTargetGlideUrl(
            mActivity, fileUrl.trim(),
            object : ResourceReadyInterface {
                override fun onResourceReadyInterface(resource: Bitmap) {
                    var _h = ScreenUtils.getAppScreenHeight() - 90;
                    // For category "3", if app height minus 90 still exceeds the full screen
                    // height, the full app height is used instead.
                    if (category == "3" && _h > ScreenUtils.getScreenHeight()) {
                        _h = ScreenUtils.getAppScreenHeight()
                    }
                    var bitmap = if (resource.width < resource.height) {
                        ConfigBitmapUtils.zoomImg(resource,
                            ScreenUtils.getAppScreenWidth(), _h)
                    } else {
                        ConfigBitmapUtils.zoomImg(
                            resource,
                            ScreenUtils.getAppScreenWidth(),
                            ScreenUtils.getAppScreenWidth() / 2
                        )
                    }

                    if (bitmap != null) {
                        mBitmap = mergeBitmap(bitmap, qrCodeBitmap)
                        if (null == mBitmap) {
                            ToastUtils.showShort("获取分享图片失败")
                            return
                        }
                        ivImg.setImageBitmap(mBitmap)
                        dismissLoadingDialog()
                    } else {
                        ToastUtils.showShort("获取分享图片失败")
                    }
                }
            })
    }

    /**
     * The three share buttons need mBitmap and pass start2Share a code: 1 for the circle, 0 for
     * WeChat and 2 for shareQYWX.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.share_cancle -> {
                this.finish()
            }
            // Saves the poster to the gallery, then closes the page.
            R.id.baocuntupian -> {
                if (null != mBitmap) {
                    ConfigBitmapUtils.saveImageToGallery(this, mBitmap!!)
                    this.finish()
                } else {
                    ToastUtils.showShort("获取分享图片失败")
                }
            }
            R.id.pengyouquan -> {
                if (null != mBitmap) {
                    start2Share(mBitmap, 1, SHARE_MEDIA.WEIXIN_CIRCLE, mShareImgUrl, mCourseId)
                } else {
                    ToastUtils.showShort("获取分享图片失败")
                }
            }
            R.id.weixinghaoyou -> {
                if (null != mBitmap) {
                    start2Share(mBitmap, 0, SHARE_MEDIA.WEIXIN, mShareImgUrl, mCourseId)
                } else {
                    ToastUtils.showShort("获取分享图片失败")
                }
            }
            R.id.qiyeweixing -> {
                if (null != mBitmap) {
                    start2Share(mBitmap, 2, SHARE_MEDIA.WEIXIN_CIRCLE, mShareImgUrl, mCourseId)
                } else {
                    ToastUtils.showShort("获取分享图片失败")
                }
            }


            // Copying the link needs no poster: the ShareContent of type 3 carries only
            // mContentUrl, and its other fields are empty or zero.
            R.id.shareCopyLink -> {
                var content = ShareContent(
                    3,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    "",
                    "",
                    "",
                    mContentUrl,
                    0,
                    null,
                    "",
                    ""
                )
                ShareUtil(this).share2CopyLink(content)
            }
        }
    }

    /**
     * Overridden so every exit, including the one after saving, plays the close animation with no
     * enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_share_page_close)
    }

    private fun start2Share(
        bitmap: Bitmap?,
        type: Int,
        weixinType: SHARE_MEDIA,
        shareImageUrl: String,
        courseId: String,

        ) {

        if (bitmap == null) {
            ToastUtils.showShort("获取分享图片失败")
            return
        }

        val content = ShareContent(2, weixinType, shareImageUrl, "分享图片", "", "", 0, bitmap)
        if (type == 0) {
            ShareUtil(this).share2WX(content, if (CommenOpenUtil.isNumericInt(courseId)) courseId.toDouble().toInt() else 0)
        } else if (type == 2) {
            ShareUtil(this).shareQYWX(content, if (CommenOpenUtil.isNumericInt(courseId)) courseId.toDouble().toInt() else 0)
        } else {
            ShareUtil(this).share2WxCircle(content, if (CommenOpenUtil.isNumericInt(courseId)) courseId.toDouble().toInt() else 0)
        }
    }

    /**
     * Inflates a detached layout, fills it from the map, the optional top image and the QR code,
     * then renders it after a 100 ms delay and hands the bitmap to callback on the main thread.
     */
    fun convertLayoutToBitmap(
        context: Context,
        qrCode: Bitmap,
        map: Map<String, String>,
        topBitmap: Bitmap?,
        callback: (Bitmap?) -> Unit
    ) {
        val mLayoutInflater = LayoutInflater.from(context)
        val view = mLayoutInflater.inflate(R.layout.layout_text_coaching_img, null, false)
        // The title is skipped when the map holds the literal "undefined".
        if ("undefined" != map["title"]) {
            (view.findViewById<TextView>(R.id.tv_title)).text =
                map["title"]
        }
        var iv_img = (view.findViewById<ImageView>(R.id.iv_img))
        // Without a downloaded header, the default picture is set as the view's background rather
        // than its image.
        if (null != topBitmap) {
            iv_img.setImageBitmap(topBitmap)
        } else {
            iv_img.setBackgroundResource(R.drawable.ic_default_pic)
        }
        // Joins three stats, skipping any equal to "undefined" or "0". For example, courseHour
        // "2", coursePerson "0" and buyNum "15" give "课时：2小时  已报名：15人".
        var span = ""
        if (null != map["courseHour"] && "undefined" != map["courseHour"]?.trim() && "0" != map["courseHour"]?.trim()) {
            span += ("课时：${map["courseHour"]}小时  ")
        }
        if (null != map["coursePerson"] && "undefined" != map["coursePerson"]?.trim() && "0" != map["coursePerson"]?.trim()) {
            span += ("班级容纳人数：${map["coursePerson"]}人  ")
        }
        if (null != map["buyNum"] && "undefined" != map["buyNum"]?.trim() && "0" != map["buyNum"]?.trim()) {
            span += ("已报名：${map["buyNum"]}人")
        }

        (view.findViewById<TextView>(R.id.tv_course)).text = span

        val tvDetail = (view.findViewById<TextView>(R.id.tv_detail))
        // stuSuitable is rendered as HTML with clickable links; otherwise description is shown as
        // plain text, in the same color and size.
        val stuSuitable = map["stuSuitable"] ?: ""
        if ("undefined" != stuSuitable && stuSuitable.isNotEmpty()) {
            // The FROM_HTML_MODE flags exist only from API 24; older devices use the
            // single-argument fromHtml.
            tvDetail.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(stuSuitable, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(stuSuitable)
            }
            tvDetail.setMovementMethod(LinkMovementMethod.getInstance())
            tvDetail.setTextColor(ContextCompat.getColor(context, R.color.quote_6F7B94))
            tvDetail.setTextSize(15f)
            tvDetail.setLineSpacing(0f, 1.2f)
        }else{
            tvDetail.setTextColor(ContextCompat.getColor(context, R.color.quote_6F7B94))
            tvDetail.text = map["description"].toString()
            tvDetail.setTextSize(15f)
        }

        var iv_qrcode = (view.findViewById<ImageView>(R.id.iv_qrcode))
        iv_qrcode.setImageBitmap(qrCode)
        // Rendering is posted to the main looper 100 ms later, so callback always runs
        // asynchronously on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                callback(createBitmapByView(context, view))
            }, 100
        )

    }

    /**
     * The view is never attached, so this measures it to exactly the display width with height at
     * most the display height, lays it out and draws it. A 1080 by 2340 display gives a bitmap
     * 1080 wide and up to 2340 tall.
     */
    private fun createBitmapByView(context: Context, view: View): Bitmap {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val outMetrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(outMetrics)

        val width = outMetrics.widthPixels
        val height = outMetrics.heightPixels

        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                width, View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                height,
                View.MeasureSpec.AT_MOST
            )
        )

        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height, Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(bitmap)
        // The white fill goes first, so transparent parts of the layout come out white in the
        // saved or shared image.
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)

        return bitmap
    }

    /**
     * Reports the loaded bitmap, or null on failure. onLoadCleared also passes null, so callback
     * can run again after a success when Glide clears the target.
     */
    private fun urlToBitmapWithGlide(
        context: Context,
        url: String,
        callback: (Bitmap?) -> Unit
    ) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // 资源被清理时调用
                    callback(null)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    // 加载失败时调用
                    callback(null)
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // 加载成功时，resource 就是 Bitmap
                    callback(resource)
                }
            })
    }
}
