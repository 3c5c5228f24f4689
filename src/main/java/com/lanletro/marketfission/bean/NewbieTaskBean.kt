package com.lanletro.marketfission.bean

/**
 * @Description: 新人任务
 */
data class NewbieTaskBean(val STATUS: String)
