/*
 * Declares the callbacks a navigator receives: pager scroll, selection and scroll-state events,
 * attaching to and detaching from its host, and data changes.
 */
package com.lanletro.course.widget;

public interface IPagerNavigator {   // 抽象了MagicIndicator与ViewPager的联动逻辑

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
