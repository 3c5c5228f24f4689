/*
 * Posted when the login state changes: status 0 login, 2 silent re-login, -1 logout.
 */
package com.lanletro.baselibrary.bean.event

class LoginEvent(val msg: String, val status: Int) {
    val isLogin get() = status == 0
    val isLogout get() = status == -1
}
