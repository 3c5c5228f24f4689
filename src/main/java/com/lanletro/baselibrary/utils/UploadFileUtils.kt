/*
 * Copies content behind a Uri into the app cache directory, deletes content by Uri, wraps a File
 * as a multipart form part, and parses upload reply text into result beans. These can chain as
 * uriToCacheFile, then fileToPart, then parseUploadResponse on the reply; the methods share no
 * state.
 */
package com.lanletro.baselibrary.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.lanletro.baselibrary.bean.UploadResultBean
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

object UploadFileUtils {
    /**
     * 通过uri复制一个文件到缓存文件夹，并且文件名不变
     */
    fun uriToCacheFile(context: Context, fileUri: Uri): File? {
        var inputStream: InputStream? = null
        var fos: OutputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(fileUri)
            val fileName = getNameByUri(context, fileUri)
            LogUtils.d("fileUri: $fileUri, fileName: $fileName")
            val cacheDir = context.cacheDir.canonicalFile
            // Keeps only the last path component of the name, so a/b/photo.jpg becomes photo.jpg.
            val outFile = File(cacheDir, File(fileName).name)
            // Gives null when the file would not sit directly in the cache directory, as with a
            // name of .. whose canonical parent lies above it.
            if (outFile.canonicalFile.parentFile != cacheDir) return null
            if (outFile.exists()) outFile.delete()
            fos = FileOutputStream(outFile)
            inputStream?.copyTo(fos)
            return outFile
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            inputStream?.close()
            fos?.close()
        }
        return null
    }

    fun getNameByUri(context: Context, uri: Uri): String =
        context.contentResolver
            .query(uri, null, null, null, null)
            ?.use {
                if (it.moveToFirst()) {
                    it.getString(it.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                } else null
            } ?: uri.toString().split(File.separator).last()

    fun delete(context: Context, uri: Uri): Boolean {
        return try {
            // True only if at least one row was removed; any thrown error gives false.
            context.contentResolver.delete(uri, null, null) > 0
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * 文件转上传文件
     * @param paramName 文件部分名称 例如 image
     */
    fun fileToPart(file: File, contentType: MediaType?, paramName: String): MultipartBody.Part {
        val requestFile: RequestBody = file.asRequestBody(contentType)
        return MultipartBody.Part.createFormData(paramName, file.name, requestFile)
    }

    /**
     * 解析上传文件的返回值
      */
    fun parseUploadResponse(response: ResponseBody): List<UploadResultBean> {
        val uploadResultBeanList = arrayListOf<UploadResultBean>()
        try {
            val responseEntries = response.string().split(",")
            uploadResultBeanList.addAll(responseEntries.mapNotNull {
                val temp = it.split(":")
                // Entries are split on commas, and only those with exactly three colon-separated
                // fields become beans, so a:b:c,d:e yields one bean and drops d:e.
                if (temp.size==3)  UploadResultBean(temp[0], temp[1], temp[2])
                else null
            })
        }catch (e:Exception){
            e.printStackTrace()
            return emptyList()
        }
        return uploadResultBeanList
    }
}
