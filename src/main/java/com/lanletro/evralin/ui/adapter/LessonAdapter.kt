/*
 * Shows a course outline that mixes lesson header rows and task rows, choosing each row's layout
 * from the entity's item type. The two layouts are registered in init. Tapping a lesson row
 * expands or collapses it in place. Tapping a task row is passed to the OnTaskClickListener that
 * was set, if any.
 */
package com.lanletro.evralin.ui.adapter

import android.view.View
import com.lanletro.evralin.R
import com.lanletro.evralin.bean.CourseTaskBean
import com.lanletro.evralin.bean.LessonBean
import com.lanletro.evralin.common.TaskType
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * The incoming list is cast to MutableList<MultiItemEntity> so that the base class can hold both
 * LessonBean and CourseTaskBean rows.
 */
class LessonAdapter(lessonList: MutableList<out MultiItemEntity>) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(lessonList as MutableList<MultiItemEntity>) {
    /**
     * Set through setOnTaskClickListener. While it is null, taps on task rows do nothing.
     */
    private var mTaskClickListener: OnTaskClickListener? = null

    companion object {
        const val TYPE_LESSON = 0
        const val TYPE_LESSON_TASK = 1
    }


    /**
     * Each item type must be mapped to a layout here before binding. A type without a mapping has
     * no layout to inflate.
     */
    init {
        addItemType(TYPE_LESSON, R.layout.item_lesson)
        addItemType(TYPE_LESSON_TASK, R.layout.item_lesson_task)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        when (helper.itemViewType) {
            TYPE_LESSON -> {
                // The cast relies on every TYPE_LESSON entity being a LessonBean.
                val lessonBean = item as LessonBean
                helper
                    .setText(R.id.tv_lesson_title, lessonBean.title)
                    .setText(R.id.tv_lesson_index, "${lessonBean.index}")
                helper?.itemView?.setOnClickListener(View.OnClickListener {
                    // The position is read when the tap happens, not when the row is bound. This
                    // keeps it correct after earlier expands or collapses have shifted the rows.
                    val pos = helper.adapterPosition
                    if (lessonBean.isExpanded) {
                        collapse(pos)
                    } else {
                        expand(pos)
                    }
                })
            }
            TYPE_LESSON_TASK -> {
                val task = item as CourseTaskBean
                helper?.setText(R.id.tv_task_title, task.NAME)
                    ?.setText(R.id.tv_task_time, task.STUDY_DATE ?: "")
                // TYPE values 5 and 7 get their own drawables, and every other value falls back to
                // task_testing.
                val img: Int = when (task.TYPE) {
                    TaskType.LIVE -> R.drawable.task_live
                    TaskType.HOME_WORK -> R.drawable.task_homework
                    else -> R.drawable.task_testing
                }
                helper?.setImageResource(R.id.iv_task_type, img)
                // The lambda reads mTaskClickListener at tap time, so a listener set after binding
                // still receives the tap.
                helper?.itemView?.setOnClickListener {
                    mTaskClickListener?.onTaskClick(task)
                }
            }

        }
    }

    fun setOnTaskClickListener(listener: OnTaskClickListener) {
        this.mTaskClickListener = listener
    }
}
