/*
 * Binds each file name string to a row: the name goes into the text view, and the part from the
 * last dot onward picks an icon from a fixed set of extensions. Taps are not handled here, so the
 * owning screen must attach its own item click listener.
 */
package com.lanletro.signed.socialhomework

import android.content.Context
import android.widget.ImageView

import com.lanletro.signed.R
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class FileListAdapter(val context: Context, data: List<String>)
    :BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_file_list, data){
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_name,item)
        var view=helper.getView<ImageView>(R.id.iv_img)
        // A null item keeps the text it was just given and returns before any icon is chosen.
        if (item == null) return
        // Takes everything from the last dot, so "a.b.pdf" gives ".pdf" and "b.PDF" gives ".PDF".
        val extension = item.substring(item.lastIndexOf(".").coerceAtLeast(0))
        LogUtils.e("file=="+extension)
        // Matching is case-sensitive, so an upper-case or unlisted extension gets the png icon
        // from the else branch.
        when (extension) {
            ".png" -> view.setImageResource(R.mipmap.png)
            ".pdf" -> {
                view.setImageResource(R.mipmap.pdf)
            }
            ".mmap" -> {
                view.setImageResource(R.mipmap.mmap)
            }
            ".zip" -> {
                view.setImageResource(R.mipmap.zip)
            }
            ".xls" -> {
                view.setImageResource(R.mipmap.xls)
            }
            ".word", ".doc", ".docx" -> {
                view.setImageResource(R.mipmap.word)
            }
            ".ppt" -> {
                view.setImageResource(R.mipmap.ppt)
            }
            ".mp4" -> {
                view.setImageResource(R.mipmap.mp4)
            }
            ".jpg" -> {
                view.setImageResource(R.mipmap.jpg)
            }
            else -> view.setImageResource(R.mipmap.png)
        }
    }
}
