/*
 * Daily task entry: two Int resource ids, a title and a TypeId.
 */
package com.lanletro.pointsmall.data

data class HomeDailyTaskItemData(val infoResId:Int,val title:String,val imgResId:Int,val typeId:TypeId) {
    enum class TypeId {
        LEARN, COMMENT, SHARE, REGISTER, BUY
    }
}
