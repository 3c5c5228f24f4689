/*
 * Backs a ViewPager with a fragment list: page count is the list size and position n returns the
 * list's nth fragment.
 */
package com.lanletro.baselibrary.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class CommonViewPagerAdapter : FragmentStatePagerAdapter {
    private var fragmentList: MutableList<Fragment> = ArrayList()

    constructor(fm: FragmentManager) : super(fm)

    /**
     * Stores the caller's list itself, not a copy, so later edits to it change the pages.
     */
    constructor(fm: FragmentManager, fragmentList: MutableList<Fragment>) : this(fm) {
        this.fragmentList = fragmentList
    }

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }
}
