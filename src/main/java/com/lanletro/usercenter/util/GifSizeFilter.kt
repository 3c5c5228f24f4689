/*
 * Matisse filter for picked images: minimum width and height in pixels, maximum size in bytes.
 */
package com.lanletro.usercenter.util

import com.zhihu.matisse.filter.Filter

class GifSizeFilter(private val minWidth: Int, private val minHeight: Int, private val maxSize: Int) : Filter()
