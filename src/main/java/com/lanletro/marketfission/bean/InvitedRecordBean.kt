/*
 * One invited person's entry in InvitedRecordData.list; every field is a String.
 */
package com.lanletro.marketfission.bean

data class InvitedRecordBean(
    val STU_NAME: String,
    val STU_PHOTO: String,
    val CREATE_DATE: String,
    val APPAY_STATE: String,
    val PK_STU_ID: String,
    val IF_RECOMMEND: String
)
