/*
 * Shows each poster as a full page with a QR code for shareUrl merged onto it. The QR bitmap is
 * created once, when the adapter is constructed, and reused for every page. convert fetches the
 * poster bitmap from its URL through a callback and sets the merged result on ivImg when it
 * arrives. A null item, a null poster URL or a null bitmap leaves the view unchanged.
 */
package com.lanletro.campaign.poster_browsing

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.campaign.R
import com.lanletro.campaign.campaign_center.EventPosterModel
import com.lanletro.campaign.extension.getBitmapByUrl
import com.lanletro.campaign.extension.mergeBitmap2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PosterBrowsingAdapter( val context: Context,data: List<EventPosterModel>) : BaseQuickAdapter<EventPosterModel, BaseViewHolder>(R.layout.cell_view_poster_browsing, data) {
     private var shareUrl = "https://m.poster.example/geek/appRegister?userId="
     /**
      * Built from the constructor's context during construction, so every page merges the same
      * bitmap.
      */
     var qrCode: Bitmap? = CommenOpenUtil.createQcode(context, shareUrl)

    override fun convert(helper: BaseViewHolder, item: EventPosterModel?) {
        item?.let {
            val ivImg = helper.getView<ImageView>(R.id.ivImg)
            ivImg.setTag(R.id.ivImg, it.EVENT_POSTER)
            it.EVENT_POSTER?.let { poster ->
                poster.getBitmapByUrl(mContext) { bitmap ->
                    bitmap?.takeIf { ivImg.getTag(R.id.ivImg) == poster }?.let {
                        ivImg.setImageBitmap(it.mergeBitmap2(qrCode!!))
                    }
                }
            }
        }
    }


}
