/*
 * A course section used as a level-0, type-0 expandable list row whose children are CourseTaskBean
 * items.
 */
package com.lanletro.evralin.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

//课程节
data class LessonBean(val id: String, val title: String, val index: Int) :
    AbstractExpandableItem<CourseTaskBean>(),
    MultiItemEntity {
    override fun getLevel(): Int = 0

    override fun getItemType(): Int = 0

}
