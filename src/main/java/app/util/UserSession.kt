/*
 * Stores the logged-in user's fields under string keys in the store returned by usp and reads them
 * back through one shared instance. Logging in writes the same profile keys that saveUserInfo
 * later refreshes, and loginOut clears the whole store. isLogin counts a user as logged in
 * whenever the stored session ID is non-empty.
 */
package app.util

import app.common.ext.usp
import app.login.model.LoginInfo
import app.login.model.UserInfo

class UserSession {

    fun saveLoginInfo(data: LoginInfo) {
        usp().put("userID", data.USERID)
        usp().put("userPhone", data.USER_PHONE)
        usp().put("stuLoginName", data.USER_PHONE)
        // The elvis operator stores sessionId when sessionID is null, so either field name from
        // the login response is accepted.
        usp().put("sessionID", data.sessionID ?: data.sessionId)

        usp().put("stuActualName", data.STU_ACTUAL_NAME)
        usp().put("dicGender", data.DIC_GENDER)
        usp().put("stuHead", data.STU_HEAD)
        // This overwrites the stuLoginName written above from USER_PHONE, so the stored value ends
        // up as STU_LOGIN_NAME.
        usp().put("stuLoginName", data.STU_LOGIN_NAME)
        usp().put("stuName", data.STU_NAME)
    }

    fun saveUserInfo(data: UserInfo) {
        usp().put("stuActualName", data.STU_ACTUAL_NAME)
        usp().put("dicGender", data.DIC_GENDER)
        usp().put("stuHead", data.STU_HEAD)
        usp().put("stuLoginName", data.STU_LOGIN_NAME)
        usp().put("stuName", data.STU_NAME)
    }

    fun loginOut() {
        usp().clear()
    }

    fun getUserId(): String {
        return usp().getString("userID")
    }

    fun getUserPhone(): String {
        return usp().getString("userPhone")
    }

    fun getSessionId(): String {
        return usp().getString("sessionID")
    }

    fun getStuActualName(): String {
        return usp().getString("stuActualName")
    }

    fun getStuName(): String {
        return usp().getString("stuName")
    }

    fun getStuLoginName(): String {
        return usp().getString("stuLoginName")
    }

    fun getStuHead(): String {
        return usp().getString("stuHead")
    }

    fun getGender(): String {
        return usp().getString("dicGender")
    }

    fun isLogin(): Boolean {
        return getSessionId().isNotEmpty()
    }

    object SessionHolder {
        val getInstance = UserSession()
    }

    companion object {
        val instance = SessionHolder.getInstance
    }

}
