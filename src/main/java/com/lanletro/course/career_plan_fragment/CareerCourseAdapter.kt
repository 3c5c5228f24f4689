/*
 * Binds SPCourseModel items into course cards. Each card shows the title, SHOW_1, the teacher
 * (falling back to a default label) and the price. The cover is loaded through Glide as a bitmap,
 * and the image view is capped at a fixed ratio. The type given at construction decides whether
 * the short date tag is shown. The join button is styled by IF_BUY, and taps on it reach the host
 * through the child click listener. After a successful sign-up the host calls updateJoinStatus to
 * redraw that card as joined.
 */
package com.lanletro.course.career_plan_fragment

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.lanletro.course.R
import com.lanletro.course.SPCourseModel
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CareerCourseAdapter(private val context: Context, data: MutableList<SPCourseModel>, type: Int) : BaseQuickAdapter<SPCourseModel, BaseViewHolder>(
    R.layout.item_course_career,data) {

    /**
     * Computed once when the adapter is built: two thirds of the screen width, using integer
     * division. For example, a 1080-pixel screen gives 720.
     */
    val imgWidth = ScreenUtils.getScreenWidth() * 2 / 3
    val type:Int
    init {
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: SPCourseModel?) {
        item?.let {
            // Type 0 shows the tv_date tag. Types 1 and 2 hide it, and any other value leaves its
            // visibility unchanged.
            when(type){
                0->{
                    // Only text longer than 6 characters is cut to its first 6. Text of 6
                    // characters or fewer is shown whole.
                    var date_title = if (item.SHOW_1.length > 6) {
                        item.SHOW_1.substring(0,6)
                    } else {
                        item.SHOW_1
                    }
                    helper.setText(R.id.tv_date, date_title)
                        .setGone(R.id.tv_date,true)
                }
                1->{
                    helper.setGone(R.id.tv_date,false)
                }
                2->{//课程详情的推荐
                    helper.setGone(R.id.tv_date,false)
                }
            }


            helper.setText(R.id.tv_course_title, item.PRODUCT_NAME)
                .setText(R.id.tv_date2, item.SHOW_1)
                .setText(R.id.tv_teacher_name, item.SHOW_2?:"考试规划师")
                .setText(
                    R.id.tv_price,
                    if (!item.NOW_PRICE.isNullOrEmpty() && item.NOW_PRICE != "0.00") "¥${item.NOW_PRICE}" else "¥0"
                )
                .addOnClickListener(R.id.tv_join)
            val img: ImageView = helper.getView(R.id.iv_img)
            // Glide delivers the bitmap to this SimpleTarget callback, which applies the size caps
            // before setting the image on the view captured from this holder.
            (img.getTag(R.id.iv_img) as? Target<*>)?.let { Glide.with(context).clear(it) }
            val target = Glide.with(context)
                .asBitmap()
                .load(item.F_MONGOID_NEW)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        img.maxWidth = imgWidth
                        // The height cap keeps an 8:13 ratio to imgWidth, with integer division.
                        // For example, 720 * 8 / 13 gives 443.
                        img.maxHeight = (imgWidth * 8 / 13)
                        img.setImageBitmap(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        img.setImageDrawable(placeholder)
                    }
                })
            img.setTag(R.id.iv_img, target)

            // An IF_BUY value of 1 gives the joined label and the normal background. Any other
            // value gives the sign-up label and the highlighted background.
            if (item.IF_BUY == 1) {
                helper.getView<TextView>(R.id.tv_join).text = "已报名"
                // Context.getColor(int) exists only from API 23 (M). On older devices the text
                // color defined in the layout is kept.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    helper.getView<TextView>(R.id.tv_join)
                        .setTextColor(context.getColor(R.color.normal_text_color))
                }
                helper.getView<TextView>(R.id.tv_join)
                    .background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.btn_normal_bg,
                    null)
            } else {
                helper.getView<TextView>(R.id.tv_join).text = "点击报名"
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    helper.getView<TextView>(R.id.tv_join)
                        .setTextColor(context.getColor(R.color.common_white))
                }
                helper.getView<TextView>(R.id.tv_join)
                    .background = ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.btn_bg,
                    null)
            }
        }
    }

    /**
     * Changes the item in data directly and rebinds only that row. The position must be a valid
     * index into data.
     */
    fun updateJoinStatus(position: Int) {
        data[position].IF_BUY = 1
        notifyItemChanged(position)
    }

}
