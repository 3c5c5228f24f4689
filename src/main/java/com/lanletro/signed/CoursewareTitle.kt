/*
 * Title list entry carrying CNAME and position; its companion holds the type codes that both entry
 * classes report.
 */
package com.lanletro.signed

import com.chad.library.adapter.base.entity.MultiItemEntity

class CoursewareTitle (val CNAME:String,val position:Int) :
    MultiItemEntity {
    override fun getItemType()= TYPE_TITLE
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CONTENT = 1
    }
}
