/*
 * Holds one shared string constant, the key user.login.
 */
package com.lanletro.baselibrary.component

object InterceptorConfig {
    //登录拦截
    const val USER_LOGIN = "user.login"
}
