/*
 * Builds the marketing "do tasks, earn points" screen, where the explanation text, the current
 * month's date range and the click handlers are set up in initView. initView also starts two async
 * loads: the presenter's coin list, which later arrives in getCoinListSuccess, and an OkHttp
 * download that builds the shared poster into bitmapShare. Each of the three loading dialogs
 * belongs to one flow: mCoinListLoadingDialog to the coin list, mTaskListLoadingDialog to the task
 * list and mShareImageLoadingDialog to the poster. Share taps from the title bar popup and the
 * daily-task popup both go through wxShareCircleImage, which does nothing until the poster exists.
 */
package com.lanletro.marketfission.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.Html
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.bean.event.Jump2HomeFragmentEvent
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.http.HostInterceptor
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.BLLoadingDialog
import com.lanletro.baselibrary.widgets.TitleBar
import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.CoinListBean
import com.lanletro.marketfission.bean.NewbieTaskBean
import com.lanletro.marketfission.presenter.MarketDoTaskGetPointPresenter
import com.lanletro.marketfission.presenter.view.IMarketDoTaskGetPointView
import com.lanletro.marketfission.widgets.EveryDayWorkPopWindow
import com.lanletro.marketfission.widgets.MyPointLogDialog
import com.lanletro.marketfission.widgets.SharePopWindow
import com.lanletro.marketfission.widgets.TextDialog2
import com.lanletro.marketfission.widgets.util.BitmapUtils
import com.lanletro.marketfission.widgets.util.libutils.LibUtils
import com.blankj.utilcode.util.LogUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xiaojinzi.component.impl.Router
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.greenrobot.eventbus.EventBus

class MarketDoTaskGetPointActivity : BaseMvpActivity<IMarketDoTaskGetPointView, MarketDoTaskGetPointPresenter>(), IMarketDoTaskGetPointView {
    private lateinit var mContext: Context
    /**
     * These hold HTML snippets with font tags. They are parsed by Html.fromHtml in initView so the
     * point amounts show in red, enlarged and bold.
     */
    private lateinit var mContent0: String
    private lateinit var mContent1: String
    private lateinit var mContent2: String
    private lateinit var do_task_get_point_btn: TextView
    private lateinit var myPointLogDialog: MyPointLogDialog
    private lateinit var textDialog: TextDialog2
    private lateinit var date_area: TextView
    private lateinit var my_gifts: ImageView
    private lateinit var more_gifts: TextView
    private lateinit var now_get_friend: TextView
    private lateinit var content0: TextView
    private lateinit var content1: TextView
    private lateinit var content2: TextView
    private lateinit var activity_rules: TextView
    private lateinit var mTitleBar: TitleBar
    private val TAG = "MarketDoTaskGetPoint"
    private var mPopWindow: SharePopWindow? = null
    /**
     * This stays null until getShareImage succeeds in downloading and merging, so sharing is a
     * no-op before then or after a failed download.
     */
    private var bitmapShare: Bitmap? = null
    private var mEveryDayWorkPopWindow: EveryDayWorkPopWindow? = null
    /**
     * mCoinListLoadingDialog waits for the coin list and mShareImageLoadingDialog waits for the
     * poster download, and both are shown at start. mTaskListLoadingDialog is shown each time the
     * task button is tapped.
     */
    private var mCoinListLoadingDialog: BLLoadingDialog? = null
    private var mTaskListLoadingDialog: BLLoadingDialog? = null
    private var mShareImageLoadingDialog: BLLoadingDialog? = null

    override fun attachLayoutRes(): Int {
        return R.layout.activity_market_do_task_get_point
    }

