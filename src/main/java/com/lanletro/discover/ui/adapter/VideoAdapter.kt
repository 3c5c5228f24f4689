/*
 * Binds VideoBean rows to cover images. Each image is loaded through
 * CommenOpenUtil.setSimpleTargetGlideUrl and applied in its ready callback, with a maximum height
 * sized for a three-column grid.
 */
package com.lanletro.discover.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.commenopen.ResourceReadyInterface
import com.lanletro.discover.R
import com.lanletro.discover.bean.VideoBean
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class VideoAdapter(
    val context: Context,
    data: MutableList<VideoBean>
) : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_fragment_discover_video, data) {

    override fun convert(helper: BaseViewHolder, item: VideoBean?) {
        item?.let {
            helper.getView<ImageView>(R.id.iv_img).setTag(R.id.iv_img, item.product_bg_file)
            CommenOpenUtil.setSimpleTargetGlideUrl(context,item.product_bg_file,
                object : ResourceReadyInterface {
                    override fun onResourceReadyInterface(resource: Bitmap) {
                        if (helper.getView<ImageView>(R.id.iv_img).getTag(R.id.iv_img) != item.product_bg_file) return
                        // three columns; cover height keeps the 214:383 ratio
                        val width = (ScreenUtils.getScreenWidth() - 50) / 3

                        helper.apply {
                            getView<ImageView>(R.id.iv_img)
                                .setMaxHeight(width * 383 / 214)
                            // The bitmap is set inside the callback, so the cover appears only
                            // after loading finishes.
                            getView<ImageView>(R.id.iv_img).setImageBitmap(resource)
                        }
                    }


                })
        }
    }
}
