/*
 * Collects app-wide helpers: Activity window extensions for a transparent status bar, fullscreen
 * toggling and light or dark status icons, plus unit conversion, MD5 hex hashing, price
 * formatting, URL encoding, named preference stores and live-course checks. statusBarColor passes
 * the color to isLightColor and then calls statusLightModel or statusDarkModel. getLiveSwitch
 * reads its switches from the store returned by spUtil.
 */
package com.lanletro.baselibrary.ext

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.liteav.base.ContextUtils
import java.net.URLEncoder
import java.security.MessageDigest

/**
 * Each has* helper compares the running SDK level with a platform release and gates window calls
 * that use newer APIs.
 */
fun hasKitkat() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
fun hasL() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
fun hasM() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
fun hasN() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
fun hasQ() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q

/**
 * activity全透明状态栏
 */
fun Activity.transparentStatusBar(){
    this.window?.apply {
        if (hasL()) {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This replaces the whole visibility value instead of OR-ing into it, so any
            // light-status flag set earlier is cleared; call statusLightModel afterwards if dark
            // icons are wanted.
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // statusBarColor only takes effect while this flag is set and the translucent flag is
            // cleared.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            this.statusBarColor = Color.TRANSPARENT
        } else if (hasKitkat()) {
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        }
    }
}

/**
 * 设置状态栏是否隐藏
 */
fun Activity.setStatusBarVisible(visible: Boolean){
    this.window?.run {
        if (visible) {
            attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            // Reassigning attributes hands them back to the window so the changed flag is applied;
            // editing flags in place alone does not update the window.
            attributes = attributes
        } else {
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            attributes = attributes
        }
    }
}

fun @receiver:ColorInt Int.isLightColor(): Boolean {
    // Relative luminance runs from 0 to 1, so white (1.0) counts as light, while black (0) and
    // pure red (about 0.21) count as dark.
    return ColorUtils.calculateLuminance(this) >= 0.5
}


/**
 * 状态栏颜色设置
 *
 * @param color
 */
fun Activity.statusBarColor(@ColorInt color: Int) {
    // Below Android 6.0 the call returns without changing the color at all.
    if (!hasM()) return
    this.window?.apply {
        statusBarColor = color
    }
    // A light background gets dark icons and a dark background gets light icons, so the icons stay
    // readable.
    if (color.isLightColor())
        statusLightModel()
    else
        statusDarkModel()
}

/**
 * 6.0以上的浅色状态栏模式，用于浅色背景
 */
fun Activity.statusLightModel() {
    if (!hasM()) return
    this.window?.run {
        val currentVis = decorView.systemUiVisibility
        // OR-ing keeps the other visibility bits, such as the layout flags set by
        // transparentStatusBar.
        val newVis = currentVis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.decorView.systemUiVisibility = newVis
    }
}

/**
 * 6.0以上的深色状态栏模式，用于深色背景
 */
fun Activity.statusDarkModel() {
    this.window?.run {
        val currentVis = decorView.systemUiVisibility
        val newVis = currentVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        this.decorView.systemUiVisibility = newVis
    }
}

@JvmName("transparentStatusBarOf")
fun transparentStatusBar(activity: Activity) = activity.transparentStatusBar()

@JvmName("statusLightModelOf")
fun statusLightModel(activity: Activity) = activity.statusLightModel()

/**
 * Rounds to two decimals in the default locale, so 3.456 gives "3.46".
 */
fun Float.formatPrice() = String.format("%.2f", this)
fun Double.formatPrice() = String.format("%.2f", this)

/**
 * The value is scaled by display density and toInt truncates it, so 1dp at density 1.5 gives 1.5,
 * returned as 1.
 */
fun Context.dp2px(dpValue: Float): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue, this.resources.displayMetrics
    ).toInt()

@JvmName("dp2pxOf")
fun dp2px(context: Context?, dpValue: Float) = context!!.dp2px(dpValue)

fun Context.sp2px(spValue: Float): Int =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        spValue, this.resources.displayMetrics
    ).toInt()

