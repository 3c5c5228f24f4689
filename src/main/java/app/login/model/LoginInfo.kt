/*
 * Carries a user's login fields as strings, where only sessionID, sessionId and STU_ACTUAL_NAME
 * accept null.
 */
package app.login.model

data class LoginInfo(
    val LOGIN_USER_PRO_INFO: String,
    val USERID: String,
    val USER_PHONE: String,
    val login_starTime: String,
    val sessionID: String?,
    val sessionId: String?,
    val DIC_GENDER: String,
    val STU_ACTUAL_NAME: String?,
    val STU_HEAD: String,
    val STU_LOGIN_NAME: String,
    val STU_NAME: String
)
