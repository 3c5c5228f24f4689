package com.lanletro.vip.bean

//完成进度
data class KeyProgress(
    val PHASE_NAME: String,
    val IS_FINISH: Int //1已完成，0未完成
)
