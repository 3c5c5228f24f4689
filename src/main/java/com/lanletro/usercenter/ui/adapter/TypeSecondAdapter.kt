/*
 * Binds BUTTONARRAYBean entries into item_fragment_me_sec_sub rows with the button name and IMAGE.
 * BaseQuickAdapter calls convert for each bound row, and a null item binds nothing.
 */
package com.lanletro.usercenter.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.lanletro.usercenter.data.BUTTONARRAYBean
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.usercenter.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TypeSecondAdapter(val context: Context, data: List<BUTTONARRAYBean>?) :
    BaseQuickAdapter<BUTTONARRAYBean, BaseViewHolder>(R.layout.item_fragment_me_sec_sub, data) {

    override fun convert(helper: BaseViewHolder, item: BUTTONARRAYBean?) {
        item?.apply {
            helper.setText(R.id.tv_name, item.BUTTON_NAME)
            // Unlike the forth-type rows, this row loads IMAGE rather than BACK_IMAGE.
            helper.getView<ImageView>(R.id.iv_img).loadImageTwo(item.IMAGE,false)
        }

    }
}
