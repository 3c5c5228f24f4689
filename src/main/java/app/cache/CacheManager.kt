/*
 * Measures and clears an app's cache directory. getFormatSize sums file lengths through the
 * recursive getFolderSize, then scales the total by 1024 into a two-decimal string with a unit.
 * cleanCache hands the context's cache directory to deleteFilesByDirectory, which recurses into
 * subfolders and deletes only files, so the folder tree stays.
 */
package app.cache

import android.content.Context
import java.io.File
import java.math.BigDecimal

/**
 * <p>描述: 缓存管理</p>
 *
 */
object CacheManager {

    private fun getFolderSize(file: File): Long {
        var size: Long = 0
        try {
            val fileList = file.listFiles()
            var i = 0
            // A null listing, as for a plain file, counts as zero entries, so the size is 0.
            val j = fileList?.size?:0
            while (i < j) {
                //如果下面还有文件
                if (fileList!![i].isDirectory()) {
                    size += getFolderSize(fileList[i])
                } else {
                    size += fileList[i].length()
                }
                i++
            }
        } catch (e1: Exception) {
            // An exception ends the walk, returning the size summed so far.
            e1.printStackTrace()
        }
        return size
    }

    /**
     * 获取文件大小
     */
    fun getFormatSize(file: File): String {
        var size = getFolderSize(file)
        // Each step divides by 1024 until a value drops below 1; 1536 bytes gives 1.5 KB, returned
        // as 1.50KB.
        var kiloByte = size / 1024.toDouble()
        if (kiloByte < 1) {
            return size.toString() + "Byte"
        }

        var megaByte = kiloByte / 1024
        if (megaByte < 1) {
            var result1 = BigDecimal(kiloByte.toString())
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB"
        }

        var gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            var result2 = BigDecimal(megaByte.toString())
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB"
        }

        var teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            var result3 = BigDecimal(gigaByte.toString())
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB"
        }
        var result4 = BigDecimal(teraBytes)
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB"
    }

    fun cleanCache(context: Context) = deleteFilesByDirectory(context.cacheDir)

    private fun deleteFilesByDirectory(directory: File?) {
        if (directory != null && directory.exists() && directory.isDirectory) {
            for (item in directory.listFiles()) {
                if(item.isDirectory){
                    deleteFilesByDirectory(item)
                } else {
                    // Directories themselves are never deleted, only emptied.
                    item.delete()
                }
            }
        }
    }

}
