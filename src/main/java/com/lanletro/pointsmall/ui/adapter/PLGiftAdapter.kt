/*
 * Binds each gift card in the points mall: an image loaded from the encoded FILEID, the gift name,
 * and its point cost.
 */
package com.lanletro.pointsmall.ui.adapter

import android.widget.ImageView
import android.widget.TextView

import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.GiftItemData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 积分商城礼品
 */
class PLGiftAdapter(data: List<GiftItemData>) :
    BaseQuickAdapter<GiftItemData, BaseViewHolder>(R.layout.item_pl_gift, data) {

    override fun convert(helper: BaseViewHolder, item: GiftItemData?) {
        item?.let { giftItem ->
            val ivGiftImg = helper.getView<ImageView>(R.id.ivPLGiftImg)
            val tvGiftName = helper.getView<TextView>(R.id.tvPLGiftName)
            val tvGiftPoint = helper.getView<TextView>(R.id.tvPLGiftPoint)

            // FILEID goes through encodeUrl before being handed to the image loader.
            ivGiftImg.loadImage(encodeUrl(giftItem.FILEID))
            tvGiftName.text = giftItem.NAME
            // The cost gets the 积分 suffix, so an XHJIFEN of 500 shows as "500积分".
            tvGiftPoint.text = "${giftItem.XHJIFEN}积分"
        }
    }
}
