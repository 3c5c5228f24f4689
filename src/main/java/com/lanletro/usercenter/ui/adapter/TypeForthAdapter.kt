/*
 * Binds BUTTONARRAYBean entries into item_fragment_me_forth_sub rows, each showing the button name
 * and its BACK_IMAGE through loadImageTwo. BaseQuickAdapter calls convert once for each row it
 * binds.
 */
package com.lanletro.usercenter.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.lanletro.usercenter.data.BUTTONARRAYBean
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.usercenter.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TypeForthAdapter(val context: Context, data: List<BUTTONARRAYBean>?) :
    BaseQuickAdapter<BUTTONARRAYBean, BaseViewHolder>(R.layout.item_fragment_me_forth_sub, data) {

    override fun convert(helper: BaseViewHolder, item: BUTTONARRAYBean?) {
        // A null item binds nothing.
        item?.apply {
            helper.setText(R.id.tv_name, item.BUTTON_NAME)
            helper.getView<ImageView>(R.id.iv_img).loadImageTwo(item.BACK_IMAGE, false)
        }

    }
}
