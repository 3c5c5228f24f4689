// Stand-in for Matisse's IncapableCause (com.zhihu.matisse.internal.entity): why a picked item is refused, shown as a toast.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public final class IncapableCause {
    public static final int DIALOG = 0x01;
    private final String mMessage;

    public IncapableCause(int form, String message) {
        mMessage = message;
    }

    public static void handleCause(Context context, IncapableCause cause) {
        Toast.makeText(context, cause.mMessage, Toast.LENGTH_SHORT).show();
    }
}
