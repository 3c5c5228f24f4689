/*
 * Provides a placeholder view that switches between loading, error-with-reload and empty states
 * for a list screen. The constructor inflates its layout into itself and keeps the message, reload
 * and loading views. Each public method sets all three views, so the last call decides what is
 * visible.
 */
package com.lanletro.signed.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.signed.R
import com.lanletro.signed.allcourse.AllCourseActivity

class EmptyView : FrameLayout {

    private var mImageTextView: TextView? = null
    private var mTxtReload: TextView? = null
    private var mLoadingView: DotLoadingView? = null

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_empty_course, this).let {
            mImageTextView = it.findViewById(R.id.iv_calendar_no_task)
            mTxtReload = it.findViewById(R.id.tv_calendar_reload)
            mLoadingView = it.findViewById(R.id.calendar_loading_view)
            // Inside AllCourseActivity the empty state is a drawable with no text; in any other
            // host it is a plain text message with no drawable.
            if (context is AllCourseActivity) {
                mImageTextView?.let {
                    it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.calendar_no_task)
                    it.text = null
                }
            } else {
                mImageTextView?.let {
                    it.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    it.text = "暂无数据"
                }
            }
        }


    }


    /**
     * Only the loading animation is shown; the reload and message views are hidden.
     */
    fun showLoading() {
        mLoadingView?.startAnimation()
        mTxtReload?.visibility = View.GONE
        mImageTextView?.visibility = View.GONE
    }

    /**
     * Stops the animation and hides both the reload and message views, leaving nothing visible.
     */
    fun hideLoading() {
        mLoadingView?.stopAnimation()
        mTxtReload?.visibility = View.GONE
        mImageTextView?.visibility = View.GONE
    }

    /**
     * Each call sets a new click listener on the reload view, so only the most recent reload
     * callback runs on tap.
     */
    fun showError(reload: () -> Unit) {
        mLoadingView?.stopAnimation()
        mTxtReload?.visibility = View.VISIBLE
        mTxtReload?.setOnClickListener {
            reload.invoke()
        }
        mImageTextView?.visibility = View.GONE
    }

    /**
     * Shows the empty message chosen in the constructor, which depends on the host.
     */
    fun showEmpty() {
        mLoadingView?.stopAnimation()
        mTxtReload?.visibility = View.GONE
        mImageTextView?.visibility = View.VISIBLE
    }
}
