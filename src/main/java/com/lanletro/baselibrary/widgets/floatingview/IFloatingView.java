/*
 * Contract for the floating bar controller; nearly every method returns the concrete FloatingView,
 * so calls can be chained.
 */
package com.lanletro.baselibrary.widgets.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzx.starrysky.SongInfo;

public interface IFloatingView {

    void setInitData(SongInfo songInfo);

    /**
     * The flag is handed to the bar's onHide when the bar is hidden.
     */
    FloatingView remove(boolean isMusicStop);

    FloatingView attach(Activity activity);

    /**
     * 把浮窗添加到指定的容器中
     *
     * @param container 内容容器
     * @return 浮窗之本身，可以链式调用
     */
    FloatingView attach(FrameLayout container);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout container);

    FloatingMagnetView getView();

    FloatingView show(boolean isLoading);

    FloatingView customView(FloatingMagnetView floatingView);

    FloatingView customView(int layoutId);

    FloatingView layoutParams(ViewGroup.LayoutParams params);

    FloatingView listener(MagnetViewListener magnetViewListener);

}
