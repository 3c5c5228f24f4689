/*
 * Binds recommended courses to images by building each picture URL from the item's F_MONGOID and
 * loading it at a fixed size.
 */
package com.lanletro.boutique_class.ui.adapter

import android.content.Context
import android.widget.ImageView
import com.lanletro.baselibrary.ext.loadImageFifth
import com.lanletro.boutique_class.R
import com.lanletro.boutique_class.bean.RecommendCourseBean
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BoutiqueRecommendCourseAdapter(context: Context,mutableList: MutableList<RecommendCourseBean>) :
    BaseQuickAdapter<RecommendCourseBean, BaseViewHolder>(R.layout.item_boutique_recommend_course,mutableList) {
    private var mmContext:Context  = context
    private var screenWidth = ScreenUtils.getScreenWidth()
    override fun convert(holder: BaseViewHolder, item: RecommendCourseBean?) {
        val imageView = holder.getView<ImageView>(R.id.imageView)
        val picUrl = "http://static.example/"+item?.F_MONGOID
        // The width is half of the screen width minus 80 px, e.g. (1080-80)/2 = 500, and the
        // height is fixed at 270. A null item gives a URL ending in "null".
        imageView.loadImageFifth(picUrl,(screenWidth-80)/2,270)

    }

}
