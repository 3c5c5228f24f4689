/*
 * Callbacks from a FloatingMagnetView, which passes itself in for click and removal.
 */
package com.lanletro.baselibrary.widgets.floatingview;

public interface MagnetViewListener {

    void onRemove(FloatingMagnetView floatingMagnetView);

    void onClick(FloatingMagnetView floatingMagnetView);

}
