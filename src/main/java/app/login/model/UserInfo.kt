/*
 * Holds one user's string fields, of which only STU_ACTUAL_NAME accepts null.
 */
package app.login.model

data class UserInfo(
    val DIC_GENDER: String,
    val USERID: String,
    val STU_ACTUAL_NAME: String?,
    val STU_HEAD: String,
    val STU_LOGIN_NAME: String,
    val STU_NAME: String,
    val STU_TEL: String
)
