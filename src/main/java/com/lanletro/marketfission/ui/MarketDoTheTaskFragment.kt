/*
 * Shows a swipeable banner of promotional posters for a marketing task, each stamped with a share
 * QR code, along with three reward descriptions and the current month's date range. The status
 * from the arguments drives the presenter's poster request. getPageInfoSuccess receives the list,
 * stores it in mDataList and binds it to the XBanner. For each banner page, a worker thread
 * fetches the poster bitmap through Glide. setImage then issues an HTTP request, and on its
 * response merges a QR code onto the poster with getBitmap, saves the result back into mDataList
 * and shows it on the UI thread. The share button hands the current page's composed bitmap to
 * MarketShareClassActivity through BitmapTemp.
 */
package com.lanletro.marketfission.ui

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lanletro.baselibrary.base.BaseLazyMVPFragment
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.http.HostInterceptor
import com.lanletro.baselibrary.utils.BitmapUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.CustomViewsInfo
import com.lanletro.marketfission.bean.PosterList
import com.lanletro.marketfission.presenter.MarketDoTaskPresenter
import com.lanletro.marketfission.presenter.view.IMarketDoTaskView
import com.lanletro.marketfission.widgets.BorderRoundTransformation
import com.lanletro.marketfission.widgets.gallery2.XBanner
import com.lanletro.marketfission.widgets.util.BitmapTemp
import com.lanletro.marketfission.widgets.util.BitmapUtils
import com.lanletro.marketfission.widgets.util.libutils.LibUtils
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.IOException
import java.util.concurrent.ExecutionException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Serves as both the hosting fragment and the IMarketDoTaskView, whose getPageInfoSuccess callback
 * is where poster data arrives.
 */
