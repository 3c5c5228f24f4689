/*
 * Binds each InvitedRecordBean to an item_invitation_log row: the user's name, the creation date
 * reformatted for display, the avatar, and icon-plus-label pairs for registration and purchase
 * state. Every date goes through dateStringChangeStyle.
 */
package com.lanletro.marketfission.ui

import android.content.Context
import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.marketfission.R
import com.lanletro.marketfission.bean.InvitedRecordBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.text.ParseException
import java.text.SimpleDateFormat

class InvitationLogDataAdapter(val context: Context, data: MutableList<InvitedRecordBean>) :
    BaseQuickAdapter<InvitedRecordBean, BaseViewHolder>(R.layout.item_invitation_log, data) {

    override fun convert(helper: BaseViewHolder, item: InvitedRecordBean?) {
        // A null item is skipped by the safe call, so the recycled row keeps whatever it showed
        // before.
        item?.apply {
            helper.setText(R.id.user_phone, "用户 ${STU_NAME}")
            val formatCreateDay = dateStringChangeStyle(CREATE_DATE, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")
            helper.setText(R.id.sign_up_time, "注册时间: ${formatCreateDay}")

            helper.getView<ImageView>(R.id.item_head).loadImageForth(STU_PHOTO,
                    R.drawable.login_defualt_avatar,
                    false, R.drawable.login_defualt_avatar)
            //CREATE_DATE  IF_RECOMMEND	STU_NAME  STU_PHOTO   APPAY_STATE "1"
            if (IF_RECOMMEND == "1") {
                helper.setImageResource(R.id.image_1, R.drawable.market_registered)
                // Registered rows repeat CREATE_DATE in a shorter month-day pattern, on a new line
                // below the label.
                val formatCreateDay = dateStringChangeStyle(CREATE_DATE, "yyyy-MM-dd HH:mm:ss", "MM月dd日")
                helper.setText(R.id.is_register, "已注册\n${formatCreateDay}")
            } else {
                helper.setImageResource(R.id.image_1, R.drawable.market_not_registe)
                helper.setText(R.id.is_register, "未注册")
            }

            if (APPAY_STATE == "1") {
                helper.setImageResource(R.id.image_3, R.drawable.market_has_buy)
                helper.setText(R.id.is_pay, "已购买")
            } else {
                helper.setImageResource(R.id.image_3, R.drawable.market_buyed)
                helper.setText(R.id.is_pay, "未购买")
            }


        }
    }

    /**
     * Parses timeStr with style1 and re-formats it with style2. A value in yyyy-MM-dd HH:mm:ss
     * form comes out with only year, month and day, and the time is dropped. A ParseException is
     * caught, and the method then returns an empty string, so the label shows no date.
     */
    private fun dateStringChangeStyle(timeStr: String, style1: String, style2: String): String {
        var strTime: String = ""
        val sdf = SimpleDateFormat(style1)
        val sdfText = SimpleDateFormat(style2)
        try {
            var date = sdf.parse(timeStr)
            strTime = sdfText.format(date)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return strTime
    }
}
