/*
 * Shows the introduction page for a study-abroad voice course category and lets the user join it
 * or share a poster for it. initView wires the views and asks the presenter for title data. Each
 * success callback triggers the next step: getPageTitleSuccess fills the page and requests play
 * lists, and getPageInfoSuccess requests recommendations for the first knowledge item. Joining
 * runs through checkJoinOrder, an order callback and setOrderOperater, and it ends in paySuccess.
 * paySuccess flips isAlreadyJoin and reloads the title data. Sharing merges a QR code into the
 * category's share picture, and the popup's items then save or share the result.
 */
package com.lanletro.course.course_voice.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.PaySuccessEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.utils.musicUtils.CourseVoiceCategoryIntroduceData
import com.lanletro.baselibrary.utils.musicUtils.MusicConstant
import com.lanletro.baselibrary.utils.musicUtils.RecommendItemData
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.course.CourseVoiceListData
import com.lanletro.course.NewOrderInfoBean
import com.lanletro.course.R
import com.lanletro.course.course_voice.constant.CommonShare
import com.lanletro.course.course_voice.constant.Methods
import com.lanletro.course.course_voice.presenter.StudyAbroadVoicePlayingIntroducePresenter
import com.lanletro.course.course_voice.view.StudyAbroadVoicePlayingIntroduceView
import com.lanletro.course.widget.StuVoiceSharePopWindow
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.just.agentweb.AgentWeb
import com.just.agentweb.DefaultWebClient
import com.lzx.starrysky.StarrySky
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_study_abroad_playing_introduce.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StudyAbroadVoicePlayingintroDuceActivity : BaseMvpActivity<StudyAbroadVoicePlayingIntroduceView, StudyAbroadVoicePlayingIntroducePresenter>(),
        StudyAbroadVoicePlayingIntroduceView, View.OnClickListener {

    private val TAG = "StudyAbroadVoicePlayingintroDuceActivity"

    /**
     * Set to this activity in initView and used as the Context for routing and the loading dialog.
     */
    private lateinit var mContext: Context
    /**
     * Filled from the first categoryIntroduce entry in setUIData and sent with createNewOrder when
     * joining.
     */
    private var courseId = ""
    /**
     * Assigned only in getPageInfoSuccess; getShareImage falls back to it when the playing song
     * has no dataId and it has been set.
     */
    private lateinit var pageData: CourseVoiceListData
    private lateinit var itemData: CourseVoiceCategoryIntroduceData

    private lateinit var image_cover: ImageView
    private lateinit var rlRecommend: LinearLayout
    private lateinit var title_introduce: TextView
    private lateinit var img_change_1: ImageView
    private lateinit var title_introduce_sub: TextView
    private lateinit var img_change_2: ImageView
    private var content: TextView? = null
    private lateinit var flLayout: FrameLayout
    private lateinit var mAgentWeb: AgentWeb
    /**
     * Becomes true in paySuccess, after which the join button routes to the voice home instead of
     * ordering again.
     */
    private var isAlreadyJoin = false

    private lateinit var tch_head: ImageView
    private lateinit var tch_introduce: TextView
    private lateinit var tch_name: TextView
    private lateinit var stuVoiceShare: RelativeLayout
    private lateinit var stuVoiceBack: RelativeLayout
    var mLoadingDialog3: BLLoadingDialog? = null
    var mPopWindow: StuVoiceSharePopWindow? = null
    /**
     * Holds the category's share picture URL, set from title data before the poster is built.
     */
    private var shareUrl = ""
    private var stuId: String? = null
    /**
     * The merged poster image that the popup items save or share; while it is null, those items do
     * nothing.
     */
    var bitmapShare: Bitmap? = null

    override fun createPresenter(): StudyAbroadVoicePlayingIntroducePresenter {
        return StudyAbroadVoicePlayingIntroducePresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_study_abroad_playing_introduce
    }

    override fun initView() {
        super.initView()
        mContext = this
        image_cover = findViewById(R.id.image_cover)
        rlRecommend = findViewById(R.id.rl_recommend)
        tch_head = findViewById<ImageView>(R.id.tch_head)
        tch_introduce = findViewById<TextView>(R.id.tch_introduce)
        title_introduce = findViewById(R.id.title_introduce)
        img_change_1 = findViewById(R.id.img_change_1)
        tch_name = findViewById(R.id.tch_name)

        title_introduce_sub = findViewById(R.id.title_introduce_sub)
        flLayout = findViewById(R.id.fl_layout)
        img_change_2 = findViewById(R.id.img_change_2)

        stuVoiceShare = findViewById(R.id.stu_voice_share)
        stuVoiceBack = findViewById(R.id.stu_voice_back)

        // Back simply closes the screen.
        stuVoiceBack.setOnClickListener {
            finish()
        }
        btnJoin.setOnClickListener(this)
        stuVoiceShare.setOnClickListener {
            // Sharing needs a user id for the QR link, so a missing id sends the user to the login
            // route instead.
            if (CommonUtil.stringIsNull(UserConfig.getInstance().userId)) {
                Router.with(mContext).host("login").path("main").forward()
            } else {
                stuId = UserConfig.getInstance().userId
                getShareImage()

            }
        }

        mLoadingDialog3 = BLLoadingDialog(mContext)
        mPopWindow = StuVoiceSharePopWindow(this)
        // Every popup action works on bitmapShare; only saving to the gallery also dismisses the
        // popup.
        mPopWindow!!.setOnClickItemListener(object : StuVoiceSharePopWindow.OnClickItemListener {
            override fun onSavePictureClick() {
                bitmapShare?.let {
                    BitmapUtils.saveImageToGallery(this@StudyAbroadVoicePlayingintroDuceActivity, it)
                    mPopWindow?.dismiss()
                }
            }

            override fun onFriendCircleClick() {
                bitmapShare?.let { CommonShare.wxShareCircleImage(this@StudyAbroadVoicePlayingintroDuceActivity, SHARE_MEDIA.WEIXIN_CIRCLE, it) }
            }

            override fun onFriendShareClick() {
                bitmapShare?.let { CommonShare.wxShareCircleImage(this@StudyAbroadVoicePlayingintroDuceActivity, SHARE_MEDIA.WEIXIN, it) }
            }

        })

        //获取栏目标题
        mPresenter?.getTitleData()
    }

    /**
     * Builds the share poster by loading shareUrl as a bitmap, drawing a QR code for the current
     * user onto it and showing the share popup with the result. The loading dialog is shown first
     * and is dismissed once the poster is ready.
     */
    private fun getShareImage() {
        mLoadingDialog3?.show()
        val stuId: String? = stuId
        // Prefers the dataId in the now-playing song's head data and otherwise takes the first
        // knowledge item of the first course type.
        var dataId: String? = StarrySky.with().nowPlayingSongInfo?.headData?.get("dataId")
        if (dataId == null && ::pageData.isInitialized) {
            dataId = pageData.courseType.getOrNull(0)?.knowledgeData?.getOrNull(0)?.ID
        }
        if (dataId == null) {
            mLoadingDialog3?.dismiss()
            return
        }
        if (shareUrl.isEmpty()) {
            shareUrl = StarrySky.with().nowPlayingSongInfo?.headData?.get("sharePicture") ?: ""
        }
        if (dataId != null && shareUrl != null)
            Glide.with(this)
                    .asBitmap()
                    .load(shareUrl)
                    .into(object : CustomTarget<Bitmap>() {
                        // QR placement example: for a 1080x1920 picture where dp2px(100F) gives
                        // 300, the code is drawn at x = 1080 - (300 + 40) = 740 and y = 1920 -
                        // (300 + 70) = 1550. That leaves a 40 px right margin and a 70 px bottom
                        // margin.
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            var qrCodeUrl = "https://m.edu-app.example/geek/appRegister?userId=" + stuId + "&params=lanletro://home?host=app&path=StudyAbroadVoiceHome" + "&sourceStudent=" + stuId
                            LogUtils.e("qrCodeUrl==" + qrCodeUrl)
                            // The QR code is generated at size 100 and then scaled to 100 dp
                            // square, so it keeps the same on-screen size across screen densities.
                            val bitmap_qrcode = CommenOpenUtil.createQcode(this@StudyAbroadVoicePlayingintroDuceActivity, qrCodeUrl, 100)
                            val bitmap_qrcode_resize = BitmapUtils.zoomImg(bitmap_qrcode, CommonUtil.dp2px(100F), CommonUtil.dp2px(100F))
                            bitmapShare = BitmapUtil.merge2Bitmap(resource, bitmap_qrcode_resize!!, (resource.width - (bitmap_qrcode_resize.width + 40)).toFloat(), (resource.height - (bitmap_qrcode_resize.height + 70)).toFloat())
                            mPopWindow?.show(stuVoiceShare, bitmapShare)
                            mLoadingDialog3?.dismiss()
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            mLoadingDialog3?.dismiss()
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
    }

    /**
     * Does nothing when MusicConstant.voiceTitleData is null, which is why getPageTitleSuccess
     * stores the data there before calling this.
     */
    private fun setInitData() {
        MusicConstant.voiceTitleData?.let {
            itemData = it
            shareUrl = itemData.categoryIntroduce.get(0).SHARE_PICTURE
            setUIData()
        }
    }

    /**
     * Requires at least one categoryIntroduce entry, one EXPLAIN_CONTENT entry and four
     * categoryImage entries. Index 0 is the cover and index 3 is the teacher head, so shorter
     * lists throw.
     */
    private fun setUIData() {
        title_introduce.text = itemData.categoryIntroduce[0].CATEGROY_NAME
        Glide.with(this).load(itemData.categoryImage[0].F_MONGOID).placeholder(R.drawable.default_16_9).into(image_cover)
        Glide.with(this).load(itemData.categoryImage[3].F_MONGOID).placeholder(R.drawable.default_16_9).into(tch_head)
        // A new AgentWeb is attached to flLayout, which fills it with match-parent (-1) size, each
        // time title data arrives. This includes the reload after paySuccess.
        if (::mAgentWeb.isInitialized) {
            mAgentWeb.webLifeCycle.onDestroy()
            flLayout.removeAllViews()
        }
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(flLayout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .createAgentWeb()
                .ready()
                .get()
        mAgentWeb.agentWebSettings.webSettings.javaScriptEnabled = true
        mAgentWeb.clearWebCache()
        // The explanation is an HTML string loaded directly rather than fetched from a URL.
        mAgentWeb.getUrlLoader().loadData(itemData.categoryIntroduce[0].EXPLAIN_CONTENT[0].content, "text/html", "utf-8")
        title_introduce_sub.text = itemData.categoryIntroduce[0].CATEGORY_INTRODUCE
        tch_introduce.text = itemData.categoryIntroduce[0].TEACHER_INTRODUCE
        tch_name.text = itemData.categoryIntroduce[0].CATEGORY_TEACHER
        // Stored so that onClick can order this course.
        courseId = itemData.categoryIntroduce.get(0).COURSEID
    }

    /**
     * Requests recommendations right away and also makes tapping rlRecommend request the same
     * dataId again, so the two bottom images can be refreshed.
     */
    private fun requestRecommendData(dataId: String) {
        dataId.let {
            mPresenter?.getRecommendData(dataId)
        }
        rlRecommend.setOnClickListener { mPresenter?.getRecommendData(dataId) }
    }

    /**
     * Caches the title data globally, renders it and then requests the first page of play lists
     * (page 1, size 10) for the current user.
     */
    override fun getPageTitleSuccess(titleData: CourseVoiceCategoryIntroduceData) {
        MusicConstant.voiceTitleData = titleData
        shareUrl = titleData.categoryIntroduce.get(0).SHARE_PICTURE
        setInitData()
        mPresenter?.getPlayLists(UserConfig.getInstance().userId, "0", 1, 10)
    }

    /**
     * An empty order list shows an error toast and stops. Otherwise the first order's S_O_ID is
     * used as the order id.
     */
    override fun getNewOrderInfoSuccess(list: List<NewOrderInfoBean>, courseId: String, isFree: Boolean) {
        dismissLoadingDialog()
        if (list.isEmpty()) {
            ToastUtils.showShort("订单号出错")
            return
        }
        setOrderOperater(isFree, courseId, list[0].S_O_ID.toString())
    }

    /**
     * An empty knowledgeData list leaves the recommendation images untouched, because there is no
     * id to ask for.
     */
    override fun getPageInfoSuccess(pageData: CourseVoiceListData) {
        this@StudyAbroadVoicePlayingintroDuceActivity.pageData = pageData
        val knowledgeData = pageData.courseType[0].knowledgeData
        if (knowledgeData.isEmpty()) {
            return
        }
        requestRecommendData(knowledgeData[0].ID)
    }

    override fun getRecommendDataSuccess(recommendData: List<RecommendItemData>) {
        setBottomImageData(recommendData)
    }

    /**
     * Needs at least two items, because it fills exactly two slots. With fewer, the images and
     * their click handlers stay as they were.
     */
    private fun setBottomImageData(recommendData: List<RecommendItemData>) {
        if (recommendData.size < 2) {
            return
        }
        Glide.with(this).load(recommendData[0].F_MONGOID).placeholder(R.drawable.default_16_9).into(img_change_1)
        Glide.with(this).load(recommendData[1].F_MONGOID).placeholder(R.drawable.default_16_9).into(img_change_2)
        img_change_1.setOnClickListener {
            // typeid must parse as an Int, or toInt throws when the image is tapped.
            Methods.go2Other(this,recommendData[0].typeid.toInt(), recommendData[0].E_P_ID)
        }

        img_change_2.setOnClickListener {
            Methods.go2Other(this, recommendData[1].typeid.toInt(),recommendData[1].E_P_ID)
        }
    }

    /**
     * Only btnJoin is handled. After joining it navigates to study; before that it starts an order
     * and treats a NOW_PRICE of exactly "0.00" as free.
     */
    override fun onClick(v: View?) {
        if (v == btnJoin) {
            if (isAlreadyJoin) {
                Router.with(mContext).host("app").path("StudyAbroadVoiceHome").forward()
                return
            }
            checkJoinOrder(courseId, "0.00" == itemData.categoryIntroduce[0].NOW_PRICE)
        }
    }

    /**
     * Logged-out users go to login and no order is created. Otherwise the loading dialog stays up
     * until an order callback dismisses it.
     */
    private fun checkJoinOrder(courseId: String, isFree: Boolean) {
        if (!UserConfig.getInstance().isLogin) {
            Router.with(this)
                    .host("login")
                    .path("main")
                    .forward()
            return
        }

        showLoadingDialog()
        mPresenter?.createNewOrder(courseId, isFree)
    }

    /**
     * The order id is read from the "msg" entry of the response map.
     */
    override fun getNewOrderIdSuccess(map: ArrayMap<String, Any>, courseId: String, isFree: Boolean) {
        dismissLoadingDialog()
        setOrderOperater(isFree, courseId, map["msg"].toString())
    }

    /**
     * Free courses skip payment and count as joined immediately. Paid ones go to the order center,
     * where orderId must parse as an Int.
     */
    private fun setOrderOperater(isFree: Boolean, courseId: String, orderId: String) {
        if (isFree) {
            paySuccess()
        } else {
            Router
                    .with(this)
                    .host("orderCenter")
                    .path("createOrder")
                    .putString("key_main_id", courseId)
                    .putInt("key_order_id", orderId.toInt())
                    .forward()
        }
    }

    override fun getNewOrderIdError(errMsg: String?) {
        dismissLoadingDialog()
        if (errMsg != null)
            ToastUtils.showShort(errMsg)
    }

    /**
     * With POSTING, the handler runs on the posting thread, so paySuccess updates views only
     * safely when the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: PaySuccessEvent) {
        paySuccess()
    }

    /**
     * Changes the button to "去学习" ("go study"), marks the course as joined and re-fetches the
     * title data so the page refreshes.
     */
    private fun paySuccess() {
        btnJoin.text = "去学习"
        isAlreadyJoin = true
        mPresenter?.getTitleData()
    }

    /**
     * Opts this screen into the base activity's event bus handling so onEvent can receive
     * PaySuccessEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the AgentWeb and detaches its view from flLayout when the screen is destroyed.
        if (::mAgentWeb.isInitialized) {
            mAgentWeb.webLifeCycle.onDestroy()
        }
        flLayout.removeAllViews()
    }
}
