/*
 * Holds fragment instances that were built in advance and hands them out by list index. Fragments
 * must be added before the pager asks for a page.
 */
package com.lanletro.baselibrary.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonViewPager2Adapter : FragmentStateAdapter {

    private val fragmentList = ArrayList<Fragment>()

    constructor(fragment: Fragment) : super(fragment)

    constructor(fragmentActivity: FragmentActivity) : super(fragmentActivity)


    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
    }

    override fun getItemCount(): Int = fragmentList.size

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance rather than a new one; a position outside the list throws
        // IndexOutOfBoundsException.
        return fragmentList[position]
    }

}
