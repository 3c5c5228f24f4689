/*
 * Binds one evaluation row. The user name, rating and NAME text go to their views, and the avatar
 * loads from the URL-encoded BG_FILE.
 */
package com.lanletro.course.course_detail

import android.text.TextUtils
import android.widget.ImageView
import com.lanletro.baselibrary.ext.encodeUrl
import com.lanletro.baselibrary.ext.loadImage
import com.lanletro.course.CourseEvaluate
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourseEvaluateAdapter(data: MutableList<CourseEvaluate>) : BaseQuickAdapter<CourseEvaluate, BaseViewHolder>(R.layout.item_course_evaluate, data) {
  override fun convert(helper: BaseViewHolder, item: CourseEvaluate) {
    helper.setText(R.id.tv_nickname, item.USER_NAME)
    helper.setRating(R.id.ratingBar, item.RATE_NUM.toFloat())
    helper.setText(R.id.tv_evaluate_detail, item.NAME)
    val iv_avatar = helper.getView<ImageView>(R.id.iv_avatar)
    
    // TextUtils.isEmpty is true for both null and empty, so either case falls back to the bundled
    // default avatar.
    if (TextUtils.isEmpty(item.BG_FILE)) {
      iv_avatar.loadImage(R.drawable.login_defualt_avatar, true)
    } else {
      iv_avatar.loadImage(item.BG_FILE.encodeUrl(), true)
    }
  }
}
