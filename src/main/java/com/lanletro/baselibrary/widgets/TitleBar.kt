/*
 * Builds a title bar from one inflated layout with an optional status-bar spacer, a left back
 * icon, a title text and a right-side container. Construction first reads XML attributes into
 * private fields. It then inflates the layout, applies those fields to the child views and adds
 * the inflated tree as this FrameLayout's only child. After construction, the public methods
 * change the title, background, status-bar spacer and right-side content in place, and send left
 * and right clicks to caller lambdas.
 */
package com.lanletro.baselibrary.widgets

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.ext.onClick
import com.lanletro.baselibrary.utils.CommonUtil

/**
 * 自定义标题栏
 */
class TitleBar @JvmOverloads constructor(context: Context,
                                         attrs: AttributeSet? = null,
                                         defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    //构造参数
    private var titleText: String? = null
    private var titleColor: Int = 0x0
    private var titleSize: Int = 0x0
    private var titleBold: Boolean = true
    /**
     * initView maps 0 to center, 1 to start and 2 to end; any other value also centers the title.
     */
    private var titleGravity: Int = 0x0 // 0 居中，1 靠左 ,2 靠右

    private var leftDrawable: Drawable? = null
    private var isLeftVisible = true

    private var titleBarBackground: Drawable? = null

    private lateinit var fl_main_right_rl: RelativeLayout
    private lateinit var flRightContainer: FrameLayout
    private lateinit var tvTitle: TextView
    private lateinit var ivLeft: ImageView
    private lateinit var flTitleBar: FrameLayout
    /**
     * Nullable because the layout may lack the spacer; fixStatusBar then does nothing.
     */
    private var fixStatusBarView: View? = null

    /**
     * Holds a layout resource id; 0 means no right-side layout is inflated at construction.
     */
    private var rightLayoutResource: Int = 0

    /**
     * parseAttrs must run first because initView copies the parsed fields into the views; in the
     * other order the views would get the initial field values.
     */
    init {
        parseAttrs(context, attrs)
        initView()
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        // Without attributes the fields keep their initial values, so the fallback icon, color and
        // background below apply only when attributes exist.
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(attrs,
                R.styleable.TitleBar)
        try {
            isLeftVisible = ta.getBoolean(R.styleable.TitleBar_is_left_visible, true)
            leftDrawable = ta.getDrawable(R.styleable.TitleBar_left_drawable)
            titleText = ta.getString(R.styleable.TitleBar_title_text)
            titleColor = ta.getColor(R.styleable.TitleBar_title_color, 0x0)
            // When the attribute is unset, the size comes from CommonUtil.sp2px(context, 20f);
            // initView applies the value as raw pixels.
            titleSize = ta.getDimensionPixelSize(R.styleable.TitleBar_title_size,
                    CommonUtil.sp2px(context, 20f))
            titleBold = ta.getBoolean(R.styleable.TitleBar_title_bold, true)
            titleGravity = ta.getInt(R.styleable.TitleBar_title_gravity, 0)
            titleBarBackground = ta.getDrawable(R.styleable.TitleBar_title_bar_background)
            rightLayoutResource = ta.getResourceId(R.styleable.TitleBar_right_layout, 0)

            if (leftDrawable == null) {
                leftDrawable = ContextCompat.getDrawable(context, R.drawable.back_grey_icon)
            }
            // A color of 0 counts as unset, so an explicitly transparent title color is also
            // replaced by the default text color.
            if (titleColor == 0x0) {
                titleColor = ContextCompat.getColor(context,
                        R.color.common_text_black_color)
            }

            if (titleBarBackground == null) {
                titleBarBackground = ContextCompat.getDrawable(context, R.color.common_white)
            }

        } finally {
            // Recycled in finally so the typed array is returned even if a lookup throws.
            ta.recycle()
        }
    }

    private fun initView() {
        val mInflate = LayoutInflater.from(context)
        // Inflated without a parent, so layout_ attributes on the layout's root are not applied;
        // addView below gives it this FrameLayout's default layout params.
        val view = mInflate.inflate(R.layout.layout_title_bar, null)
        fixStatusBarView = view.findViewById(R.id.view_status_bar_fix)
        flTitleBar = view.findViewById(R.id.fl_title_bar_container)
        ivLeft = view.findViewById(R.id.iv_main_back)
        tvTitle = view.findViewById(R.id.tv_main_title)
        flRightContainer = view.findViewById(R.id.fl_main_right)
        fl_main_right_rl = view.findViewById(R.id.fl_main_right_rl)

        with(flTitleBar) {
            background = titleBarBackground
        }

        with(ivLeft) {
            visibility = if (isLeftVisible) View.VISIBLE else View.GONE
            setImageDrawable(leftDrawable)
        }

        with(tvTitle) {
            setTextColor(titleColor)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
            // Fake bold thickens the paint's strokes instead of switching to a bold typeface.
            paint.isFakeBoldText = titleBold
            gravity = when (titleGravity) {
                0 -> Gravity.CENTER
                1 -> Gravity.START
                2 -> Gravity.END
                else -> Gravity.CENTER
            }
            text = titleText ?: ""
        }
        // The attribute defaults to 0, so inflation is skipped when right_layout is absent.
        if (rightLayoutResource > 0) {
            val rightView = LayoutInflater.from(context).inflate(rightLayoutResource,
                    null)
            flRightContainer.addView(rightView)
        }

        // The default left action presses back only when the view's context is itself an Activity;
        // a wrapped context fails the check and the click does nothing.
        onLeftClick {
            if (context is Activity) {
                (context as Activity).onBackPressed()
            }
        }
        addView(view)
    }

    /**
     * Clicks are attached to fl_main_right_rl, not to flRightContainer or the view placed by
     * setRightView.
     */
    fun onRightClick(method: () -> Unit) {
        fl_main_right_rl.onClick(method)
    }

    fun onLeftClick(method: () -> Unit) {
        ivLeft.onClick(method)
    }

    /**
     * 修复状态栏部分
     *
     * @param statusBarHeight 状态栏高度
     * @param color           所设置的背景颜色
     */
    fun fixStatusBar(statusBarHeight: Int, color: Int) {
        fixStatusBarView?.let {
            // Only the stored height changes, and nothing happens when layoutParams is null.
            it.layoutParams?.height = statusBarHeight
            it.setBackgroundColor(color)
        }
    }

    fun setTitleText(title: String) {
        tvTitle.text = title
    }

    /**
     * Clearing first keeps at most the one view passed here, replacing any view inflated from
     * right_layout.
     */
    fun setRightView(rightView: View) {
        with(flRightContainer) {
            removeAllViews()
            addView(rightView)
        }
    }

    fun clearRightView() {
        flRightContainer.removeAllViews()
    }

    /**
     * Returns the container itself, so callers can add or query its children directly.
     */
    fun getRightView(): FrameLayout {
        return flRightContainer
    }

    var rightView: View
        @JvmName("rightViewValue") get() = getRightView()
        @JvmName("rightViewValue") set(value) = setRightView(value)

    /**
     * Resolved with ContextCompat.getDrawable, the same call parseAttrs uses on a color resource
     * for the default background.
     */
    fun setBgColor(drawableId: Int) {
        flTitleBar.background = ContextCompat.getDrawable(context, drawableId)
    }
}
