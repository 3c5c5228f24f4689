/*
 * Builds a fixed-mode, three-tab bottom navigation bar from drawable, string and color resources
 * during construction, so the host needs no setup call. The second tab carries a small badge that
 * starts hidden; it is the only state kept after construction, and setLearnMsgBadgeVisible toggles
 * it.
 */
package com.lanletro.classapp.widgets

import android.content.Context
import android.util.AttributeSet
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.ashokvarma.bottomnavigation.ShapeBadgeItem
import com.lanletro.classapp.R

class BottomNavBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BottomNavigationBar(context, attrs, defStyleAttr) {
    /**
     * Kept as a field so the second tab's badge can be shown or hidden after initialise has run.
     */
    private val mLearnMsgBadge: ShapeBadgeItem

    init {
        // 添加首页Tab
        val item0 = BottomNavigationItem(R.drawable.tab_bottom_0_selected, resources.getString(R.string.tab_bottom_label_0))
                .setActiveColorResource(R.color.color_primary)
                .setInactiveIconResource(R.drawable.tab_bottom_0_normal)
                .setInActiveColorResource(R.color.color_tab_txt_normal)

        val item1 = BottomNavigationItem(R.drawable.tab_bottom_1_selected, resources.getString(R.string.tab_bottom_label_1))
                .setActiveColorResource(R.color.color_primary)
                .setInactiveIconResource(R.drawable.tab_bottom_1_normal)
                .setInActiveColorResource(R.color.color_tab_txt_normal)
        mLearnMsgBadge = ShapeBadgeItem()
        mLearnMsgBadge.setShape(0)
        mLearnMsgBadge.setSizeInDp(context, 8, 8)
        // Hidden from the start, so no badge appears until setLearnMsgBadgeVisible(true) runs.
        mLearnMsgBadge.hide()
        item1.setBadgeItem(mLearnMsgBadge)
        val item2 = BottomNavigationItem(R.drawable.tab_bottom_2_selected, resources.getString(R.string.tab_bottom_label_2))
                .setActiveColorResource(R.color.color_primary)
                .setInactiveIconResource(R.drawable.tab_bottom_2_normal)
                .setInActiveColorResource(R.color.color_tab_txt_normal)
        setMode(BottomNavigationBar.MODE_FIXED)
        setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC)
        setBarBackgroundColor(R.color.color_bg)
        // initialise comes last because it builds the tabs from the items, the starting position,
        // and the mode, style and color set before it.
        addItem(item0).addItem(item1).addItem(item2).setFirstSelectedPosition(0).initialise()
    }

    fun setLearnMsgBadgeVisible(visible: Boolean) {
        if (visible) {
            mLearnMsgBadge.show()
        } else {
            mLearnMsgBadge.hide()
        }
    }
}
