/*
 * Serves fragments and optional tab titles from two lists the caller fills in, with pages resumed
 * only while current. Titles are paired with fragments purely by index, so adding untitled
 * fragments before titled ones pairs titles with the wrong pages.
 */
package app.base.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pager适配器(FragmentPagerAdapter)
 * 适用于少量的页面进行切换, 当不在视野范围内的时候fragment只会被detach(),并不会destory().
 * 当再次回到此fragment的时候, 直接调用onCreateView()
 */
class TabPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var fragmentList: MutableList<Fragment> = ArrayList()
    var titleList: MutableList<String> = ArrayList()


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

    override fun getPageTitle(position: Int): CharSequence? {
        // Pages without a title at their index get an empty title instead of an out-of-range
        // error.
        return if (position < titleList.size) titleList[position] else ""
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

}
