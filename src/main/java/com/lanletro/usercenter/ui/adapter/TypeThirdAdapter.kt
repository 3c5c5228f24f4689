/*
 * Binds BUTTONARRAYBean entries into item_fragment_me_third_sub rows that layer two pictures,
 * IMAGE as the background and BACK_IMAGE as the icon, plus the button name.
 */
package com.lanletro.usercenter.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.lanletro.usercenter.data.BUTTONARRAYBean
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.usercenter.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TypeThirdAdapter(val context: Context, data: List<BUTTONARRAYBean>?) :
    BaseQuickAdapter<BUTTONARRAYBean, BaseViewHolder>(R.layout.item_fragment_me_third_sub, data) {

    override fun convert(helper: BaseViewHolder, item: BUTTONARRAYBean?) {
        item?.apply {
            helper.setText(R.id.tv_name, item.BUTTON_NAME)
            helper.getView<ImageView>(R.id.bg_img).loadImageTwo(item.IMAGE,false)
            // Only this icon passes true to loadImageTwo; the background and every other adapter
            // here pass false.
            helper.getView<ImageView>(R.id.iv_img).loadImageTwo(item.BACK_IMAGE,true)
        }

    }
}
