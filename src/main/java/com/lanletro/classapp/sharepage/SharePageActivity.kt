/*
 * Shows a swipeable carousel of share-card bitmaps from CommenOpenUtil, with a blurred copy of the
 * visible card as the page background, and turns button taps into saving that card or passing it
 * to ShareUtil. onCreate binds the views, reads the "shareParams" list from the intent and builds
 * a PagerAdapter over bitmapRes. changeContent swaps bitmapRes for one of the two CommenOpenUtil
 * lists and rebuilds the adapter. radioType records which list is showing and decides whether a
 * share uses the per-card params or only the first entry's ID. mViewPager.currentItem indexes both
 * bitmapRes and sharePageParams, so the two lists must line up while radioType is 0.
 */
package com.lanletro.classapp.sharepage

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

import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.config.BitmapUtils
import com.lanletro.baselibrary.utils.ShareUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.classapp.R
import com.lanletro.classapp.sharepage.transformer.ScaleInTransformer
import com.lanletro.classapp.utils.BitmapBluerUtile
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.load.MultiTransformation
import com.umeng.socialize.bean.SHARE_MEDIA

import jp.wasabeef.glide.transformations.BlurTransformation

class SharePageActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mViewPager: ViewPager
    /**
     * Bitmaps behind the pager; the adapters read this field on every call, so changeContent
     * replaces it before installing a new adapter.
     */
    var bitmapRes: ArrayList<Bitmap> = ArrayList()
    private lateinit var mAdapter: PagerAdapter
    private lateinit var shareCancle: TextView
    private lateinit var baocuntupian: LinearLayout
    private lateinit var pengyouquan: LinearLayout
    private lateinit var qiyeweixingfenxiang: LinearLayout
    /**
     * One map per card, taken from the intent's "shareParams" extra; onClick reads the keys
     * "shareContent", "ID" and "jumpURL".
     */
    private lateinit var sharePageParams: java.util.ArrayList<Map<String, String>>
    private lateinit var weixinghaoyou: LinearLayout
    private lateinit var bgImg: ImageView
    private lateinit var shareCopyLink: LinearLayout
    /**
     * 0 while the getBitmapRes list is shown, 1 after five_zidingyi loads getBitmapRes2; onClick
     * and the second adapter branch on it.
     */
    private var radioType: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent) // 设置状态栏颜色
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
        // The page always opens on the first list, which matches radioType's default of 0.
        bitmapRes = CommenOpenUtil.getBitmapRes()
        // Selecting a radio button rebuilds the pager: five_gexing reloads the first list as type
        // 0 and five_zidingyi loads the second list as type 1.
        findViewById<RadioGroup>(R.id.radio_group)
            .setOnCheckedChangeListener { radioGroup, i ->
                when (i) {
                    R.id.five_gexing -> {
                        changeContent(CommenOpenUtil.getBitmapRes(), 0)
                    }
                    R.id.five_zidingyi -> {
                        changeContent(CommenOpenUtil.getBitmapRes2(), 1)
                    }
                }
            }

        val extras = intent.extras
        // Precondition: the caller must put a serializable list under "shareParams", because a
        // null value fails the non-nullable cast and throws.
        sharePageParams =
            extras?.getSerializable("shareParams") as ArrayList<Map<String, String>>
        val ifReadBook = extras?.getString("ifReadBook")
        val ISTeacher = UserConfig.getInstance().ISTeacher
        // The switcher is shown only when ISTeacher is non-zero, the intent's "ifReadBook" is "1"
        // and the second list has entries. INVISIBLE still keeps its layout space.
        if (ISTeacher != 0 && ifReadBook == "1" && !CommenOpenUtil.getBitmapRes2()
                .isEmpty()
        ) {
            findViewById<RadioGroup>(R.id.radio_group).visibility = View.VISIBLE
        } else {
            findViewById<RadioGroup>(R.id.radio_group).visibility = View.INVISIBLE
        }




        val multi = MultiTransformation(
                BlurTransformation(25))
        // The background starts as a blurred copy of the first card, so bitmapRes must hold at
        // least one bitmap here.
        val blurBitmap = BitmapBluerUtile.fastBlur(
                bitmapRes[0],
                0.04f,
                1
            )
        bgImg.setImageBitmap(blurBitmap)

        // Pages are 40 px apart. An offscreen limit of 3 keeps three pages alive on each side, so
        // up to seven ImageViews can exist at once.
        mViewPager.pageMargin = 40
        mViewPager.offscreenPageLimit = 3
        // Each page is a bare ImageView for bitmapRes[position]. The view itself is the page key,
        // so isViewFromObject compares identity and destroyItem removes that same view.
        mAdapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val inflater = ImageView(this@SharePageActivity)
                inflater.scaleType = ImageView.ScaleType.FIT_XY
                inflater.setImageBitmap(bitmapRes[position])

                container.addView(inflater)

                return inflater
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return bitmapRes.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }

        mViewPager.adapter = mAdapter

        // true makes ViewPager draw pages in reverse order, and ScaleInTransformer adjusts each
        // page as it scrolls.
        mViewPager.setPageTransformer(true, ScaleInTransformer())
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // On every page change the background is blurred again from the newly selected card,
            // so it follows the visible card.
            override fun onPageSelected(position: Int) {
                val blurBitmap = BitmapBluerUtile.fastBlur(
                        bitmapRes[position],
                        0.04f,
                        1
                    )
                bgImg.setImageBitmap(blurBitmap)
            }
        })

    }


    /**
     * Rebuilds the pager around a new list. i goes into radioType before the adapter exists, and
     * instantiateItem reads it, so pages of type 1 keep the ImageView's default scale type instead
     * of FIT_XY. sharePageParams is read again from the same intent extra, so it holds the same
     * list as in onCreate.
     */
    private fun changeContent(bitmapRes2: ArrayList<Bitmap>, i: Int) {
        this.radioType = i
        this.bitmapRes = bitmapRes2
        val multi = MultiTransformation(
                BlurTransformation(25))
        val blurBitmap = BitmapBluerUtile.fastBlur(
                bitmapRes[0],
                0.04f,
                1
            )
        bgImg.setImageBitmap(blurBitmap)
        val extras = intent.extras
        sharePageParams =
            extras?.getSerializable("shareParams") as ArrayList<Map<String, String>>
        mViewPager.pageMargin = 40
        mViewPager.offscreenPageLimit = 3
        // Setting a new adapter makes ViewPager discard its current pages and rebuild them from
        // the replaced bitmapRes.
        mAdapter = object : PagerAdapter() {
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val inflater = ImageView(this@SharePageActivity)
                if (radioType != 1) {
                    inflater.scaleType = ImageView.ScaleType.FIT_XY
                }
                inflater.setImageBitmap(bitmapRes[position])

                container.addView(inflater)

                return inflater
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                LogUtils.i("aa", bitmapRes.size)
                return bitmapRes.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }

        mViewPager.adapter = mAdapter

        mViewPager.setPageTransformer(true, ScaleInTransformer())
        // This listener also blurs the background from bitmapRes at the selected position, reading
        // whichever list the field holds at that moment.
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
                val blurBitmap = BitmapBluerUtile.fastBlur(
                        bitmapRes[position],
                        0.04f,
                        1
                    )
                bgImg.setImageBitmap(blurBitmap)
            }
        })
    }

    /**
     * Every save or share action works on the card at mViewPager.currentItem.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.baocuntupian -> {//保存图片到本地
                // Saves the visible card to the gallery, then closes the page.
                BitmapUtils.saveImageToGallery(
                    this@SharePageActivity,
                    bitmapRes[mViewPager.currentItem]
                )
                finish()
            }
            R.id.pengyouquan -> {//调用微信分享朋友圈
                // For type 0 the card's own map at the same index supplies the text and ID. For
                // type 1 the text is empty and the ID comes from the first map, so sharePageParams
                // needs at least one entry.
                if (radioType == 0) {

                    val map = sharePageParams[mViewPager.currentItem]
                    start2Share(
                        bitmapRes[mViewPager.currentItem],
                        1,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        map["shareContent"].toString(),
                        map["ID"].toString()
                    )

                } else {
                    val bitmap = bitmapRes[mViewPager.currentItem]
                    start2Share(
                        bitmap,
                        1,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        "",
                        sharePageParams[0]["ID"].toString()
                    )
                }
            }
            // Passes channel 2, which start2Share sends to shareQYWX; SHARE_MEDIA.WEIXIN_CIRCLE
            // only travels inside the ShareContent.
            R.id.qiyeweixingfenxiang -> {//调用企业微信分享
                if (radioType == 0) {
                    val map = sharePageParams[mViewPager.currentItem]
                    start2Share(
                        bitmapRes[mViewPager.currentItem],
                        2,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        map["shareContent"].toString(),
                        map["ID"].toString()
                    )
                } else {
                    val bitmap = bitmapRes[mViewPager.currentItem]
                    start2Share(
                        bitmap,
                        2,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        "",
                        sharePageParams[0]["ID"].toString()
                    )
                }
            }
            R.id.shareCopyLink -> {
                // Always copies the first entry's jumpURL, whatever card is shown. If the key is
                // missing, toString() on null yields the text "null".
                val jumpURL = sharePageParams[0]["jumpURL"].toString()

                var shareContent = SHARE_MEDIA.WEIXIN_CIRCLE
                val shareContents=ShareUtil.ShareContent(
                    3,
                    shareContent,
                    "",
                    "",
                    "",
                    jumpURL,
                    0, null,"",""
                )
                ShareUtil(this).share2CopyLink(shareContents)
            }
            R.id.share_cancle -> {//取消
                finish()
            }
            R.id.weixinghaoyou -> {
                // Channel 0 with SHARE_MEDIA.WEIXIN, which start2Share sends to share2WX; type 1
                // again takes the ID from the first map.
                if (radioType == 0) {
                    val map = sharePageParams[mViewPager.currentItem]
                    start2Share(
                        bitmapRes[mViewPager.currentItem],//朋友
                        0,
                        SHARE_MEDIA.WEIXIN,
                        map["shareContent"].toString(),
                        map["ID"].toString()
                    )
                } else {
                    val bitmap = bitmapRes[mViewPager.currentItem]
                    start2Share(
                        bitmap,//朋友
                        0,
                        SHARE_MEDIA.WEIXIN,
                        "",
                        sharePageParams[0]["ID"].toString()
                    )
                }
            }
        }
    }

    /**
     * Every exit, including after saving or cancelling, uses activity_share_page_close as the exit
     * animation and no enter animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_share_page_close)
    }


    /**
     * i chooses the channel: 0 goes to share2WX, 2 goes to shareQYWX and any other value (1 here)
     * goes to share2WxCircle. singleID is parsed as a Double and then truncated, so "12.0" and
     * "12" both become 12. An empty ID becomes 0, and text that is not numeric throws
     * NumberFormatException.
     */
    private fun start2Share(
        bitmap: Bitmap?,
        i: Int,
        weixin: SHARE_MEDIA,
        contentUrl: String,
        singleID: String
    ) {

        // A null bitmap only shows a toast, and nothing is shared.
        if (bitmap == null) {//点击位置没有分享卡片
            ToastUtils.showShort("获取分享图片失败")
        } else {//点击位置有 分享卡片
            // All three channels receive the same content object, built with type 2, the chosen
            // SHARE_MEDIA, the given text and the bitmap.
            val shareContents = ShareUtil.ShareContent(
                2,
                weixin,
                contentUrl,
                "分享图片",
                "",
                "",
                0, bitmap!!
            )
            when (i) {
                0 -> {
                    // For example, an ID of "7.9" is sent as 7 because toInt truncates toward
                    // zero.
                    ShareUtil(this).share2WX(shareContents, if (singleID.isEmpty())0 else singleID.toDouble().toInt())
                }
                2 -> {
                    ShareUtil(this).shareQYWX(shareContents,  if (singleID.isEmpty())0 else singleID.toDouble().toInt())
                }
                else -> {
                    ShareUtil(this).share2WxCircle(shareContents, if (singleID.isEmpty())0 else singleID.toDouble().toInt())
                }
            }
        }
    }

}
