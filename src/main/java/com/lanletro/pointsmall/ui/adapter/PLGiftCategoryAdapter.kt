/*
 * Binds gift category tabs with an icon and a name. It sizes every tab so that up to four of them
 * share the screen width.
 */
package com.lanletro.pointsmall.ui.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.pointsmall.R
import com.lanletro.pointsmall.data.GiftCategoryTabItemData
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/*
* 礼品分类
* */
class PLGiftCategoryAdapter(data: List<GiftCategoryTabItemData>) :
    BaseQuickAdapter<GiftCategoryTabItemData, BaseViewHolder>(R.layout.item_pl_gift_category, data) {

    override fun convert(helper: BaseViewHolder, item: GiftCategoryTabItemData?) {
        val screenWidth = ScreenUtils.getScreenWidth()
        // The divisor is the item count, capped at 4. On a 1080 px screen, 3 categories give 360
        // px each and 6 give 270 px each. convert only runs when data has items, so the divisor is
        // never zero.
        val tabWidth = screenWidth / if (data.size > 4) 4 else data.size //动态设置tab宽度
        item?.let { tabItem ->
            val parent = helper.getView<LinearLayout>(R.id.llPLGiftCategory)
            // The width is written into the existing layout params on every bind, so the tab size
            // follows the current data size.
            parent.layoutParams.width = tabWidth
            val ivTabImg = helper.getView<ImageView>(R.id.ivGiftCategoryImg)
            val tvTabName = helper.getView<TextView>(R.id.tvGiftCategoryName)

            ivTabImg.loadImage(encodeUrl(tabItem.FILEID))
            tvTabName.text = tabItem.GCNAME
        }
    }
}
