// Stand-in for Matisse's Filter (com.zhihu.matisse.filter): the base of the app's size filters; the picker applies them.
package com.zhihu.matisse.filter;

import android.content.Context;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

public abstract class Filter {
    public static final int K = 1024;

    /** Why the picked item is refused, or null when it may be picked. */
    public abstract IncapableCause filter(Context context, Item item);
}
