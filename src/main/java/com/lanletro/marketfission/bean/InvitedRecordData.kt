/*
 * Payload of getInvitedToRecord: two counts plus the list of invited-person entries.
 */
package com.lanletro.marketfission.bean

data class InvitedRecordData(
    val buyClass: Int,
    val registerStu: Int,
    val list: List<InvitedRecordBean>
)
