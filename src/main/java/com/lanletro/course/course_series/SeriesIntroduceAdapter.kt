/*
 * Shows bitmaps one per row and resizes each image view so its height matches the bitmap's aspect
 * ratio across the screen width, minus 15dp on each side.
 */
package com.lanletro.course.course_series

import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.LinearLayout
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SeriesIntroduceAdapter(data:List<Bitmap>) :
    BaseQuickAdapter<Bitmap, BaseViewHolder>(R.layout.item_series_introduce,data){
    override fun convert(helper: BaseViewHolder, item: Bitmap?) {
        item?: return
        val padding=CommonUtil.dp2px(15f)//左右margin 15dp
        helper.getView<ImageView>(R.id.iv_introduce_bitmap).apply {
            val screenPadding = padding * 2
            // Multiplying before dividing keeps precision in integer math; for example, with 990px
            // usable width and a 500x1000 bitmap, the height is 990*1000/500 = 1980.
            val itemHeight = (CommonUtil.screenWidth() - screenPadding) * item.getHeight() / item.getWidth()
            // The layout parameters are cast to LinearLayout ones, so the image view's parent must
            // be a LinearLayout.
            if (this.height != itemHeight) {
                (this.layoutParams as LinearLayout.LayoutParams).height = itemHeight
            }
            this.loadImage(item)
        }

    }
}
