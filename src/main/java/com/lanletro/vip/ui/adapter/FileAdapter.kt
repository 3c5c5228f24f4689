/*
 * Shows each uploaded file's name in an item_file row, with tappable view and delete controls.
 */
package com.lanletro.vip.ui.adapter

import com.lanletro.baselibrary.bean.UploadResultBean
import com.lanletro.vip.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FileAdapter(data:MutableList<UploadResultBean>) :
    BaseQuickAdapter<UploadResultBean, BaseViewHolder>(R.layout.item_file, data) {

    override fun convert(holder: BaseViewHolder, item: UploadResultBean?) {
        item?.let {
            holder.setText(R.id.tvFileName, it.fileName)
            // Registering these ids sends taps on them to the adapter's item-child click listener,
            // along with the row position.
            holder.addOnClickListener(R.id.tvLook,R.id.tvDelete)

        }

    }
}
