/*
 * A single-line search box whose keyboard search key shows a toast for empty input and otherwise
 * passes the typed text to an attached SearchView. Searches reach that view only after
 * setSearchListener or onSearchListener has been set.
 */
package com.lanletro.course.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.course.R
import com.lanletro.course.search.SearchView

class SearchEditText(context: Context, attrs: AttributeSet) :
    EditText(context, attrs) {

    /**
     * While this is null, the safe call below drops non-empty searches without any feedback.
     */
    var onSearchListener: SearchView? = null

    init {
        //初始化EditText的样式
        setHint("请输入关键词")
        setTextColor(ColorUtils.getColor(R.color.normal_text_color))
        // Together with single-line mode, this shows the search key whose action id is checked
        // below.
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        isSingleLine = true
        setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only zero-length text counts as empty, so whitespace-only input is still
                    // searched.
                    if (getContent().isEmpty()) {
                        ToastUtils.showLong("还没有输入搜索的内容哦")
                    } else {
                        onSearchListener?.search(getContent())
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false
            }
        })
    }

    /**
     * 获取输入框的内容
     */
    private fun getContent(): String {
        return text.toString()
    }

    fun setSearchListener(listener: SearchView) {
        onSearchListener = listener
    }
}