class MarketDoTheTaskFragment : BaseLazyMVPFragment<IMarketDoTaskView, MarketDoTaskPresenter>(),
    IMarketDoTaskView {
    private val TAG = "MarketDoTheTaskFragment"
    private lateinit var mContext: FragmentActivity
    private lateinit var mXBanner: XBanner
    private lateinit var now_get_friend: TextView
    private lateinit var date_area: TextView
    /**
     * The banner is given this same list instance and indexes it by position. setImage writes each
     * composed bitmap into it and the share button reads it back, so it is refilled in place and
     * never reassigned.
     */
    private val mDataList: MutableList<CustomViewsInfo> = ArrayList()
    /**
     * Task sub-type read from KEY_STATUS. It is sent as the poster request parameter and as the
     * port query value of the QR image request.
     */
    private var status = 0
    private lateinit var content0: TextView
    private lateinit var content1: TextView
    private lateinit var content2: TextView
    /**
     * HTML snippets for the three reward rules, with the points amount in red, bold and enlarged
     * text; initView parses them into the content TextViews.
     */
    private var mContent0: String = ""
    private var mContent1: String = ""
    private var mContent2: String = ""
    override fun createPresenter(): MarketDoTaskPresenter? {
        return MarketDoTaskPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.fragment_market_do_the_task;
    }

    override fun initView(view: View) {
        // The dialog stays up until getPageInfoSuccess dismisses it.
        showLoadingDialog("请稍后...")

        mContext = requireActivity()

        // Requires the fragment to have been built through newInstance with a non-null status;
        // otherwise arguments is null and this line throws.
        status = arguments!!.getInt(KEY_STATUS)

        mXBanner = view.findViewById(R.id.banner_scroll)
        now_get_friend = view.findViewById(R.id.now_get_friend)
        date_area = view.findViewById(R.id.date_area)
        // The start date carries the year while the end date carries only month and day, joined by
        // a hyphen.
        val dateStr =
            LibUtils.getFirstDayOfThisMonth("yyyy.MM.dd") + "-" + LibUtils.getLastDayOfThisMonth("MM.dd")
        date_area.setText(dateStr)

        initData()
        requireView().findViewById<TextView>(R.id.share_poster).setOnClickListener(View.OnClickListener {
            LogUtils.e("onclick=1=" + mDataList.size)
            LogUtils.e("onclick=2=" + mXBanner.getBannerCurrentItem())
            // Both conditions keep the get() call inside the list: the list is empty until posters
            // arrive, and the banner's current index is checked against its size.
            if (mDataList.size > 0 && (mXBanner.getBannerCurrentItem() < mDataList.size)) {
                mContext.let {
                    val intent = Intent(mContext, MarketShareClassActivity::class.java)
                    BitmapTemp.setBimap(mDataList.get(mXBanner.getBannerCurrentItem()).getBitmap())
                    startActivity(intent)
                }
            }
        })

        mContent0 =
            ("发圈1次朋友圈，转发示例教育APP课程、读书会、留学声等转发宣传。每一次奖励<font color= \"#FF3825\"><big><b>50积分</b></big></font>（0.5元，不限次数）")
        mContent1 =
            ("转发朋友圈带来新客户注册留下新电话。每一次奖励<font color= \"#FF3825\"><big><b>500积分</b></big></font>（5元，不限次数，如果提供的电话示例内部已经有，不计入)")
        mContent2 =
            ("新客户首次购买1万以上产品。奖励<font color= \"#FF3825\"><big><b>10000积分</b></big></font>（100元）")
        content0 = view.findViewById(R.id.content0)
        content1 = view.findViewById(R.id.content1)
        content2 = view.findViewById(R.id.content2)
        // API 24 and later use the overload with mode flags, and older versions use the
        // single-argument fromHtml. The same split repeats for content1 and content2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val html = Html.fromHtml(
                mContent0,
                Html.FROM_HTML_MODE_LEGACY
            )
            content0.setText(html)
        } else {
            content0.setText(Html.fromHtml(mContent0))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val html = Html.fromHtml(
                mContent1,
                Html.FROM_HTML_MODE_LEGACY
            )
            content1.setText(html)
        } else {
            content1.setText(Html.fromHtml(mContent1))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val html = Html.fromHtml(
                mContent2,
                Html.FROM_HTML_MODE_LEGACY
            )
            content2.setText(html)
        } else {
            content2.setText(Html.fromHtml(mContent2))
        }

        // now_get_friend is always hidden by this screen.
        now_get_friend.setVisibility(View.GONE)
    }

    private fun initData() {
        mPresenter?.getPosterLists(status.toString())
    }

    override fun getPageInfoSuccess(pageData: PosterList) {
        // Each PosterList row is wrapped in a CustomViewsInfo; with no rows the banner receives an
        // empty list.
        val dataList: MutableList<CustomViewsInfo> = java.util.ArrayList()
        for (bean in pageData.rows) {
            dataList.add(CustomViewsInfo(bean))
        }
        Log.e(TAG, "getPageInfoSuccess:dataList   $dataList")
        // The list is cleared and refilled rather than reassigned, so the banner and the share
        // listener keep pointing at the same list.
        mDataList.clear()
        mDataList.addAll(dataList)

        mXBanner.setBannerData(mDataList)
        mXBanner.loadImage { banner, model, view, position ->
            Thread(Runnable {
                try {
                    val bannerInfo = model as CustomViewsInfo
                    val url = CommenOpenUtil.buildGlideUrl(bannerInfo.xBannerUrl)
                    val bitmap: Bitmap = Glide.with(requireActivity())
                        .asBitmap()
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_jifen)
                        .error(R.drawable.default_jifen)
                        .submit()
                        .get()
                    setImage(
                        bitmap,
                        view as ImageView,
                        position
                    )
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    mContext.runOnUiThread {
                        (view as ImageView).setImageResource(R.drawable.default_jifen)
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }).start()
        }

        // Dismissed as soon as the banner is bound, without waiting for the per-page image threads
        // to finish.
        dismissLoadingDialog()
    }

    /**
     * 生成分享二维码
     */
    fun setImage(
        b: Bitmap,
        mViewCardItemImageView: ImageView,
        position: Int
    ) {
        // The user id and status are appended as query parameters, and onResponse reads the
        // response body as image bytes.
        val url =
            "https://study.company.example/qcbl_edus_auto/?r=Exam/Marketing/qrCode&userId=" + UserConfig.getInstance().getUserId() + "&port=" + status
        Log.d("TAG", "setImage response url   $url")
        val httpClient = OkHttpClient.Builder().addInterceptor(HostInterceptor()).build()
        val request: Request = Request.Builder().url(url).addHeader("version", "1.0.0")
            .addHeader("Referer", "https://app.company.example")
            .get()
            .build()
        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            //失败
            override fun onFailure(call: Call, e: IOException) {
            }

            //成功
            override fun onResponse(call: Call, response: Response) {
                var decodeHorizontalBitmap: Bitmap?
                val imgByte = response.body?.byteString()?.toByteArray()
                decodeHorizontalBitmap = BitmapUtils.getBitmapFromByte(imgByte)
                decodeHorizontalBitmap = BitmapUtils.zoomImg(
                    decodeHorizontalBitmap,
                    CommonUtil.dp2px(60f), CommonUtil.dp2px(60f)
                )
                // The QR code encodes the user's share URL with a fixed host and path suffix
                // appended.
                val shareUrl =
                    CommenOpenUtil.obtainShareUrl(UserConfig.getInstance().getUserId()) + "host=app&path=main"
                val QRCode = CommenOpenUtil.createQcode(mContext, shareUrl)
                LogUtils.e("url - $shareUrl")
                val decodeVerticalBitmap = getBitmap(b, QRCode)
                // Stored by banner position, so the share button can send the composed poster for
                // the page currently shown.
                mDataList.get(position).setBitmap(decodeVerticalBitmap)
                // onResponse runs on an OkHttp thread after the page may already be gone, so the
                // view update is skipped once the activity is destroyed; the composed bitmap is
                // still kept in mDataList.
                if (!mContext.isDestroyed()) {
                    val tempBitmap = decodeVerticalBitmap
                    mContext.runOnUiThread {
                        val root = view ?: return@runOnUiThread
                        root.findViewById<TextView>(R.id.share_poster)
                            .setVisibility(View.VISIBLE)
                        // Reveals the share button and loads the composed poster into this page's
                        // ImageView with a rounded grey border.
                        Glide.with(mContext).load(tempBitmap).transform(
                            BorderRoundTransformation(
                                mContext, 40, 0,
                                1, Color.GRAY, 15
                            )
                        ).into(mViewCardItemImageView)
                    }
                }
            }
        })
    }

    override fun realLoad() {}

    /**
     * Draws the QR code onto the poster, centred at three quarters of its width near the bottom edge.
     */
    fun getBitmap(bitmap1: Bitmap, bitmap2: Bitmap): Bitmap {
        // For an 800x1200 poster and a 200x200 code, x = 600 - 100 = 500 and y = 1200 - 240 = 960.
        // The code therefore spans 500..700 horizontally and 960..1160 vertically, leaving a
        // bottom margin of one fifth of its height.
        return BitmapUtil.merge2Bitmap(
            bitmap1,
            bitmap2,
            (bitmap1.width * 3 / 4 - bitmap2.width / 2).toFloat(),
            (bitmap1.height - bitmap2.height * 6 / 5).toFloat()
        )
    }

    companion object {
        private const val KEY_STATUS = "sub_type"
        /**
         * When status is null, no arguments bundle is set at all.
         */
        fun newInstance(
            status: Int? = null
        ): MarketDoTheTaskFragment {
            val fragment = MarketDoTheTaskFragment()
            if (status != null) {
                val bundle = Bundle()
                bundle.putInt(
                    KEY_STATUS, status
                )
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
