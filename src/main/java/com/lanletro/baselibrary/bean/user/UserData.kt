/*
 * Wraps a non-null list of UserInfo entries under the name rows.
 */
package com.lanletro.baselibrary.bean.user

data class UserData(
    val rows: List<UserInfo>
)
