/*
 * Renders one bottom navigation tab on top of the Selector base. It inflates item_nav_selector as
 * the root, reads the title, colors and icons from XML attributes, and binds the title, icon and
 * badge views in the inactive state. When the base reports a selection change, the text color and
 * icon background switch between the stored active and inactive values. A newly selected tab also
 * plays a short scale effect, and the badge dot is toggled separately through setBadgeVisible.
 */
package com.lanletro.classapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.classapp.R

class BottomNavSelector : Selector {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
            super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * These lateinit views are assigned only in bindView, which parseAttrs reaches only when attrs
     * is non-null. The tab must therefore be created with attributes before onSelectStatusChange
     * or setBadgeVisible touch them.
     */
    private lateinit var tvNavTitle: TextView
    private lateinit var ivNavIcon: ImageView
    private lateinit var viewBadge: View

    private var navTitle: String = ""
    private var activeTitleColor = 0
    private var inactiveTitleColor = 0

    private var activeIconRes: Int = 0
    private var inactiveIconRes: Int = 0

    override fun createRootView(): View {
        // Inflated without a parent, so the inflater does not apply the layout params of the
        // layout's own root.
        return LayoutInflater.from(context).inflate(R.layout.item_nav_selector, null)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BottomNavSelector)

        // Indices into R.styleable.BottomNavSelector
        try {
            navTitle = ta.getString(R.styleable.BottomNavSelector_nav_title) ?: ""
            // Falls back to the orange text color when nav_active_title_color is absent.
            // nav_inactive_title_color falls back to black, and nav_active_icon and
            // nav_inactive_icon fall back to the home drawables, so a tab without icon
            // attributes shows the home icons.
            activeTitleColor = ta.getColor(
                R.styleable.BottomNavSelector_nav_active_title_color,
                defaultColor(R.color.common_text_orange_color)
            )
            inactiveTitleColor = ta.getColor(
                R.styleable.BottomNavSelector_nav_inactive_title_color,
                defaultColor(R.color.common_text_black_color)
            )
            activeIconRes = ta.getResourceId(
                R.styleable.BottomNavSelector_nav_active_icon,
                R.drawable.nav_home_active
            )
            inactiveIconRes = ta.getResourceId(
                R.styleable.BottomNavSelector_nav_inactive_icon,
                R.drawable.nav_home_inactive
            )
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            ta.recycle()
        }
        bindView()
    }

    private fun defaultColor(colorRes: Int) =
        ContextCompat.getColor(context.applicationContext, colorRes)

    private fun bindView() {
        tvNavTitle = mRootView.findViewById(R.id.tv_nav_name)
        ivNavIcon = mRootView.findViewById(R.id.iv_nav_icon)
        viewBadge = mRootView.findViewById(R.id.view_nav_badge)

        tvNavTitle.text = navTitle
        // Every tab starts inactive, and the active look is applied only when the base class calls
        // onSelectStatusChange(true).
        tvNavTitle.setTextColor(inactiveTitleColor)
        ivNavIcon.setBackgroundResource(inactiveIconRes)
    }

    override fun onSelectStatusChange(isSelected: Boolean) {
        // 设置文本状态和颜色
        tvNavTitle.setTextColor(if (isSelected) activeTitleColor else inactiveTitleColor)

        // 设置icon状态和缩放动画
        ivNavIcon.setBackgroundResource(if (isSelected) activeIconRes else inactiveIconRes)
        if (isSelected) {
            // Grows from 1.0 to 1.6 on both axes around the view centre over 300 ms. Because
            // fillAfter is not set, the view returns to normal size when the animation ends.
            val am1 = ScaleAnimation(
                1.0f,
                1.6f,
                1.0f,
                1.6f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
            am1.duration = 300

            // An identity scale from 1.0 to 1.0 that changes nothing on screen; its 100 ms run on
            // the icon only delays am1.
            val am2 = ScaleAnimation(
                1.0f,
                1.0f,
                1.0f,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )

            am2.duration = 100

            am2.setAnimationListener(object : Animation.AnimationListener {

                override fun onAnimationEnd(animation: Animation) {

                    // This call is unqualified, so am1 runs on the whole selector view rather than
                    // on ivNavIcon, and the title and icon grow together.
                    startAnimation(am1)
                }

                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

            })
            ivNavIcon.startAnimation(am2)
        }
    }

    fun setBadgeVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so showing or hiding
        // it never shifts the icon or title.
        viewBadge.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

}
