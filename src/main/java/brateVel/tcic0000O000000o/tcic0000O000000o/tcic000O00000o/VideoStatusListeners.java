/*
 * Fans out camera and microphone on/off notifications to every registered listener through one
 * shared object that itself implements the same listener interface. Callers register with
 * addListener and unregister with removeListener. Each onCameraEnable or onMicEnable call is
 * forwarded to the listeners in the order they were added.
 */
package brateVel.tcic0000O000000o.tcic0000O000000o.tcic000O00000o;

import com.tencent.tcic.observer.OnVideoStatusChangedListener;

import java.util.LinkedList;

/**
 * 音视频状态信息 监听
 */
public class VideoStatusListeners implements OnVideoStatusChangedListener {

    public static volatile VideoStatusListeners instance;

    public LinkedList<OnVideoStatusChangedListener> listeners;

    /**
     * Creates the shared instance lazily, checking once without the lock and again inside the
     * class lock. Because the constructor is public, an instance built directly keeps its own
     * separate list.
     */
    public static VideoStatusListeners getInstance() {
        if (instance == null) {
            synchronized (VideoStatusListeners.class) {
                if (instance == null) {
                    instance = new VideoStatusListeners();
                }
            }
        }
        return instance;
    }

    public VideoStatusListeners() {
        listeners = new LinkedList<>();
    }

    @Override
    public void onCameraEnable(boolean enable) {
        // Iterate over a copy so listeners may unregister during dispatch
        for (OnVideoStatusChangedListener listener : new LinkedList<>(listeners)) {
            listener.onCameraEnable(enable);
        }

    }

    @Override
    public void onMicEnable(boolean enable) {
        // Iterates over a copy, as onCameraEnable does, so a listener that removes itself during
        // the callback does not disturb the loop.
        for (OnVideoStatusChangedListener listener : new LinkedList<>(listeners)) {
            listener.onMicEnable(enable);
        }

    }

    public void removeListener(OnVideoStatusChangedListener listener) {
        listeners.remove(listener);
    }

    public void addListener(OnVideoStatusChangedListener listener) {
        // contains compares with equals, so adding the same listener twice leaves one entry, and
        // that listener is called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

}