    override fun initView() {
        supportActionBar?.hide()
        super.initView()
        mCoinListLoadingDialog = BLLoadingDialog(this)
        mTaskListLoadingDialog = BLLoadingDialog(this)
        mShareImageLoadingDialog = BLLoadingDialog(this)
        // Both dialogs are shown before the two async requests below start, so each callback can
        // dismiss its own dialog.
        mCoinListLoadingDialog?.showWithMsg("请稍后...")
        mShareImageLoadingDialog?.showWithMsg("请稍后...")
        mPresenter?.getCoinList(0, 20)
        getShareImage()
        mContext = this
        mContent0 = "发送1次朋友圈，转发星航教育APP课程、读书会、留学声等转发宣传。每一次奖励<font color= \"#FF3825\"><big><b>50积分</b></big></font>（0.5元，不限次数）"
        mContent1 = "转发朋友圈带来新客户注册留下新电话。每一次奖励<font color= \"#FF3825\"><big><b>500积分</b></big></font>（5元，不限次数，如果提供的电话星航内部已经有，不计入)"
        mContent2 = "新客户首次购买1万以上产品。奖励<font color= \"#FF3825\"><big><b>10000积分</b></big></font>（100元）"
        content0 = findViewById(R.id.content0)
        content1 = findViewById(R.id.content1)
        content2 = findViewById(R.id.content2)
        // FROM_HTML_MODE_LEGACY needs API 24 (N), so older devices fall back to the deprecated
        // single-argument fromHtml. The same check repeats for each of the three texts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content0.text = Html.fromHtml(mContent0, Html.FROM_HTML_MODE_LEGACY)
        } else {
            content0.text = Html.fromHtml(mContent0)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content1.text = Html.fromHtml(mContent1, Html.FROM_HTML_MODE_LEGACY)
        } else {
            content1.text = Html.fromHtml(mContent1)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            content2.text = Html.fromHtml(mContent2, Html.FROM_HTML_MODE_LEGACY)
        } else {
            content2.text = Html.fromHtml(mContent2)
        }
        date_area = findViewById(R.id.date_area)
        // The first day of the month is formatted with the year and the last day without it,
        // giving the form "yyyy.MM.dd-MM.dd".
        val date =
            LibUtils.getFirstDayOfThisMonth("yyyy.MM.dd") + "-" + LibUtils.getLastDayOfThisMonth("MM.dd")
        date_area.text = date
        activity_rules = findViewById(R.id.activity_rules)
        my_gifts = findViewById(R.id.my_gifts)
        now_get_friend = findViewById(R.id.now_get_friend)
        now_get_friend.setOnClickListener {
            jump(MarketDoTheTaskActivity::class.java)
        }
        more_gifts = findViewById(R.id.more_gifts)
        more_gifts.setOnClickListener {
            Router.with()
                .host("pointsMall")
                .path("pointsMallHome")
                .forward()
        }
        do_task_get_point_btn = findViewById(R.id.do_task_get_point_btn)

        // One rules dialog is built up front and reused. Its bottom button only dismisses it.
        textDialog = TextDialog2(
            mContext,
            R.style.dialogTransparent,
            R.layout.customdialog2
        )
        textDialog.setOnClickBottomListener {
            textDialog.dismiss()
        }

