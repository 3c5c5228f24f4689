/*
 * Stateless Android helpers for converting dp and sp to pixels, clearing InputMethodManager fields
 * that still hold a view from a given context, copying text to the clipboard and formatting dates
 * as year-month-day. Each function stands alone and shares nothing with the others.
 */
package app.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager

import java.lang.reflect.Field
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppUtils {

    fun dp2px(context: Context, dpValue: Float): Int {
        // toInt truncates the float toward zero; for example, 1.5 dp at density 3 gives 4.5, which
        // becomes 4 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.resources.displayMetrics).toInt()
    }

    fun sp2px(context: Context, spValue: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.resources.displayMetrics).toInt()
    }

    fun fixInputMethodManagerLeak(destContext: Context) {
        val imm = destContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // These private fields are read by name through reflection. A name the class lacks throws,
        // the empty catch swallows it, and the loop moves on to the next name.
        val arr = arrayOf("mCurRootView", "mServedView", "mNextServedView", "mLastSrvView")
        var view: Field
        var f_viewGet: Any?
        for (param in arr) {
            try {
                view = imm.javaClass.getDeclaredField(param)
                if (!view.isAccessible) {
                    view.isAccessible = true
                }
                f_viewGet = view.get(imm)
                if (f_viewGet != null && f_viewGet is View) {
                    if (f_viewGet.context === destContext) {  // 被InputMethodManager持有引用的context是想要目标销毁的
                        view.set(imm, null)                   // 置空，破坏掉path to gc节点
                    }
                }
            } catch (t: Throwable) {
            }

        }

    }

    fun copy2Clipboard(context: Context, copyStr: String): Boolean {
        var isSuccess = false
        try {
            val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("copy", copyStr)
            // Any throwable from the service lookup or from setting the clip skips the next line,
            // so the function returns false.
            cm.primaryClip = clipData
            isSuccess = true
        } catch (t: Throwable) {
        }

        return isSuccess
    }

    fun formatDay(date: Date): String {
        // A new formatter is built on every call because SimpleDateFormat instances are not
        // thread-safe to share.
        return SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date)
    }
}
