/*
 * Holds a list of UserInfo entries under rows, which may be empty.
 */
package app.login.model

data class UserData(
    val rows: List<UserInfo>
)
