/*
 * Shows a list of bitmaps, one per row, in the series introduce item layout, and fills each row's
 * image view through loadImage.
 */
package com.lanletro.course.course_series

import android.graphics.Bitmap
import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class NoteListAdapter(data: List<Bitmap>) :
    BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.item_series_introduce, data) {
    override fun convert(helper: BaseViewHolder, item: Bitmap?) {
        // A null item returns early, so a recycled row keeps whatever image it last showed.
        item ?: return
        helper.getView<ImageView>(R.id.iv_introduce_bitmap).apply {
            loadImage(item)
        }
    }
}
