/*
 * Builds a fixed-layout list row from XML attributes: an optional leading icon, a badge, a title,
 * right-hand text, a right arrow and a bottom divider. Construction first reads every attribute
 * into the m-prefixed fields, then inflates the row layout, applies those fields to its child
 * views once and adds it as the only child. After that the fields are no longer read, and the
 * public setters change the child views directly.
 */
package com.lanletro.baselibrary.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.baselibrary.R
import com.lanletro.baselibrary.utils.CommonUtil

/**
 * Description : 详情页有个列表项，公共的统一抽出来
 */
class CommonItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    private var mTitleIcon: Drawable? = null
    private lateinit var ivTitleIcon: ImageView
    private lateinit var ivNewVersion: ImageView
    private var mShowNewIcon = false

    private var mTitleText: String? = null
    private var mTitleTextSize: Int = 0
    private var mTitleTextColor: Int = Color.BLACK
    private lateinit var tvTitleView: TextView

    private var mRightText: String? = null
    private var mRightTextSize: Int = 0
    private var mRightTextColor: Int = 0
    private lateinit var tvRightView: TextView


    /**
     * Holds the raw attribute value, not a View constant; initView maps 0 to visible, 1 to
     * invisible and anything else to gone, so the default View.VISIBLE (which is 0) shows the
     * arrow.
     */
    private var mRightArrowVisibility: Int = View.VISIBLE
    private lateinit var ivRightArrow: ImageView

    private var mDividerVisible: Boolean = true
    private lateinit var dividerView: View

    /**
     * With a null AttributeSet it returns at once, so the fields keep their initializers: both
     * text sizes 0, title colour black, right colour 0, arrow and divider visible, no badge.
     */
    private fun parseAttr(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonItem)
        try {
            fun resources() = array.resources

            mTitleIcon = array.getDrawable(R.styleable.CommonItem_title_icon)
            mTitleText = array.getString(R.styleable.CommonItem_title_text_text)
            // Sizes come back in pixels and default to 16sp for the title and 15sp for the right
            // text, converted through CommonUtil.sp2px; initView applies them with COMPLEX_UNIT_PX
            // so they are not scaled a second time.
            mTitleTextSize = array.getDimensionPixelSize(R.styleable.CommonItem_title_text_size
                    , CommonUtil.sp2px(context, 16f))
            mTitleTextColor = array.getColor(R.styleable.CommonItem_title_text_color
                    , resources().getColor(R.color.common_text_black_color))

            mRightText = array.getString(R.styleable.CommonItem_right_text_text)
            mRightTextSize = array.getDimensionPixelSize(R.styleable.CommonItem_right_text_size
                    , CommonUtil.sp2px(context, 15f))
            mRightTextColor = array.getColor(R.styleable.CommonItem_right_text_color
                    , resources().getColor(R.color.common_text_grey_color))

            mRightArrowVisibility = array.getInt(R.styleable.CommonItem_right_arrow_visibility, View.VISIBLE)
            mDividerVisible = array.getBoolean(R.styleable.CommonItem_divider_visible, true)
            mShowNewIcon = array.getBoolean(R.styleable.CommonItem_show_new_icon, false)
        } finally {
            array.recycle()
        }
    }

    private fun initView(context: Context) {
        // Inflated without a parent, so the root's layout params from the XML are ignored and
        // addView gives it FrameLayout's default match-parent params.
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_common_item, null)

        ivTitleIcon = inflate.findViewById<ImageView>(R.id.iv_title_icon)
        ivNewVersion = inflate.findViewById<ImageView>(R.id.iv_new_version)
        tvTitleView = inflate.findViewById<TextView>(R.id.tv_title_text)
        tvRightView = inflate.findViewById<TextView>(R.id.tv_right_text)
        ivRightArrow = inflate.findViewById<ImageView>(R.id.iv_right_arrow)
        dividerView = inflate.findViewById(R.id.view_divider)

        if (mTitleIcon == null) {
            ivTitleIcon.visibility = View.GONE
        } else {
            ivTitleIcon.setImageDrawable(mTitleIcon)
        }
        ivNewVersion.visibility = if (mShowNewIcon) View.VISIBLE else View.GONE

        tvTitleView.setTextColor(mTitleTextColor)
        tvTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize.toFloat())
        tvTitleView.text = mTitleText ?: ""

        tvRightView.setTextColor(mRightTextColor)
        tvRightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightTextSize.toFloat())
        tvRightView.text = mRightText ?: ""

        ivRightArrow.visibility = when (mRightArrowVisibility) {
            0 -> View.VISIBLE
            1 -> View.INVISIBLE
            else -> View.GONE
        }

        dividerView.visibility = if (mDividerVisible) View.VISIBLE else View.GONE

        addView(inflate)
    }

    /**
     * These setters act on the inflated views directly and work any time after construction,
     * because init has already assigned every lateinit view.
     */
    fun setRightText(text: String?) {
        tvRightView.text = text ?: ""
    }

    fun setNewIconVisibility(visibility: Int) {
        ivNewVersion.visibility = visibility
    }

    fun setRightArrowVisibility(visibility: Int) {
        ivRightArrow.visibility = visibility
    }

    /**
     * Kept below all property declarations: Kotlin runs initializers and init blocks in source
     * order, so moving this block up would let the field initializers overwrite the parsed values;
     * parseAttr must also run before initView reads them.
     */
    init {
        parseAttr(context, attrs)
        initView(context)
    }
}
