/*
 * Shorthand for wiring views: click handlers from lambdas or listeners, and text-change callbacks
 * built on DefaultTextWatcher. It also covers Glide image loading from a resource id or a URL,
 * with optional circle crop, placeholder and error image.
 */
package app.common.ext

import android.annotation.SuppressLint
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.widgets.DefaultTextWatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/** 点击效果封装 */
@SuppressLint("ClickableViewAccessibility")
infix fun View.onClick(method: () -> Unit) = setOnClickListener {
    method()
}

infix fun View.onClick(listener: View.OnClickListener) = setOnClickListener(listener)


infix fun EditText.onTextChange(method: () -> Unit) {
    // Each call adds another watcher. The callback runs after every later edit, not for the text
    // already present.
    addTextChangedListener(object : DefaultTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            method()
        }
    })
}


/**
 * The receiver's enabled state follows method's result, recomputed after each edit of editText. It
 * is not evaluated until the first change, so the caller sets the initial state.
 */
inline fun View.enableOnEditChange(editText: EditText, crossinline method: () -> Boolean) =
    editText.addTextChangedListener(object : DefaultTextWatcher() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            val enable = method()
            isEnabled = enable
        }
    })

/**
 * Glide  图片加载
 */
fun ImageView.loadImage(@DrawableRes @RawRes resId: Int, isCircle: Boolean = false) {
    // Circle crop is applied only when requested; otherwise the default request options are used.
    val options = RequestOptions()
    if (isCircle) {
        options.circleCrop()
    }
    Glide.with(this)
        .load(resId)
        .apply(options)
        .into(this)
}

fun ImageView.loadImage(
    url: String?,
    isCircle: Boolean = false,
    @DrawableRes @RawRes placeHolderRes: Int? = R.drawable.default_16_9,
    @DrawableRes @RawRes errorRes: Int? = null
) {
    val options = RequestOptions()
    if (isCircle) {
        options.circleCrop()
    }

    // The placeholder defaults to default_16_9, and passing null shows none. An error image is set
    // only when errorRes is given.
    placeHolderRes?.let {
        options.placeholder(it)
    }

    errorRes?.let {
        options.error(it)
    }

    Glide.with(this)
        .load(url)
        .apply(options)
        .into(this)

}
