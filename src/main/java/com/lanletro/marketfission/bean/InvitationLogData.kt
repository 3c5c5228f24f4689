package com.lanletro.marketfission.bean

/**
 * General：邀请记录
 */
data class InvitationLogData(val phone: String, val timeSignUp: String)
