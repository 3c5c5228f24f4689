// Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware.magicindicator): a mark that follows the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** The titles' bounds, in the indicator's coordinates. */
    void onPositionDataProvide(List<Rect> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