fun Context.statusBarHeight(): Int {
    val resourceId: Int = this.resources.getIdentifier("status_bar_height", "dimen", "android")
    // If the system dimension is missing, it falls back to 25dp, which is 75px at density 3.
    return if (resourceId <= 0) dp2px(25F) else this.resources.getDimensionPixelSize(resourceId)
}

fun String.md5(): String {
    val digest = MessageDigest.getInstance("MD5")
    val bytes = digest.digest(this.toByteArray())
    return bytes.toHex()
}

fun ByteArray.toHex(): String = with(StringBuilder()) {
    this@toHex.forEach {
        // Masking maps a negative byte into 0..255, so -1 becomes 255 and prints as ff.
        val hex = it.toInt() and 0xFF
        val hexStr = Integer.toHexString(hex)
        // Pads single digits so each byte takes two characters: 10 becomes 0a.
        if (hexStr.length == 1) {
            append("0").append(hexStr)
        } else {
            append(hexStr)
        }
    }
    toString()
}


//价格符号
const val Bi: String = "\u00A5"

/**
 * pref is spliced into the format pattern, so it must not contain a percent sign; 12.5 gives
 * ¥12.50 by default.
 */
fun Double.formatPriceWithPref(pref: String = Bi) = String.format("$pref%.2f", this)

fun Float.formatPriceWithPref(pref: String = Bi) = String.format("$pref%.2f", this)

fun String.formatPriceWithPref(pref: String = Bi) = String.format("$pref%s", this)

//oss文件转码
fun encodeUrl(url: String?): String? {
    if (!url.isNullOrEmpty()) {
        // A full http(s) address is returned as it is. Anything else is percent-encoded whole,
        // slashes included, so "a b/c.png" becomes "a+b%2Fc.png", and put under the oss host;
        // null or empty input is returned unchanged.
        var destUrl = url
        if (!url.startsWith("http")) {
            destUrl = "https://oss.example/${URLEncoder.encode(url, "UTF-8")}"
        }
        return destUrl
    }
    return url
}

@JvmName("encodeUrlOf")
fun String?.encodeUrl() = encodeUrl(this)

/**
 * 缓存登录信息SP
 */
fun usp(): SPUtils {
    // Each store helper returns SPUtils for its own named file, so keys written through one are
    // not seen through another.
    return SPUtils.getInstance("sp_login")
}

fun flutterUsp(): SharedPreferences =
    ContextUtils.getApplicationContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)

fun spUtil(): SPUtils {
    return SPUtils.getInstance("sp_import")
}

fun spNormal(): SPUtils {
    return SPUtils.getInstance("sp_normal")
}

@JvmName("genseeNumberOf")
fun String?.getGenseeNumber() = getGenseeNumber(this)

//获取互动直播Room
fun getGenseeNumber(num: String?): String {
    return if (num.isNullOrEmpty()) {
        ""
    } else {
        // Keeps the text after the last slash: "a/b/123" gives "123", while "abc/" and text with
        // no slash give an empty string.
        val index = num.lastIndexOf("/")
        if (index >= 0 && index < num.length) {
            num.substring(index + 1)
        } else {
            ""
        }
    }
}

fun String.isJoin(): Boolean {
    val userId = com.lanletro.baselibrary.utils.UserConfig.getInstance().userId
    if (userId.isEmpty()) return false

    // Only whole comma-separated items match: with user id "3", "12,3" is true but "12,34" and
    // "12, 3" are false.
    return split(",").contains(userId)
}

//判断直播是否开放：
//endTime 早于固定时间点时不开放；
//课程类型 1、2、3 读取 open_exam 开关，5 读取 open_practice 开关，10 读取 open_study 开关，其余不开放。

fun getLiveSwitch(courseType: Int = 0, endTime: Long): Boolean {
    // Any endTime below this fixed threshold closes the live entry, whatever the course type.
    if (endTime < 1592755199) return false
    // Only a stored value of exactly 1 opens a type, and the default courseType 0 is always
    // closed.
    return when (courseType) {
        10 -> spUtil().getInt("open_study") == 1
        5 -> spUtil().getInt("open_practice") == 1
        1, 2, 3 -> spUtil().getInt("open_exam") == 1
        else -> false
    }
}
