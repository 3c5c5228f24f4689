/*
 * Keeps one process-wide floating player bar (a FloatingMagnetView fed with a SongInfo) and moves
 * it into the content frame of whichever activity calls attach. attach(Activity) skips a fixed
 * list of activities; otherwise it records or moves the bar into that activity's root, sets the
 * bottom margin, and builds the bar lazily on first use. setInitData, show and remove post their
 * work to the main looper, so they may be called from any thread. The container is held weakly,
 * and a single shared LayoutParams object is reused for every activity.
 */
package com.lanletro.baselibrary.widgets.floatingview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.lanletro.baselibrary.R;
import com.lanletro.baselibrary.widgets.floatingview.utils.EnContext;
import com.lzx.starrysky.SongInfo;

import java.lang.ref.WeakReference;

public class FloatingView implements IFloatingView {

    /**
     * volatile is required for the double-checked lock in get(), so another thread never sees a
     * partly built instance.
     */
    private static volatile FloatingView mInstance;

    private FloatingMagnetView mEnFloatingView;
    /**
     * Weak, so that keeping the last container does not keep a finished activity's views alive.
     */
    private WeakReference<FrameLayout> mContainer;

    // layout 资源
    private int mLayoutId = R.layout.activity_play_voice;
    // 用户所有 FloatingView LayoutParams
    private FrameLayout.LayoutParams mLayoutParams;

    private FloatingView() {
        mLayoutParams = getParams();
    }

    public static FloatingView get() {
        // DCL
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                // The second check stops two threads that both saw null from each building an
                // instance.
                if (mInstance == null) {
                    mInstance = new FloatingView();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void setInitData(SongInfo songInfo) {
        if (songInfo == null) return;
        // Posting to the main looper lets players on background threads call this; posted tasks
        // run in the order they were posted.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (mEnFloatingView == null) return;
            mEnFloatingView.setInitData(songInfo);
        });
    }

