/*
 * Adds View and ImageView extensions: click and text-change listeners, and image loaders that
 * build a Glide request bound to the view. URL and Uri loaders first pass the address through
 * CommenOpenUtil.buildGlideUrl. They then assemble RequestOptions for circle cropping, placeholder
 * and error drawables, priority and disk caching before loading into the view itself.
 */
package com.lanletro.baselibrary.ext

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.widgets.DefaultTextWatcher
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

fun View.onClick(method: () -> Unit) {
    this.setOnClickListener { method() }
}

fun View.onClick(listener: View.OnClickListener) {
    this.setOnClickListener(listener)
}

/**
 * method runs after every edit, once the base watcher has handled it; each call adds another
 * watcher instead of replacing one.
 */
fun EditText.onTextChange(method: () -> Unit) {
    this.addTextChangedListener(object : DefaultTextWatcher() {
        override fun afterTextChanged(p0: android.text.Editable?) {
            super.afterTextChanged(p0)
            method()
        }
    })
}

/**
 * The view's enabled state follows method's result only from the first edit on, and until then it
 * keeps its current state.
 */
fun View.enableOnEditChange(editText: EditText, method: () -> Boolean) {
    editText.addTextChangedListener(object : DefaultTextWatcher() {
        override fun afterTextChanged(p0: android.text.Editable?) {
            super.afterTextChanged(p0)
            isEnabled = method()
        }
    })
}

/**
 * skipMemoryCache defaults to true, so the bitmap is not kept in Glide's memory cache.
 */
fun ImageView.loadImage(bitmap: Bitmap, skipMemoryCache: Boolean = true) {
    Glide.with(this).load(bitmap).skipMemoryCache(skipMemoryCache).into(this)
}

fun ImageView.loadImage(@DrawableRes drawableRes: Int, isCircle: Boolean = false) {
    val r = RequestOptions()
    if (isCircle) r.circleCrop()
    Glide.with(this)
        .load(drawableRes)
        .apply(r)
        .into(this)
}

fun ImageView.loadImage(uri: Uri, isCircle: Boolean = false) {
    val r = RequestOptions()
    if (isCircle) r.circleCrop()
    val glideUrl = CommenOpenUtil.buildGlideUrl(uri.toString())

    Glide.with(this)
        .load(glideUrl)
        .apply(r)
        .into(this)
}

fun ImageView.feedbackLoadImage(uri: Uri) {
    val glideUrl = CommenOpenUtil.buildGlideUrl(uri.toString())
    // thumbnail(.1f) shows a copy at a tenth of the target size while the full image loads.
    Glide.with(this)
        .load(glideUrl)
        .thumbnail(.1f)
        .into(this)
}

fun ImageView.loadImage(
    url: String?,
    isCircle: Boolean = false,
    @DrawableRes placeHolderRes: Int? = R.drawable.default_16_9,
    @DrawableRes errorRes: Int? = null
) {

    val glideUrl = CommenOpenUtil.buildGlideUrl(url)
    val r = RequestOptions()
    if (isCircle) r.circleCrop()
    // Passing null for placeHolderRes shows no placeholder, and an error drawable is set only when
    // errorRes is given.
    placeHolderRes?.let { r.placeholder(it) }
    errorRes?.let { r.error(it) }
    Glide.with(this)
        .load(glideUrl)
        .apply(r)
        .into(this)
}

fun ImageView.loadImageTwo(
    url: String?,
    isCircle: Boolean = false,
    @DrawableRes placeHolderRes: Int? = R.drawable.default_16_9,
    @DrawableRes errorRes: Int? = null
) {
    val glideUrl = CommenOpenUtil.buildGlideUrl(url)
    // The image is scaled to fit inside the view and queued ahead of normal-priority loads, and
    // AUTOMATIC lets Glide choose what to keep on disk.
    val r = RequestOptions()
        .fitCenter()
        .priority(Priority.HIGH)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //图片优化
    if (isCircle) r.circleCrop()
    placeHolderRes?.let { r.placeholder(it) }
    errorRes?.let { r.error(it) }

    Glide.with(this)
        .load(glideUrl)
        .apply(r)
        .into(this)
}

fun ImageView.loadImageThird(
    url: String?,
    isCircle: Boolean = false,
    @DrawableRes placeHolderRes: Int? = R.drawable.default_16_9,
    @DrawableRes errorRes: Int? = null
) {
    val glideUrl = CommenOpenUtil.buildGlideUrl(url)
    // This uses the same priority and disk strategy as loadImageTwo but leaves out fitCenter, so
    // the view's own scale type decides the fit.
    val r = RequestOptions()
        .priority(Priority.HIGH)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC) //图片优化
    if (isCircle) r.circleCrop()
    placeHolderRes?.let { r.placeholder(it) }
    errorRes?.let { r.error(it) }

    Glide.with(this)
        .load(glideUrl)
        .apply(r)
        .into(this)
}

/**
 * placeHolderRes comes before isCircle here, unlike loadImage, so positional arguments must follow
 * this order.
 */
fun ImageView.loadImageForth(
    url: String?,
    @DrawableRes placeHolderRes: Int? = R.drawable.default_16_9,
    isCircle: Boolean = false,
    @DrawableRes errorRes: Int? = null
) {
    val glideUrl = CommenOpenUtil.buildGlideUrl(url)
    val r = RequestOptions()
    if (isCircle) r.circleCrop()
    placeHolderRes?.let { r.placeholder(it) }
    errorRes?.let { r.error(it) }
    // asBitmap decodes a still bitmap, so an animated image shows only its first frame.
    Glide.with(this)
        .asBitmap()
        .load(glideUrl)
        .apply(r)
        .into(this)
}

fun ImageView.loadImageFifth(
    url: String?,
    width: Int,
    height: Int,
    @DrawableRes placeHolderRes: Int? = R.drawable.default_16_9,
    isCircle: Boolean = false,
    @DrawableRes errorRes: Int? = null
) {
    val glideUrl = CommenOpenUtil.buildGlideUrl(url)
    val r = RequestOptions()
    if (isCircle) r.circleCrop()
    placeHolderRes?.let { r.placeholder(it) }
    errorRes?.let { r.error(it) }
    // override makes Glide decode at width by height pixels, whatever size the view has.
    Glide.with(this)
        .load(glideUrl)
        .apply(r)
        .override(width, height)
        .into(this)
}
