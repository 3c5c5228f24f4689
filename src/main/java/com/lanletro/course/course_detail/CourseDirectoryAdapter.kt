/*
 * Binds each directory chapter to a numbered row that holds its own nested list of lessons, and
 * binds each lesson to a row whose icon and label depend on whether it is live.
 */
package com.lanletro.course.course_detail

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanletro.course.CourseDirectory
import com.lanletro.course.DirectoryChildren
import com.lanletro.course.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CourseDirectoryAdapter(data: List<CourseDirectory>) :
    BaseQuickAdapter<CourseDirectory,
            BaseViewHolder>(R.layout.item_course_directory, data) {
    override fun convert(helper: BaseViewHolder, item: CourseDirectory) {
        // Numbers are 1-based from the adapter position, so they follow the row's place in the
        // whole list, not any chapter field.
        helper.setText(R.id.tv_item_num, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.tv_item_course_title, item.NAME)
        helper.getView<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this.context)
            // A new lesson adapter is set on every bind, so a recycled row always shows the
            // current chapter's CHILD list.
            adapter = DirectoryLessonAdapter(item.CHILD)
        }
    }

    class DirectoryLessonAdapter(data: List<DirectoryChildren>?) :
        BaseQuickAdapter<DirectoryChildren, BaseViewHolder>(R.layout.item_directory_lesson, data) {
        override fun convert(helper: BaseViewHolder, item: DirectoryChildren?) {
            if (item?.TYPE_ICON == "live") {
                helper.getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.course_directory_live)
                helper.setVisible(R.id.tv_data,true)
                helper.setText(R.id.tv_type, "直播")
            } else {
                helper.getView<ImageView>(R.id.iv_type).setImageResource(R.drawable.course_directory_homework)
                helper.setGone(R.id.tv_data,false)
                helper.setText(R.id.tv_type, item?.NAME)
            }
            // The date text is set in both branches; only its visibility differs between live and
            // other lessons.
            helper.setText(R.id.tv_data, item?.STUDY_DATE)
        }
    }
}
