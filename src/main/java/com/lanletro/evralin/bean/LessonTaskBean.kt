/*
 * A task row with item type 1, unlike LessonBean's type 0.
 */
package com.lanletro.evralin.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

//节课程内容
data class LessonTaskBean(var taskTitle: String, var type: String) : MultiItemEntity {
    override fun getItemType(): Int = 1
}
