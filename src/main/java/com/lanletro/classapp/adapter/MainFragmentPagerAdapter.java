/*
 * Feeds a fixed list of fragments to a ViewPager2, one page per list entry.
 */
package com.lanletro.classapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MainFragmentPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragmentList;

    /**
     * The list is kept by reference, so later changes to it affect what the pager shows.
     */
    public MainFragmentPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero pages.
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the fragment's hashCode, so a fragment instance keeps its id even if its
        // position changes.
        return fragmentList.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment.hashCode() == itemId) {
                    return true;
                }
            }
        }
        return false;
    }
}
