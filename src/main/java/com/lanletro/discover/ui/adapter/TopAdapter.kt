/*
 * Binds BUTTONARRAYBean entries as top buttons. Each shows BUTTON_NAME as text and IMAGE as its
 * icon through loadImageTwo with its second argument false, and the adapter adds no click handling
 * of its own.
 */
package com.lanletro.discover.ui.adapter

import android.widget.ImageView
import com.lanletro.baselibrary.bean.BUTTONARRAYBean
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.discover.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TopAdapter(data: MutableList<BUTTONARRAYBean>) : BaseQuickAdapter<BUTTONARRAYBean, BaseViewHolder>(R.layout.item_fragment_discover_top_first, data) {
    override fun convert(helper: BaseViewHolder, item: BUTTONARRAYBean?) {
        item?.let {
            helper.apply {
                setText(R.id.tv_text,it.BUTTON_NAME)
                getView<ImageView>(R.id.iv_img).loadImageTwo(it.IMAGE,false)
            }
        }
    }

}
