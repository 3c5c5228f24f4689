package com.lanletro.marketfission.bean

/**
 * @description：好友送课列表
 */

data class InvitationListBean(
        val CREATE_ID: String,
        val CREATE_DATE: String,
        val PRODUCT_NAME: String
)
