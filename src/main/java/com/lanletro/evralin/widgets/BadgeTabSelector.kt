/*
 * A tab for the Selector base class that shows a title and a numeric badge, both styled from XML
 * attributes. Construction reads the attributes, binds the two text views in the inflated layout
 * and applies their sizes and colours. After the first layout pass, the title's box is enlarged
 * once by titleScale so that the enlarged text fits. On each selection change the title switches
 * colour and animates to the ratio of selected size to normal size, or back to 1. The isResized
 * flag makes the one-time enlargement run only once, whether the bind post or the first selection
 * change triggers it.
 */
package com.lanletro.evralin.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.lanletro.baselibrary.widgets.selector.Selector
import com.lanletro.evralin.R
import java.util.concurrent.atomic.AtomicBoolean

class BadgeTabSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Selector(context, attrs, defStyleAttr) {

    lateinit var tvTitle: TextView
    /**
     * Set in bindView to the larger title size divided by the smaller one, so it is at least 1
     * either way: sizes 20 and 16 give 1.25.
     */
    var titleScale = 1f
    lateinit var tvBadge: TextView
    private var title: String? = null
    private var titleTextSize: Float = defaultTextSize
    private var titleSelectedTextSize: Float = defaultTextSize
    private var titleTextColor: Int = 0
    private var titleSelectedTextColor: Int = 0
    private var badgeBackground: Int = 0
    private var badgeTextSize: Float = defaultTextSize
    private var badgeTextColor: Int = 0
    /**
     * It is assigned after parseAttrs in init. This still works because bindView only posts
     * resizeOnce, which runs later on the UI thread.
     */
    private lateinit var isResized: AtomicBoolean

    init {
        parseAttrs(context, attrs)
        isResized = AtomicBoolean()
    }

    override fun createRootView(): View {
        return LayoutInflater.from(context).inflate(R.layout.layout_badge_tab, null)
    }

    /**
     * Before the box has been enlarged, resizing and animation are deferred with a post so that
     * the title has real measured dimensions.
     */
    override fun onSelectStatusChange(isSelected: Boolean) {
        if (!isResized.get()) {
            tvTitle.post {
                resizeOnce()
                scaleTitle()
            }
        } else {
            scaleTitle()
        }
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.BadgeTabSelector)
        try {
            title = attributes.getString(R.styleable.BadgeTabSelector_tab_title)
            titleTextSize =
                attributes.getDimension(R.styleable.BadgeTabSelector_tab_text_size, defaultTextSize)
            titleSelectedTextSize =
                attributes.getDimension(
                    R.styleable.BadgeTabSelector_tab_select_text_size,
                    defaultTextSize
                )
            titleTextColor =
                attributes.getColor(R.styleable.BadgeTabSelector_tab_text_color, defaultTitleColor)
            titleSelectedTextColor =
                attributes.getColor(
                    R.styleable.BadgeTabSelector_tab_select_text_color,
                    defaultTitleColor
                )
            badgeBackground =
                attributes.getResourceId(
                    R.styleable.BadgeTabSelector_badge_background,
                    R.drawable.not_learn_badge_bg
                )
            badgeTextSize =
                attributes.getDimension(R.styleable.BadgeTabSelector_badge_text_size, defaultTextSize)
            badgeTextColor =
                attributes.getColor(
                    R.styleable.BadgeTabSelector_badge_text_color,
                    defaultBadgeTextColor
                )
        } finally {
            attributes.recycle()
        }
        bindView()
    }

    private fun bindView() {
        tvTitle = mRootView.findViewById(R.id.tv_title)
        tvBadge = mRootView.findViewById(R.id.tv_badge)
        tvTitle.text = title ?: ""
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        tvTitle.setTextColor(titleTextColor)
        // For example, normal size 20 and selected size 30 give 30 / 20 = 1.5.
        titleScale = maxOf(titleSelectedTextSize, titleTextSize) / minOf(titleSelectedTextSize, titleTextSize)
        // Posted because width and height are still 0 until the view has been laid out.
        tvTitle.post {
            resizeOnce()
        }
        tvBadge.setTextSize(TypedValue.COMPLEX_UNIT_PX, badgeTextSize)
        tvBadge.setBackgroundResource(badgeBackground)
        tvBadge.setTextColor(badgeTextColor)
        // Starts hidden until a positive count is set.
        setBadgeCount(0)
    }

    private fun resizeOnce() {
        if (isResized.get()) return
        // getAndSet lets only the first caller go on, even if both posted runnables passed the get
        // check above.
        if (isResized.getAndSet(true)) return
        // For a 100 x 40 px title with a scale of 1.5, the box becomes 150 x 60; toInt truncates
        // any fraction.
        tvTitle.width = (tvTitle.width * titleScale).toInt()
        tvTitle.height = (tvTitle.height * titleScale).toInt()
    }

    private fun scaleTitle() {
        tvTitle.setTextColor(if (isSelected) titleSelectedTextColor else titleTextColor)
        val scale = if (isSelected) {
            // For example, 30 / 20 gives 1.5. If the selected size is smaller, such as 16 / 20,
            // this gives 0.8 and the text shrinks.
            titleSelectedTextSize.div(titleTextSize)

        } else {
            1f
        }
        // Only the view's scale is animated over 200 ms, so the text size set in bindView never
        // changes.
        tvTitle.animate().scaleY(scale).scaleX(scale).setDuration(200).start()
    }

    fun setBadgeCount(count: Int) {
        // Zero or negative counts hide the badge instead of showing a number.
        if (count <= 0) {
            tvBadge.visibility = View.GONE
        } else {
            tvBadge.text = count.toString()
            tvBadge.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * These values are pixels, because getDimension returns pixels and setTextSize is called
         * with COMPLEX_UNIT_PX.
         */
        const val defaultTextSize = 20f
        const val defaultTitleColor = 0xFF000000.toInt()
        const val defaultBadgeTextColor = 0xFFFFFFFF.toInt()
    }
}
