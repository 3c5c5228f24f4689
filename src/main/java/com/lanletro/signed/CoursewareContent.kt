/*
 * List entry that reports CoursewareTitle.TYPE_CONTENT as its item type and holds a nullable
 * BG_FILE.
 */
package com.lanletro.signed

import com.chad.library.adapter.base.entity.MultiItemEntity

class CoursewareContent(val BG_FILE:String?) :
    MultiItemEntity {
    override fun getItemType()= CoursewareTitle.TYPE_CONTENT
}
