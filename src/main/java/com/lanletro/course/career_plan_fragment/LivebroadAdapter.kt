/*
 * Binds live-broadcast items into a list. Each row gets its title, a row container sized to five
 * sixths of the screen width, and an image loaded with Glide from a URL built from the item's
 * F_MONGOID_NEW. When the bitmap arrives, a listener resizes the ImageView to a fixed width and a
 * height that keeps the bitmap's aspect ratio.
 */
package com.lanletro.course.career_plan_fragment

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.course.LiveModel
import com.lanletro.course.R
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LivebroadAdapter(private val context: Context, data: MutableList<LiveModel>) : BaseQuickAdapter<LiveModel, BaseViewHolder>(R.layout.rv_live_broadcast_item, data) {
    /**
     * Target image width in pixels is half the screen minus 80, so a 1080 screen gives 460.
     */
    var imgWidth = ScreenUtils.getScreenWidth() / 2 - 80

    override fun convert(helper: BaseViewHolder, item: LiveModel?) {
        // A null item binds nothing, so the recycled row keeps its earlier content.
        item?.let {
            val ivImage: ImageView = helper.getView(R.id.iv_image)
            val fMONGOID_NEW = item.F_MONGOID_NEW
            helper.getView<TextView>(R.id.tv_title).text = item.NAME

            val view2 = helper.getView<LinearLayout>(R.id.ll_layout);
            val params = view2.getLayoutParams();
            params.width = widthScreen
            view2.setLayoutParams(params);

            val url = CommenOpenUtil.buildGlideUrl(fMONGOID_NEW)
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .transform(RoundedCorners(10))//圆角
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return false
                        }

                        override fun onResourceReady(bitmap: Bitmap, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            val width = bitmap.width
                            val height = bitmap.height
                            // Multiplying before dividing keeps integer precision: an 800x600
                            // bitmap at imgWidth 460 gives 460*600/800 = 345.
                            val h = imgWidth * height / width
                            val layoutParams = ivImage.layoutParams
                            layoutParams.height = h
                            layoutParams.width = imgWidth
                            ivImage.layoutParams = layoutParams
                            // Returning false lets Glide still put the bitmap into ivImage after
                            // the resize.
                            return false
                        }
                    })
                    .into(ivImage)
        }
    }

    /**
     * Although it is declared after convert, this initializer runs during construction, so it is
     * set before any row binds; a 1080 screen gives 900.
     */
    private var widthScreen: Int = ScreenUtils.getScreenWidth() * 5 / 6
}
