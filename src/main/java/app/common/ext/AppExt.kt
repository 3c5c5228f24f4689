/*
 * Top-level extensions shared across the app. API-level checks gate the status bar helpers, which
 * set window flags, bar colour and icon contrast. Unit helpers turn dp and sp into pixels. String
 * helpers hash to MD5 hex, format prices to two decimals, build media URLs and take the text after
 * the last slash. Preference accessors hand out two named SPUtils stores, and a membership test
 * compares the session user id against a comma-separated list.
 */
package app.common.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import app.util.UserSession
import com.blankj.utilcode.util.SPUtils
import java.net.URLEncoder
import java.security.MessageDigest

/**
 * Default prefix used by the formatPriceWithPref overloads.
 */
const val Bi = "¥"

fun hasKitkat() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT

fun hasL() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP

fun hasM() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M

fun hasN() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
fun hasQ() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q

/**
 * 使状态栏透明
 */
fun Activity.transparentStatusBar() {
    // On Lollipop and up, content is laid out under the status bar and the bar is drawn
    // transparent. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take
    // effect. On KitKat only the translucent-status flag is set.
    window?.run {
        if (hasL()) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
        } else if (hasKitkat()) {
            attributes.flags =
                attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }
    }
}

fun Activity.setStatusBarVisible(visible: Boolean) {
    window?.run {
        if (visible) {
            // Changing the flags on the attributes object does not reach the window by itself.
            // Assigning attributes back is what applies the change.
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN
                .inv()
            attributes = attributes

        } else {
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            attributes = attributes
        }
    }
}

fun @receiver:ColorInt Int.isLightColor(): Boolean {
    return ColorUtils.calculateLuminance(this) >= 0.5
}

/**
 * 设置状态栏的颜色
 */
fun Activity.statusBarColor(@ColorInt color: Int) {
    // Below Android M nothing changes here, neither the colour nor the icon mode.
    if (!hasM()) {
        return
    }
    window?.run {
        statusBarColor = color
    }
    (color.isLightColor()).let { light ->
        if (light) {
            this.statusLightModel()
        } else {
            this.statusDarkModel()
        }
    }

}

@RequiresApi(Build.VERSION_CODES.KITKAT)
fun Activity.statusLightModel() {
    if (!hasM()) {
        return
    }
    window?.run {
        decorView.systemUiVisibility =
            decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}

/**
 * Clears only the light-bar bit and leaves the other visibility flags as they were.
 */
fun Activity.statusDarkModel() {
    window?.run {
        decorView.systemUiVisibility =
            decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}

/**
 * The result is truncated toward zero. At a density of 2.75, 10dp is 27.5 and returns 27.
 */
fun Context.dp2px(dpValue: Float): Int {
    val scale = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, scale).toInt()
}

fun Context.sp2px(spValue: Float): Int {
    val scale = resources.displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, scale).toInt()
}

fun Context.statusBarHeight(): Int {
    // getIdentifier returns 0 when the system dimen is absent, and the height then falls back to
    // 25dp.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        dp2px(25f)
    }
}

fun String.md5(): String {
    val instance: MessageDigest = MessageDigest.getInstance("MD5")//获取md5加密对象
    val digest: ByteArray = instance.digest(toByteArray())//对字符串加密，返回字节数组
    return digest.toHex()
}

fun ByteArray.toHex(): String {
    val sb = StringBuilder()
    forEach {
        // Masking with 0xff makes negative bytes positive, so byte -1 becomes 255 and prints "ff".
        // Single-digit values are zero-padded, so 10 gives "0a", and an MD5 digest always yields
        // 32 lowercase hex characters.
        val i = it.toInt() and 0xff
        val hexString = Integer.toHexString(i)
        if (hexString.length == 1) {
            sb.append("0").append(hexString)
        } else {
            sb.append(hexString)
        }
    }
    return sb.toString()
}


/**
 * Formats with the default locale, so the decimal separator may be a comma. For example, 3.456
 * gives "3.46".
 */
fun Double.formatPrice(): String {
    return String.format("%.2f", this)
}

fun Float.formatPrice(): String {
    return String.format("%.2f", this)
}

/**
 * The prefix goes in front of the two-decimal number, so 5.0 gives the Bi prefix followed by
 * "5.00".
 */
fun Double.formatPriceWithPref(pref: String = Bi): String {
    return String.format(pref + "%.2f", this)
}

fun Float.formatPriceWithPref(pref: String = Bi): String {
    return String.format(pref + "%.2f", this)
}

fun String.formatPriceWithPref(pref: String = Bi): String {
    return String.format(pref + "%s", this)
}

fun String?.encodeUrl(): String? {
    // A null receiver is returned as null.
    var result: String? = this
    result?.run {
        // A full http(s) address is returned as it is; anything else is encoded and put under
        // the media host.
        if (!startsWith("http")) {
            // URLEncoder also encodes slashes and turns spaces into "+", so "img/a b.png" becomes
            // "img%2Fa+b.png".
            result = "https://media.example/${URLEncoder.encode(this, "utf-8")}"
        }
    }
    return result
}

@SuppressLint("ObsoleteSdkInt")
fun Context.configSp(): SPUtils {
    return SPUtils.getInstance("sp_login")
}

fun Context.tmpSp(): SPUtils {
    return SPUtils.getInstance("sp_normal")
}

fun Fragment.configSp(): SPUtils {
    return SPUtils.getInstance("sp_login")
}

fun Fragment.tmpSp(): SPUtils {
    return SPUtils.getInstance("sp_normal")
}

fun usp(): SPUtils {
    return SPUtils.getInstance("sp_login")
}

fun String?.getGenseeNumber(): String {
    if (this == null || isEmpty()) {
        return ""
    }
    // lastIndexOf gives -1 when there is no slash, which falls outside the range and yields "".
    // For example, "a/b/123" gives "123", and a trailing slash gives "".
    val start = this.lastIndexOf("/")
    val size = this.length
    return if (start in 0 until size) {
        substring(start + 1)
    } else {
        ""
    }

}

fun String.isJoin():Boolean{
    val userId = UserSession.instance.userId
    // With no user id, nobody counts as joined.
    if (userId.isEmpty()){
        return false
    }

    // Matching is exact per comma-separated entry. "12,34" contains "34" but not "3", and a space
    // after a comma stops that entry from matching.
    val join = split(",")

    return join
        .contains(userId)
}
