/*
 * Switches one container between its own content and lazily inflated loading, empty, error and
 * no-network layouts, showing at most one child at a time. Layout ids are read from XML attributes
 * when the view is built. Each show call first passes changeStatus, which blocks a repeat of the
 * current status. It then inflates its layout on first use, adds it as a child and hands it to
 * showView, which hides every other child. The loading animation runs only while the loading view
 * is on screen. Touch interception lets small finger movements reach children as clicks but takes
 * over larger drags.
 */
package com.lanletro.multiplestatusview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.math.abs

class MultipleStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 状态常量
     */
    companion object {
        /**
         * 没有状态，这是初始状态
         */
        const val STATUS_NONE = 0
        /**
         * 显示loading状态
         */
        const val STATUS_LOADING = 1
        /**
         * 显示没有内容状态
         */
        const val STATUS_EMPTY = 2
        /**
         * 显示错误状态
         */
        const val STATUS_ERROR = 3
        /**
         * 没有网络状态
         */
        const val STATUS_NO_NETWORK = 4
    }

    /**
     * 当前的状态,初始状态显示真正的内容
     */
    private var mCurrStatus = STATUS_NONE
    /**
     * loading视图
     */

    private var mLoadingView: View? = null
    /**
     * 没有内容时候展示的视图
     */
    private var mEmptyView: View? = null
    /**
     * 发生错误时候展示的视图
     */
    private var mErrorView: View? = null

    /**
     * 没有网络时候展示的视图
     */
    private var mNoNetworkView: View? = null

    /**
     * loading视图的资源id
     */
    private var mLoadingResId = -1
    /**
     * 没有内容时候展示的视图资源id
     */
    private var mEmptyResId = -1
    /**
     * 发生错误时候展示的视图资源id
     */
    private var mErrorResId = -1

    /**
     * 没有网络时候展示的视图资源id
     */
    private var mNoNetworkResId = -1

    /**
     * 布局填充器
     */
    private lateinit var mLayoutInflater: LayoutInflater
    /**
     * Read by setRetryListener only when an error, empty or no-network view is first inflated. So
     * setOnRetryClickListener must be called before the first of those is shown, and later changes
     * never reach views already built.
     */
    private var mOnRetryClickListener: View.OnClickListener? = null


    /**
     * 滑动距离系数
     */
    private val mClickDistance = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 5f,
        resources.displayMetrics
    )


    init {
        parseAttrs(context, attrs)
    }

    /**
     * Each layout id falls back to the library's default layout when its attribute is absent. Only
     * the ids are read here; the views are inflated on first use.
     */
    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        mLayoutInflater = LayoutInflater.from(context)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView)
        try {
            mLoadingResId = ta.getResourceId(
                R.styleable.MultipleStatusView_loadingView,
                R.layout.view_loading
            )
            mEmptyResId = ta.getResourceId(
                R.styleable.MultipleStatusView_emptyView,
                R.layout.view_empty
            )
            mErrorResId = ta.getResourceId(
                R.styleable.MultipleStatusView_errorView,
                R.layout.view_error
            )

            mNoNetworkResId = ta.getResourceId(
                R.styleable.MultipleStatusView_noNetworkView,
                R.layout.view_no_network
            )
        } finally {
            // Recycled in finally so the TypedArray is released even if a lookup throws.
            ta.recycle()
        }

    }

    /**
     * 隐藏并显示没有状态的原视图
     */
    fun hide() {
        // Hides the whole container. Children keep the visibility showView last gave them, and the
        // next show call makes the container visible again.
        visibility = View.GONE
        changeStatus(STATUS_NONE)

        stopLoadingAnim()
    }

    /**
     * 显示loading视图
     */
    fun showLoading() {
        // A repeat of the current status returns here, so calling showLoading twice in a row
        // inflates and shows only once.
        if (!changeStatus(STATUS_LOADING)) {
            return
        }

        if (mLoadingView == null) {
            mLoadingView = inflateView(mLoadingResId)
        }

        showView(mLoadingView)
    }

    /**
     * 显示错误视图
     */
    fun showError(showTop: Boolean = false) {
        if (!changeStatus(STATUS_ERROR)) {
            return
        }
        if (mErrorView == null) {
            mErrorView = inflateView(mErrorResId)
            // Retry wiring happens once, at inflation; the loading view never gets it.
            setRetryListener(mErrorView)
        }
        showView(mErrorView, showTop)

    }

    /**
     * 显示空视图
     * @param showTop 显示在最上方
     */
    fun showEmpty(showTop: Boolean = false) {
        if (!changeStatus(STATUS_EMPTY)) {
            return
        }
        if (mEmptyView == null) {
            mEmptyView = inflateView(mEmptyResId)
            setRetryListener(mEmptyView)
        }
        showView(mEmptyView, showTop)
    }

    /**
     * 显示无网络视图
     */
    fun showNoNetwork(showTop: Boolean = false) {
        if (!changeStatus(STATUS_NO_NETWORK)) {
            return
        }
        if (mNoNetworkView == null) {
            mNoNetworkView = inflateView(mNoNetworkResId)
            setRetryListener(mNoNetworkView)
        }
        showView(mNoNetworkView, showTop)
    }

    /**
     * 给尝试重连按钮添加点击事件
     * @param view
     */
    private fun setRetryListener(view: View?) {
        // Only a TextView with id tv_retry inside the layout is wired, so layouts without one get
        // no retry handling.
        view?.findViewById<TextView>(R.id.tv_retry)?.setOnClickListener(mOnRetryClickListener)
    }

    /**
     * 填充视图
     * @param resId
     */
    private fun inflateView(resId: Int): View {
        // No parent is passed, so the root's layout attributes from XML are dropped, and addView
        // gives it FrameLayout defaults, which fill this container.
        val view = mLayoutInflater.inflate(resId, null)
        addView(view)
        return view
    }

    /**
     * 改变显示的状态
     * @param status
     */
    private fun changeStatus(status: Int): Boolean {
        // Returns whether the status actually changed, and callers skip all work on false.
        if (mCurrStatus == status) {
            return false
        }
        mCurrStatus = status
        return true
    }

    /**
     * 显示指定的布局
     * @param whichView 具体显示哪个布局
     * @param showTop   布局是否展示在上方
     */
    private fun showView(whichView: View?, showTop: Boolean = false) {
        whichView ?: return
        visibility = View.VISIBLE
        // Every child is hidden unless it is the chosen one, including the original content
        // children from XML.
        for (i in 0 until childCount) {
            getChildAt(i).apply {
                visibility = if (this == whichView) View.VISIBLE else View.GONE
                // With showTop set, every child that contains a LinearLayout with id linearLayout
                // has it moved to the top with a topMargin of 96 raw pixels, not only the child
                // being shown.
                if (showTop) {
                    findViewById<LinearLayout>(R.id.linearLayout)?.let { ll ->
                        ll.layoutParams?.let { lp ->
                            val lpFrame = LayoutParams(lp)
                            lpFrame.gravity = Gravity.TOP
                            lpFrame.topMargin = 96
                            ll.layoutParams = lpFrame
                        }
                    }
                }
            }
        }
        // Starting or stopping here keeps the animation running only while the loading view is the
        // visible child.
        if (whichView == mLoadingView) {
            statLoadingAnim()
        } else {
            stopLoadingAnim()
        }
    }

    /**
     * 开始loading动画
     */
    private fun statLoadingAnim() {
        // This only has an effect when the root of the inflated loading layout implements
        // ILoadingView, as BlLoadingView does.
        if (mLoadingView is ILoadingView) {
            (mLoadingView as ILoadingView).startAnim()
        }
    }

    /**
     * 停止loading动画
     */
    private fun stopLoadingAnim() {
        if (mLoadingView is ILoadingView) {
            (mLoadingView as ILoadingView).stopAnim()
        }
    }


    /**
     * Stops the animation once the view leaves the window, so it does not keep running off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopLoadingAnim()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mCurrStatus == STATUS_LOADING) {
            statLoadingAnim()
        }
    }

    /**
     * 视图发生点击时的事件
     */
    fun setOnRetryClickListener(retryClickListener: View.OnClickListener) {
        mOnRetryClickListener = retryClickListener
    }

    /**
     * Down point of the current gesture, used to tell a tap from a drag.
     */
    private var downX = 0f
    private var downY = 0f
    private var hasMove = false
    /**
     * Intercepts as soon as the finger strays more than mClickDistance, which is 5 dp in pixels,
     * on either axis from the down point. For example, at density 2 the threshold is 10 px, so a
     * 12 px sideways drag is taken from the children while an 8 px jitter still reaches them as a
     * click.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                // Reset on each press so a value left from an earlier gesture does not carry over.
                hasMove = false
                downX = event.x
                downY = event.y
                false   //按下时不拦截事件
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = abs(event.x - downX)
                val moveY = abs(event.y - downY)
                hasMove =
                    if (moveX > mClickDistance || moveY > mClickDistance) true else false
                hasMove
            }
            MotionEvent.ACTION_UP -> {
                hasMove
            }
            else -> {
                super.onInterceptTouchEvent(event)
            }
        }


    }
}
