/*
 * Holds one LoginInfo under loginInfo, adding a single level of nesting.
 */
package app.login.model

data class LoginData(
    val loginInfo: LoginInfo
)
