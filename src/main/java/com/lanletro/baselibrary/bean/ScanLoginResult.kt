package com.lanletro.baselibrary.bean

/**
 * {"msg":"登录成功","error":1}
 */
data class ScanLoginResult<T>(val msg: T, val error: Int)
