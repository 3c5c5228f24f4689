/*
 * Fills one row of the redemption record list from an OrderDetailData: the gift image, a sentence
 * built from the date and gift name, a status label, and whether a sign-off label and an action
 * button are shown. oFSTATE is checked first. For finished orders, pSWAY, eXPRESS_ID and dHSTATE
 * then decide what appears. Only the action button is registered as a child click target, so the
 * hosting screen's item-child listener decides what a tap on it does.
 */
package com.lanletro.pointsmall.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.OrderDetailData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PLMyRecordAdapter(pointList: MutableList<OrderDetailData>) : BaseQuickAdapter<OrderDetailData, BaseViewHolder>(R.layout.item_pl_my_record, pointList) {
    override fun convert(helper: BaseViewHolder, item: OrderDetailData?) {
        // A null item leaves the recycled row untouched, so the row keeps whatever its previous
        // binding showed.
        if (null != item) {
            //礼品图片
            val giftImage = helper.getView<ImageView>(R.id.ivPLGiftImg)
            val orderStatus = helper.getView<TextView>(R.id.tvPLOrderStatus)
            val dateAndGiftName = helper.getView<TextView>(R.id.tvPLDateAndGiftName)
            val signOff = helper.getView<TextView>(R.id.tvPLSignOff)
            val recordAction = helper.getView<TextView>(R.id.tvPLRecordAction)

            giftImage.loadImage(item.GIFTPHOTO.encodeUrl())
            dateAndGiftName.text = "您于" + item.DHDATE + "兑换" + item.NAME

            // Only oFSTATE 1 counts as pending and gets the go-redeem button; every other value is
            // shown as redeemed. signOff is INVISIBLE rather than GONE, so it still keeps its
            // space in the layout.
            if (item.OFSTATE == 1) {
                orderStatus.text = "待兑换"
                signOff.visibility = View.INVISIBLE
                recordAction.visibility = View.VISIBLE
                recordAction.text = "去兑换"
            } else {
                orderStatus.text = "兑换成功"
                // Only pSWAY 2 can show either view; 1 and any other value hide both views
                // completely.
                when (item.PSWAY) {
                    1 -> {
                        signOff.visibility = View.GONE
                        recordAction.visibility = View.GONE
                    }
                    2->{
                        // An order with eXPRESS_ID 0 or below never shows the view-logistics
                        // button. With an id above 0, dHSTATE 3 shows the sign-off label and any
                        // other value shows the logistics button.
                        if (item.EXPRESS_ID > 0) {
                            if (item.DHSTATE == 3) {
                                signOff.visibility = View.VISIBLE
                                recordAction.visibility = View.GONE
                            } else {
                                signOff.visibility = View.INVISIBLE
                                recordAction.visibility = View.VISIBLE
                                recordAction.text = "查看物流"
                            }
                        } else {
                            signOff.visibility = View.INVISIBLE
                            recordAction.visibility = View.GONE
                        }
                    }
                    else->{
                        signOff.visibility = View.GONE
                        recordAction.visibility = View.GONE
                    }
                }
            }
            // This is registered on every bind, even when the button is GONE; a GONE view cannot
            // receive taps.
            helper.addOnClickListener(R.id.tvPLRecordAction)
        }
    }
}
