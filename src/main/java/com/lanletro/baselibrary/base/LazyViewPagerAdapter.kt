/*
 * Backs a ViewPager with a fragment list and an optional title list, keeping only the visible page
 * resumed. Because every page reports POSITION_NONE, a data-set change rebuilds all pages, so
 * clearing and re-adding refreshes everything.
 */
package com.lanletro.baselibrary.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class LazyViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var fragmentList: MutableList<Fragment> = ArrayList()
    var titleList: MutableList<String> = ArrayList()

    fun addFragmentList(fragments: List<Fragment>) {
        fragmentList.addAll(fragments)
    }

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    fun addFragmentWithTitle(fragment: Fragment, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    /**
     * Titles can be fewer than fragments after addFragment; with two titles, position 2 gets an
     * empty title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return if (position >= titleList.size) "" else titleList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    /**
     * Empties both lists together so titles stay aligned with fragments.
     */
    fun clear() {
        fragmentList.clear()
        titleList.clear()
    }

}
