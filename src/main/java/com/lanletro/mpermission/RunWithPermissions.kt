/*
 * Runs a block once the given runtime permissions are granted. A refusal shows the options'
 * message; a grantedIfForbidden block runs whether or not the permissions were granted.
 */
package com.lanletro.mpermission

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils

data class MPermissionOptions(val message: String = "")

private fun FragmentActivity.target(): Target =
    if (this is AppCompatActivity) ActivityTarget(this) else FragmentTarget(this)

fun FragmentActivity.runWithPermissions(
    vararg permissions: String,
    options: MPermissionOptions = MPermissionOptions(),
    grantedIfForbidden: (() -> Unit)? = null,
    callback: () -> Unit = {}
) {
    target().request(permissions) { granted ->
        if (granted) {
            callback()
        } else if (options.message.isNotEmpty()) {
            ToastUtils.showShort(options.message)
        }
        grantedIfForbidden?.invoke()
    }
}

@JvmName("runWithPermissionArray")
fun FragmentActivity.runWithPermissions(
    permissions: Array<String>,
    options: MPermissionOptions = MPermissionOptions(),
    callback: () -> Unit
) = runWithPermissions(*permissions, options = options, callback = callback)

fun runWithPermissions(activity: FragmentActivity, permissions: Array<String>, callback: () -> Unit) =
    activity.runWithPermissions(permissions, callback = callback)
