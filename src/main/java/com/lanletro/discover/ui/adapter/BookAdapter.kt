/*
 * Binds BookBean rows with the product name, a view-count label and a cover image loaded by
 * loadImageTwo with its second argument false.
 */
package com.lanletro.discover.ui.adapter

import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImageTwo
import com.lanletro.discover.R
import com.lanletro.discover.bean.BookBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BookAdapter(data: MutableList<BookBean>) : BaseQuickAdapter<BookBean, BaseViewHolder>(R.layout.item_fragment_discover_read,data) {
    override fun convert(helper: BaseViewHolder, item: BookBean?) {
        item?.let {
            helper.apply {
                setText(R.id.tv_name,item.product_name)
                    .setText(R.id.tv_bfl,"播放量"+item.product_view_count)
                getView<ImageView>(R.id.iv_img).loadImageTwo(item.product_bg_file,false)
            }
        }
    }
}
