// Stand-in for the Tencent classroom SDK's camera/mic listener (com.tencent.tcic.observer).
package com.tencent.tcic.observer;

public interface OnVideoStatusChangedListener {
    void onCameraEnable(boolean enable);

    void onMicEnable(boolean enable);
}
