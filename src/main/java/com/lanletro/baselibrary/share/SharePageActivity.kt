/*
 * Shows a swipeable set of share images with a blurred copy of the current page behind them, and
 * sends the chosen image to WeChat friends, Moments or enterprise WeChat, saves it to the gallery,
 * or copies a link. onCreate wires the buttons, reads the "shareParams" list and the "ifReadBook"
 * flag from the intent, and builds the pager over bitmapRes. Picking a radio button calls
 * changeContent, which swaps bitmapRes and radioType and installs a new adapter. onClick uses
 * mViewPager.currentItem as an index into bitmapRes and, in mode 0, into sharePageParams, so both
 * lists are expected to line up by position. start2Share turns the ID into an Int and picks the
 * ShareUtil call from its type code.
 */
package com.lanletro.baselibrary.share

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.share.transformer.ScaleInTransformer
import com.lanletro.baselibrary.utils.BitmapBluerUtile
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.MultiTransformation
import com.umeng.socialize.bean.SHARE_MEDIA
import jp.wasabeef.glide.transformations.BlurTransformation

class SharePageActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mViewPager: ViewPager
    private lateinit var shareCancle: TextView
    private lateinit var baocuntupian: LinearLayout
    private lateinit var pengyouquan: LinearLayout
    private lateinit var bgImg: ImageView
    /**
     * One map per page, read by the keys "shareContent", "ID" and "jumpURL"; in mode 1 and for
     * copy-link only entry 0 is used.
     */
    private lateinit var sharePageParams: ArrayList<Map<String, String>>
    private lateinit var weixinghaoyou: LinearLayout
    private lateinit var qiyeweixingfenxiang: LinearLayout
    private lateinit var shareCopyLink: LinearLayout

    /**
     * The adapters and listeners read this field on every call, so reassigning it in changeContent
     * changes what the pager counts, shows and shares.
     */
    var bitmapRes = ArrayList<Bitmap>()

    private var mAdapter: PagerAdapter? = null
    /**
     * Mode 0 shows CommenOpenUtil.bitmapRes with per-page content and ID; mode 1 shows bitmapRes2,
     * shares entry 0's ID with empty content, and leaves pages at the default scale type.
     */
    private var radioType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置状态栏颜色
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        setContentView(R.layout.activity_share_page)

        mViewPager = findViewById(R.id.viewpager)
        shareCancle = findViewById(R.id.share_cancle)
        baocuntupian = findViewById(R.id.baocuntupian)
        pengyouquan = findViewById(R.id.pengyouquan)
        qiyeweixingfenxiang = findViewById(R.id.qiyeweixingfenxiang)
        shareCopyLink = findViewById(R.id.shareCopyLink)
        weixinghaoyou = findViewById(R.id.weixinghaoyou)
        bgImg = findViewById(R.id.bdimg)
        shareCancle.setOnClickListener(this)
        baocuntupian.setOnClickListener(this)
        pengyouquan.setOnClickListener(this)
        weixinghaoyou.setOnClickListener(this)
        qiyeweixingfenxiang.setOnClickListener(this)
        shareCopyLink.setOnClickListener(this)

        // Takes the same list object held by CommenOpenUtil rather than a copy.
        bitmapRes = CommenOpenUtil.bitmapRes

        val radio_group=findViewById<RadioGroup>(R.id.radio_group)
        // five_gexing switches to mode 0 with bitmapRes, five_zidingyi to mode 1 with bitmapRes2;
        // other ids change nothing.
        radio_group.setOnCheckedChangeListener { group, i ->
            if (i == R.id.five_gexing) {
                changeContent(CommenOpenUtil.bitmapRes, 0)
            } else if (i == R.id.five_zidingyi) {
                changeContent(CommenOpenUtil.bitmapRes2, 1)
            }
        }

        val bundle: Bundle? = intent.extras

        // The extra must be an ArrayList of string maps; the element type is not checked by the
        // cast.
        sharePageParams = bundle?.getSerializable("shareParams") as ArrayList<Map<String, String>>
        val ifReadBook:String?=bundle?.getString("ifReadBook")

        // The selector shows only when the ISTeacher value is nonzero, ifReadBook is exactly "1"
        // and bitmapRes2 has items; INVISIBLE still keeps its space in the layout.
        if (UserConfig.getInstance().ISTeacher != 0 && ifReadBook == "1" && !CommenOpenUtil.bitmapRes2.isEmpty()) {
            findViewById<RadioGroup>(R.id.radio_group).visibility = View.VISIBLE
        } else {
            findViewById<RadioGroup>(R.id.radio_group).visibility = View.INVISIBLE
        }

        //高斯模糊

        // The backdrop starts as a blurred first image, so bitmapRes must have at least one item
        // or indexing throws.
        val bitmap = BitmapBluerUtile.fastBlur(bitmapRes[0], 0.04f, 1)
        bgImg.setImageBitmap(bitmap)

        //设置pagerMargin及预加载页面数
        mViewPager.pageMargin = 40
        //预加载3页面
        mViewPager.offscreenPageLimit = 3
        // Each page is a fresh ImageView added to the container and returned as its own key, which
        // is why isViewFromObject compares by identity and destroyItem can remove the key
        // directly.
        mAdapter = object : PagerAdapter() {

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view: ImageView = ImageView(this@SharePageActivity)
                view.scaleType = ImageView.ScaleType.FIT_XY
                view.setImageBitmap(bitmapRes.get(position))

                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            // Read live from bitmapRes, so the page count follows whatever list the field holds.
            override fun getCount(): Int = bitmapRes.size


            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`


        }
        mViewPager.adapter = mAdapter

        val scaleInTransformer = ScaleInTransformer()
        // Passing true makes the pager draw pages in reverse order while the transformer runs.
        mViewPager.setPageTransformer(true, scaleInTransformer)

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Each newly selected page refreshes the backdrop; selecting page 2 blurs
                // bitmapRes[2].
                val bitmap = BitmapBluerUtile.fastBlur(bitmapRes[position], 0.04f, 1)
                bgImg.setImageBitmap(bitmap)
            }

        })
    }

    /**
     * Sets radioType and bitmapRes before building the adapter, because instantiateItem, getCount
     * and onClick read these fields; setting a new adapter makes the pager rebuild its pages from
     * the new list.
     */
    private fun changeContent(
        bitmapResChange: ArrayList<Bitmap>,
        radioButton: Int
    ) {
        radioType = radioButton
        bitmapRes = bitmapResChange

        //高斯模糊
        MultiTransformation(BlurTransformation(25))

        val bitmap = BitmapBluerUtile.fastBlur(bitmapRes[0], 0.04f, 1)
        bgImg.setImageBitmap(bitmap)

        val bundle: Bundle? = intent.extras

        // Reloads the same intent extra, so sharePageParams stays the list passed at launch
        // whatever the mode.
        sharePageParams = bundle?.getSerializable("shareParams") as ArrayList<Map<String, String>>

        //设置pagerMargin及预加载页面数
        mViewPager.pageMargin = 40
        //预加载3页面
        mViewPager.offscreenPageLimit = 3
        mAdapter = object : PagerAdapter() {

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view: ImageView = ImageView(this@SharePageActivity)
                // In mode 1 the image keeps ImageView's default scale type instead of being
                // stretched with FIT_XY.
                if (radioType != 1) {
                    view.scaleType = ImageView.ScaleType.FIT_XY
                }
                view.setImageBitmap(bitmapRes.get(position))

                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                LogUtils.i("aa",bitmapRes.size)
                return bitmapRes.size
            }


            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`


        }
        mViewPager.adapter = mAdapter

        val scaleInTransformer = ScaleInTransformer()
        mViewPager.setPageTransformer(true, scaleInTransformer)

        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Blurs from the current bitmapRes, so after a switch it uses the newly chosen list.
            override fun onPageSelected(position: Int) {
                val bitmap = BitmapBluerUtile.fastBlur(bitmapRes[position], 0.04f, 1)
                bgImg.setImageBitmap(bitmap)
            }

        })
    }

    /**
     * Every share reads the page now showing; with currentItem 1 in mode 0 it sends bitmapRes[1]
     * together with sharePageParams[1]'s content and ID.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.share_cancle -> {
                finish()
            }
            R.id.weixinghaoyou -> {
                if (radioType == 0) {
                    // Content and ID come from the map at the same index as the image.
                    val map: Map<String, String> = sharePageParams.get(mViewPager.currentItem)
                    val bitmap = bitmapRes.get(mViewPager.currentItem)
                    start2Share(
                        bitmap,
                        0,
                        SHARE_MEDIA.WEIXIN,
                        map["shareContent"].toString(),
                        map["ID"].toString()
                    )
                } else {
                    // Mode 1 ignores the page's own map and always takes the ID from entry 0, with
                    // empty content.
                    val bitmap = bitmapRes.get(mViewPager.currentItem)
                    start2Share(
                        bitmap,
                        0,
                        SHARE_MEDIA.WEIXIN,
                        "",
                        sharePageParams[0]["ID"].toString()
                    )
                }

            }
            R.id.pengyouquan -> {
                if (radioType == 0) {
                    val map: Map<String, String> = sharePageParams.get(mViewPager.currentItem)
                    val bitmap = bitmapRes.get(mViewPager.currentItem)
                    // Type 1 falls to the Moments branch in start2Share.
                    start2Share(
                        bitmap,
                        1,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        map["shareContent"].toString(),
                        map["ID"].toString()
                    )
                } else {
                    val bitmap = bitmapRes.get(mViewPager.currentItem)
                    start2Share(
                        bitmap,
                        1,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        "",
                        sharePageParams[0]["ID"].toString()
                    )
                }

            }

            R.id.baocuntupian -> {
                val bitmap = bitmapRes.get(mViewPager.currentItem)
                // Saves the visible image and then closes the page.
                BitmapUtils.saveImageToGallery(this, bitmap)
                finish()
            }
            R.id.qiyeweixingfenxiang->{
                if (radioType == 0) {
                    val map: Map<String, String> = sharePageParams.get(mViewPager.currentItem)
                    val bitmap = bitmapRes.get(mViewPager.currentItem)
                    // Type 2 routes to shareQYWX in start2Share; the SHARE_MEDIA value passed here
                    // is WEIXIN_CIRCLE.
                    start2Share(
                        bitmap,
                        2,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        map["shareContent"].toString(),
                        map["ID"].toString()
                    )
                } else {
                    val bitmap = bitmapRes.get(mViewPager.currentItem)
                    start2Share(
                        bitmap,
                        2,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        "",
                        sharePageParams[0]["ID"].toString()
                    )
                }
            }
            R.id.shareCopyLink->{
                // Type code 3 with only the jumpURL of entry 0 filled in; the other text fields
                // stay empty and no bitmap is passed.
                val shareContent= ShareUtil.ShareContent(
                        3,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        "",
                        "",
                        "",
                        sharePageParams[0]["jumpURL"].toString(),
                        0,
                        null,
                        "",
                        ""
                )
                ShareUtil(this).share2CopyLink(shareContent)

            }
        }
    }

    /**
     * Every close, from cancel, save or elsewhere, plays the close animation with no enter
     * animation for the screen below.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_share_page_close)

    }

    /**
     * The bitmap is wrapped in a type-2 ShareContent titled "分享图片", with shareImageUrl in the
     * third slot; the type code picks the target.
     */
    private fun start2Share(
        bitmap: Bitmap?,
        type: Int,
        weixinType: SHARE_MEDIA,
        shareImageUrl: String,
        courseId: String
    ) {
        // Stops with a short toast instead of calling ShareUtil without an image.
        if (bitmap == null) {
            ToastUtils.showShort("获取分享图片失败")
            return
        }
        val shareContent = ShareUtil.ShareContent(
            2,
            weixinType,
            shareImageUrl,
            "分享图片",
            "",
            "",
            0,
            bitmap
        )

        // Parsed as a Double then truncated, so "12.0" and "12" both give 12; an empty ID gives 0.
        val courseIdInt: Int = if (courseId.isNotEmpty()) {
            courseId.toDouble().toInt()
        } else {
            0
        }

        // 0 goes to WeChat friends, 2 to enterprise WeChat, and any other value, such as 1, to
        // Moments.
        if (type == 0) {
            ShareUtil(this).share2WX(shareContent, courseIdInt)
        } else if (2 == type) {
            ShareUtil(this).shareQYWX(shareContent, courseIdInt)
        } else {
            ShareUtil(this).share2WxCircle(shareContent, courseIdInt)
        }
    }
}
