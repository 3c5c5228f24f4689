package com.lanletro.course

//历史搜索
data class HistorySearch(
    val S_R_ID: Int,
    val SR_CONTENT: String
)
