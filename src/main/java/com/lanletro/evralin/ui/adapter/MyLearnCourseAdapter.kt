/*
 * Binds one learning-course card per item, with a placeholder for the empty state and for the
 * load-failure state. HASDATATYPE picks the branch. The page value decides whether the description
 * line always shows a date range or prefers the latest study date.
 */
package com.lanletro.evralin.ui.adapter

import com.lanletro.evralin.R
import com.lanletro.evralin.bean.LearnCourseBeanNew
import com.lanletro.evralin.common.MyCoursePage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MyLearnCourseAdapter(private val page: String, list: MutableList<LearnCourseBeanNew>) :
    BaseQuickAdapter<LearnCourseBeanNew, BaseViewHolder>(R.layout.item_learn_course, list) {

    override fun convert(helper: BaseViewHolder, item: LearnCourseBeanNew?) {
        item?.let {

            // HASDATATYPE "0" and "2" each show the placeholder layout with their own message and
            // image. Any other value binds a real course.
            if (item.HASDATATYPE == "0") {
                helper?.setGone(R.id.shadowLayout, false)
                    ?.setGone(R.id.linearLayout, true)
                    ?.setText(R.id.tv_msg, "抱歉，这里什么都没有")
                    ?.setBackgroundRes(R.id.iv_error, R.drawable.load_empty)
            } else if (item.HASDATATYPE == "2") {//加载失败
                helper?.setGone(R.id.shadowLayout, false)
                    ?.setGone(R.id.linearLayout, true)
                    ?.setText(R.id.tv_msg, "加载失败")
                    ?.setBackgroundRes(R.id.iv_error, R.drawable.load_error)
            } else {
                // The two layouts are toggled opposite to the placeholder branches, so a reused
                // view holder shows the correct one.
                helper?.setGone(R.id.shadowLayout, true)
                    ?.setGone(R.id.linearLayout, false)
                    ?.setText(R.id.tv_course_title, item.NAME)
                // A null or empty hour count prints as "0". For example, USE_HOUR null and
                // ALL_HOUR "12" give "0/12".
                helper?.setText(R.id.tv_progress,
                    "${if (item.USE_HOUR.isNullOrEmpty()) "0" else item.USE_HOUR}/${if (item.ALL_HOUR.isNullOrEmpty()) "0" else item.ALL_HOUR}")
                helper?.setText(R.id.tv_teacher1,
                    if (item.TEA_NAME.isNullOrEmpty()) "考试规划师" else item.TEA_NAME)
                //更改播放记录上显示文字
                val time =when {
                    // On page "3" a date is always shown. If the trimmed start and end strings are
                    // equal, only the first ten characters of START_DATE appear. Otherwise the
                    // first ten characters of both are joined with " - ".
                    page == MyCoursePage.PAGE_LEARNED -> {
                        item.START_DATE.toString()?.trim()?.run {
                            return@run if(this==item.END_DATE.toString()?.trim()){
                                    item.START_DATE.toString()?.take(10).toString()
                            }else{
                                "${item.START_DATE.toString()?.take(10)} - ${
                                    item.END_DATE.toString()?.take(10)
                                }"
                            }

                        }
                    }
                    else -> if (item.STUDY_DATE.isNullOrEmpty()) item.START_DATE.toString()?.trim()?.run {
                        return@run if(this==item.END_DATE.toString()?.trim()){
                            item.START_DATE.toString()?.take(10).toString()
                        }else{
                            "${item.START_DATE.toString()?.take(10)} - ${
                                item.END_DATE.toString()?.take(10)
                            }"
                        }
                    } else "最近直播：${item.STUDY_DATE}"
                }

                helper?.setText(R.id.tv_desc, time)
            }
        }
    }
}
