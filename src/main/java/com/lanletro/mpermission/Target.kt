/*
 * The screen a permission request runs on: a headless fragment added to its activity asks the
 * system for the permissions and reports whether all were granted.
 */
package com.lanletro.mpermission

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import android.content.pm.PackageManager

abstract class Target {

    val host: FragmentActivity
        get() = when (this) {
            is ActivityTarget -> activity
            is FragmentTarget -> activity
            else -> throw IllegalStateException("unknown target")
        }

    /**
     * Calls result(true) at once when every permission is already granted, else asks for the
     * missing ones and calls result with whether all of them were granted.
     */
    fun request(permissions: Array<out String>, result: (Boolean) -> Unit) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(host, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            result(true)
            return
        }
        val fragment = PermissionFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.result = result
        host.supportFragmentManager.beginTransaction().add(fragment, "mpermission").commitAllowingStateLoss()
    }

    class PermissionFragment : Fragment() {
        var permissions: Array<String> = arrayOf()
        var result: ((Boolean) -> Unit)? = null

        override fun onStart() {
            super.onStart()
            if (result != null && permissions.isNotEmpty()) {
                requestPermissions(permissions, 1)
                permissions = arrayOf()
            }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            result?.invoke(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            result = null
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }
}
