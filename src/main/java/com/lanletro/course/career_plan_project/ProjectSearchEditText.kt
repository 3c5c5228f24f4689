/*
 * A single-line search box that turns the keyboard's search action into a call on the registered
 * CareerPlanProjectView, and shows a toast for empty input instead. setSearchListener must be
 * called first, or the submitted text is ignored.
 */
package com.lanletro.course.career_plan_project

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.lanletro.course.R
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ToastUtils

class ProjectSearchEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {
    private var onSearchListener: CareerPlanProjectView? = null
    //获得编辑框中的内容
    private val content: String
        get() = text.toString()

    //设置内容
    fun setContent(str: String) {
        setText(str)
    }

    fun setSearchListener(listener: CareerPlanProjectView) {
        this.onSearchListener = listener
    }

    init {

        hint = "请输入关键词"
        setTextColor(ColorUtils.getColor(R.color.normal_text_color))

        //设置软键盘显示搜索按钮
        setImeOptions(EditorInfo.IME_ACTION_SEARCH)
        //设置单行显示
        isSingleLine = true
        setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // Only an empty string is refused, so text made only of spaces still goes to
                // search.
                if (content.length == 0) {

                    ToastUtils.showLong("还没有输入搜索的内容哦")
                } else {
                    onSearchListener?.search(content)

                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            false
        }
    }
}
