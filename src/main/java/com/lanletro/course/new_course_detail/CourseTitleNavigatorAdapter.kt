/*
 * Builds the tab strip for a MagicIndicator CommonNavigator from a list of section titles, where
 * each tab is an inflated layout with a title and a location icon. Tapping a tab scrolls the
 * activity's AnchorPointScrollView to the section with the same index. The navigator's selection
 * callbacks recolor the text and toggle the icon. The tab count always equals titles.size, so
 * titles and the scroll view's anchor sections line up only by index.
 */
package com.lanletro.course.new_course_detail

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanletro.course.R
import com.lanletro.course.widget.AnchorPointScrollView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class CourseTitleNavigatorAdapter(
    private val titles: List<String>,
    private val activity: NewCourseDetailActivity
) :
    CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setColors(0)
        indicator.setLineHeight(SizeUtils.dp2px(3f).toFloat())
        // In MODE_EXACTLY the line uses the fixed 26dp width set on the next line, not the width
        // of the title text.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.setLineWidth(SizeUtils.dp2px(26f).toFloat())
        indicator.setRoundRadius(SizeUtils.dp2px(1f).toFloat())

        return indicator
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val simplePagerTitleView = CommonPagerTitleView(context)

        // The view is inflated without a parent and then added to the CommonPagerTitleView below.
        // tv_text and iv_location are captured by this tab's listener closures only.
        val view = LayoutInflater.from(context).inflate(R.layout.view_indicator_title_layout, null)

        val tv_text = view.findViewById<TextView>(R.id.tv_text)
        val iv_location = view.findViewById<ImageView>(R.id.iv_location)

        tv_text.text = titles[index]

        simplePagerTitleView.setOnClickListener {
            // The scroll view is looked up on every tap, so the activity's layout must contain
            // pointScrollView. The tab's own index is the anchor index passed on.
            val scrollView = activity.findViewById<AnchorPointScrollView>(R.id.pointScrollView)
            scrollView.scrollToViewIndex(index)

        }

        simplePagerTitleView.onPagerTitleChangeListener =
            object : CommonPagerTitleView.OnPagerTitleChangeListener {
                override fun onEnter(
                    index: Int,
                    totalCount: Int,
                    enterPercent: Float,
                    leftToRight: Boolean
                ) {
                }

                override fun onLeave(
                    index: Int,
                    totalCount: Int,
                    leavePercent: Float,
                    leftToRight: Boolean
                ) {
                }

                // Only selection changes matter here. The enter and leave percentages are ignored,
                // so the colors switch at once without fading.
                override fun onSelected(index: Int, totalCount: Int) {
                    tv_text.setTextColor(ColorUtils.getColor(R.color.bg_careerplan_course_2))
                    iv_location.visibility = View.VISIBLE
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    tv_text.setTextColor(Color.BLACK)
                    iv_location.visibility = View.INVISIBLE
                }
            }

        simplePagerTitleView.addView(view)

        return simplePagerTitleView
    }
}