        //活动规则数据
        activity_rules.setOnClickListener {
            textDialog.show()
        }
        mTitleBar = findViewById(R.id.mTitleBar)
        val imageView = ImageView(this)
        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                mContext,
                R.drawable.market_task_share
            )
        )
        mTitleBar.rightView = imageView
        // Both popup entries share the same poster. Type 0 sends it to a single WeChat friend and
        // type 1 to the WeChat timeline.
        mPopWindow = SharePopWindow(this).apply {
            onClickItemListener = object : SharePopWindow.OnClickItemListener {
                override fun onFriendShareClick() {
                    wxShareCircleImage(SHARE_MEDIA.WEIXIN, 0)
                }

                override fun onFriendCircleClick() {
                    wxShareCircleImage(SHARE_MEDIA.WEIXIN_CIRCLE, 1)
                }

            }
        }
        mTitleBar.onRightClick {
            mPopWindow?.show(mTitleBar)
        }
        // Every tap asks the presenter for the task list again, and each result builds a fresh
        // popup in getTaskListSuccess.
        do_task_get_point_btn.setOnClickListener {
            mTaskListLoadingDialog?.showWithMsg("请稍后...")
            mPresenter?.getTaskList()
        }
    }

    /**
     * The point-log dialog and the my_gifts click listener are created only once the coin list
     * arrives, so tapping my_gifts before that does nothing here.
     */
    override fun getCoinListSuccess(pageData: List<CoinListBean>) {
        myPointLogDialog = MyPointLogDialog(mContext, R.style.dialogTransparent, pageData)
        my_gifts.setOnClickListener {
            myPointLogDialog.show()
        }
        mCoinListLoadingDialog?.dismiss()
    }

    /**
     * mEveryDayWorkPopWindow is replaced on every call. It is anchored under the title bar, and
     * the loading dialog from the button tap is then dismissed.
     */
    override fun getTaskListSuccess(pageData: List<NewbieTaskBean>) {
        mEveryDayWorkPopWindow = EveryDayWorkPopWindow(this, pageData).apply {
            onClickItemListener = object : EveryDayWorkPopWindow.OnClickItemListener {
                override fun onFriendShareClick() {
                    wxShareCircleImage(SHARE_MEDIA.WEIXIN, 0)
                }

                override fun onStudyNewClick() {
                    mEveryDayWorkPopWindow?.toDismiss()
                    EventBus.getDefault().post(Jump2HomeFragmentEvent())
                    jump(Class.forName("com.lanletro.classapp.presenter.ui.activity.MainActivity"))
                }

                override fun onEvaluateClick() {
                    Router.with(mContext)
                        .host("evaluateCenter")
                        .path("myEvaluate")
                        .forward()
                }

            }
        }
        mEveryDayWorkPopWindow?.show(mTitleBar)
        mTaskListLoadingDialog?.dismiss()
    }

    /**
     * Downloads a per-user image using the current userId, then merges a generated QR code onto a
     * local background image. The result is stored in bitmapShare, and both the success and
     * failure paths dismiss mShareImageLoadingDialog.
     */
    fun getShareImage() {
        val URL =
            "https://study.edu-app.example/qcbl_edus_auto/?r=Exam/Marketing/qrCode&userId=" + UserConfig.getInstance().userId + "&port=2"
        Log.d("TAG", "setImage response url   $URL")
        val client = OkHttpClient.Builder().addInterceptor(HostInterceptor()).build()
        val request = Request.Builder()
            .url(URL)
            .addHeader("version", "1.0.0")
            .get()
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                mShareImageLoadingDialog?.dismiss()
            }

            override fun onResponse(call: Call, response: Response) {
                // The whole response body is read into bytes and decoded. The result feeds
                // serverQrCode, and the merge below runs only if that step and the background load both
                // produce a bitmap.
                val bitmap = BitmapUtils.getBitmapFromByte(response.body?.byteString()?.toByteArray())
                val serverQrCode = BitmapUtils.zoomImg(bitmap, CommonUtil.dp2px(100f), CommonUtil.dp2px(100f))
                val posterTemplate = BitmapUtil.getBitmap(mContext, R.mipmap.market_share_001) // 背景图
                if (posterTemplate != null && serverQrCode != null) {
                    // The QR code encodes the user's share URL with host and path query values
                    // appended, and that code is what gets drawn onto the background.
                    val url = "${CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().userId)}host=app&path=main"
                    val shareQrCode = CommenOpenUtil.createQcode(mContext, url)
                    LogUtils.e("url - $url")
                    // The QR code is centred horizontally using its own width and starts three
                    // quarters of the way down. For example, a 750x1334 background with a
                    // 300-pixel-wide QR code gives x = 375 - 150 = 225 and y = 1334 - 333 = 1001.
                    bitmapShare = BitmapUtil.merge2Bitmap(
                        posterTemplate,
                        shareQrCode,
                        (posterTemplate.width / 2 - shareQrCode.width / 2).toFloat(),
                        (posterTemplate.height - posterTemplate.height / 4).toFloat()
                    )
                }
                mShareImageLoadingDialog?.dismiss()
            }

        })

    }

    /*微信好友或朋友圈分享*/
    private fun wxShareCircleImage(weixinType: SHARE_MEDIA, type: Int) {
        // This returns silently when the poster is not ready yet, so taps made during the download
        // or after a failure are ignored.
        if (bitmapShare == null) return
        val title = resources.getString(R.string.app_name)
        val shareContent1 =
            ShareUtil.ShareContent(2, weixinType, "", "", title, "", 0, bitmapShare)
        // Any type other than 0 is treated as a timeline share.
        if (type == 0) {
            ShareUtil(this).share2WX(shareContent1)
        } else {
            ShareUtil(this).share2WxCircle(shareContent1)
        }
    }

    /**
     * Starts the given activity with a plain explicit Intent and no extras.
     */
    private fun <T> jump(clazz: Class<T>) {
        startActivity(Intent(this, clazz))
    }

    override fun createPresenter(): MarketDoTaskGetPointPresenter {
        return MarketDoTaskGetPointPresenter()
    }
}
