/*
 * Matisse filter for the photo picker of FileUploadActivity: minimum width and height in pixels and
 * the largest file size in bytes.
 */
package com.lanletro.vip.util

import com.zhihu.matisse.filter.Filter

class GifSizeFilter(val minWidth: Int, val minHeight: Int, val maxSize: Int) : Filter()