    @Override
    public FloatingView remove(boolean isMusicStop) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (mEnFloatingView == null) return;
            mEnFloatingView.onHide(isMusicStop);
        });
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        // getLocalClassName drops the app's package prefix when the activity lives under it, which
        // is why this list mixes short and fully qualified names.
        String className = activity.getLocalClassName();
        Log.i("className", "attach: activity.getPackageName  " + className);
        // For these activities nothing is attached, and the bar stays wherever it already was.
        if ("presenter.ui.activity.SplashActivity".equals(className) ||
                "com.lanletro.course.tag.TagDirectionActivity".equals(className) ||
                "com.lanletro.course.tag.TagEducationActivity".equals(className) ||
                "com.lanletro.login.ui.LoginActivity".equals(className) ||
                "com.lanletro.course.question_bank.QuestionActivity".equals(className) ||
                "presenter.ui.activity.FlutterViewActivity".equals(className) ||
                "com.lanletro.boutique_class.ui.activity.PlayDetailActivity".equals(className) ||
                "presenter.ui.activity.VIPWebActivity".equals(className) ||
                "com.lanletro.baselibrary.live.PlayActivity".equals(className)) {
            return this;
        }

        FrameLayout container = getActivityRoot(activity);

        // On the first call the bar is still null, so this only records the container;
        // ensureFloatingView then builds the bar and adds it there. On later calls this moves the
        // existing bar, and ensureFloatingView returns at once.
        attach(container);
        if ("presenter.ui.activity.MainActivity".equals(className)) {
            // Only the bottom margin changes: 120 px for MainActivity and 0 elsewhere, with the
            // top margin kept.
            mLayoutParams.setMargins(0, mLayoutParams.topMargin, 0, 120);
        } else {
            mLayoutParams.setMargins(0, mLayoutParams.topMargin, 0, 0);
        }
        ensureFloatingView(mLayoutParams);

        return this;
    }


    @Override
    public FloatingView attach(FrameLayout container) {
        if (container != null && mEnFloatingView != null) {
            // Already in this container, so nothing to do; adding it again would throw because a
            // view can have only one parent.
            if (mEnFloatingView.getParent() == container) return this;
            // The bar must leave its old parent before addView can place it in the new one.
            if (mEnFloatingView.getParent() != null) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }

            mContainer = new WeakReference<>(container);
            container.addView(mEnFloatingView);
            return this;
        }

        // Reached when the bar or container is null; only the container is remembered, possibly
        // null, for a later ensureFloatingView.
        mContainer = new WeakReference<>(container);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        String className = activity.getLocalClassName();
        Log.e("className", "detach: activity.getPackageName  " + className);
        // Same exclusion list as attach, so excluded activities never remove a bar they did not
        // add.
        if ("presenter.ui.activity.SplashActivity".equals(className) ||
                "com.lanletro.course.tag.TagDirectionActivity".equals(className) ||
                "com.lanletro.course.tag.TagEducationActivity".equals(className) ||
                "com.lanletro.login.ui.LoginActivity".equals(className) ||
                "com.lanletro.course.question_bank.QuestionActivity".equals(className) ||
                "presenter.ui.activity.FlutterViewActivity".equals(className) ||
                "com.lanletro.boutique_class.ui.activity.PlayDetailActivity".equals(className) ||
                "presenter.ui.activity.VIPWebActivity".equals(className) ||
                "com.lanletro.baselibrary.live.PlayActivity".equals(className)) {
            return this;
        }
        FrameLayout container = getActivityRoot(activity);
        detach(container);
        return this;
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null) {
            if (ViewCompat.isAttachedToWindow(mEnFloatingView)) {
                container.removeView(mEnFloatingView);
            }
        }
        // The reference is cleared only when it still points at this container. If activity B
        // attached before A detached, B's container is kept.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public FloatingMagnetView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView show(boolean isLoading) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            if (mEnFloatingView == null) return;
            mEnFloatingView.onShow(isLoading);
        });
        return this;
    }

    @Override
    public FloatingView customView(FloatingMagnetView customView) {
        // Replaces the bar without attaching it; it appears only once something adds it to a
        // container.
        mEnFloatingView = customView;
        return this;
    }

    @Override
    public FloatingView customView(int customViewId) {
        // Used only when ensureFloatingView builds the bar, so it must be set before the first
        // attach.
        this.mLayoutId = customViewId;
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        // The argument must be a FrameLayout.LayoutParams, or this cast throws.
        mLayoutParams = (FrameLayout.LayoutParams) params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }

        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        // Dropped if the bar has not been built yet.
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }

        return this;
    }

    private void addViewToWindow(View view) {
        FrameLayout container = getContainer();
        // With no container (never attached, or collected), the new bar exists but is not shown.
        if (container == null) return;
        container.addView(view);
    }

    private FrameLayout getContainer() {
        if (mContainer == null) return null;
        return mContainer.get();
    }


    private void ensureFloatingView(ViewGroup.LayoutParams params) {
        // Locking on this makes the null check and the creation one step, so only one bar is ever
        // built.
        synchronized (this) {
            if (mEnFloatingView != null) return;

            // The bar is built from EnContext's context, not from the activity that triggered it.
            mEnFloatingView = new FloatingMagnetView(EnContext.get(), mLayoutId);
            mEnFloatingView.setLayoutParams(params);
            // Starts hidden; the voice screens show it once a lesson plays.
            mEnFloatingView.setVisibility(View.GONE);
            addViewToWindow(mEnFloatingView);
        }
    }


    private FrameLayout.LayoutParams getParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, pinned to the bottom, 120 px above the edge by default.
        params.gravity = Gravity.BOTTOM;
        params.setMargins(0, params.topMargin, 0, 120);
        return params;
    }

    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }

        try {
            // android.R.id.content is the activity's content frame. Any failure here, including
            // the cast, yields null, and attach then records only a null container.
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            return (FrameLayout) contentView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
