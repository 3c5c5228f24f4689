/*
 * Describes a tab and its optional list of buttons. It serves as an entry for a multi-item list
 * adapter, which picks the item layout from the int that getItemType derives from TAB_TYPE.
 */
package com.lanletro.usercenter.data

import com.lanletro.usercenter.data.BUTTONARRAYBean
import com.chad.library.adapter.base.entity.MultiItemEntity

data class MeNewBean(
    val T_C_ID: String,
    val TAB_NAME: String,
    val TAB_TYPE: String,
    val BUTTON_ARRAY: List<BUTTONARRAYBean>?=null
) : MultiItemEntity {

    // Tab types "3".."9" map to the same item type; anything else uses 10
    override fun getItemType(): Int {
        // Matching is on exact strings, so "03" or "12" both fall through to 10.
        return when(TAB_TYPE){
            "3" ->
                3
            "4" ->
                4
            "5" ->
                5
            "6" ->
                6
            "7" ->
                7
            "8" ->
                8
            "9" ->
                9
            else ->10
        }
    }
}
