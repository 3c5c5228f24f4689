/*
 * Builds the intent that opens a downloaded file in an app that can view its type.
 */
package com.lanletro.baselibrary.utils

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import com.blankj.utilcode.util.UriUtils
import java.io.File
import java.util.Locale

object FileUtils {
    fun openFile(context: Context, filePath: String): Intent {
        val file = File(filePath)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.toLowerCase(Locale.ROOT)) ?: "*/*"
        return Intent(Intent.ACTION_VIEW).setDataAndType(UriUtils.file2Uri(file), type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
}
