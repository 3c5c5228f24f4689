/*
 * Pager adapter over a fixed list of fragments, each titled by the string at the same index (the
 * titles TabLayout.setupWithViewPager shows).
 */
package com.lanletro.course.career_plan_course

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CoursePagerAdapter(
    fm: FragmentManager,
    context: Context?,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
