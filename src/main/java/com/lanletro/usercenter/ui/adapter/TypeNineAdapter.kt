/*
 * Fills item_fragment_me_nine_sub rows from BUTTONARRAYBean entries with the name, the
 * HTML-rendered SUBHEADING and the IMAGE. The detail text is registered as a child click target,
 * so the adapter's item-child click listener receives its taps.
 */
package com.lanletro.usercenter.ui.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.usercenter.data.BUTTONARRAYBean
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.baselibrary.html.HtmlUtil
import com.lanletro.usercenter.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TypeNineAdapter(val context: Context, data: List<BUTTONARRAYBean>?) :
    BaseQuickAdapter<BUTTONARRAYBean, BaseViewHolder>(R.layout.item_fragment_me_nine_sub, data) {

    override fun convert(helper: BaseViewHolder, item: BUTTONARRAYBean?) {
        item?.apply {
            // The divider is visible only at even adapter positions: rows 0 and 2 show it, while
            // row 1 hides it.
            helper.setText(R.id.tv_name, item.BUTTON_NAME).addOnClickListener(R.id.tv_name_detail).setVisible(R.id.line,helper.adapterPosition % 2 ==0)
            helper.getView<TextView>(R.id.tv_name_detail).text = HtmlUtil.fromHtml( item.SUBHEADING)
            helper.getView<ImageView>(R.id.iv_img).loadImageTwo(item.IMAGE, false)
        }

    }
}
