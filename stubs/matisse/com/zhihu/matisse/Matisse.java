// Stand-in for Matisse (com.zhihu.matisse): picks through the system picker (via MatisseActivity, which applies the added
// filters); only the members this app calls.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private static boolean sOriginal;
    /** The filters of the last request, applied by MatisseActivity to what is picked. */
    static List<Filter> sFilters = new ArrayList<>();
    private final Activity mActivity;
    private Set<MimeType> mTypes;
    private int mMax = 1;
    private boolean mOriginal;
    private final List<Filter> mFilters = new ArrayList<>();

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public Matisse choose(Set<MimeType> types, boolean mediaTypeExclusive) {
        mTypes = types;
        return this;
    }

    // Theme, counting, size cap and engine shape Matisse's own gallery; the system picker has its own.
    public Matisse theme(int themeId) {
        return this;
    }

    public Matisse countable(boolean countable) {
        return this;
    }

    public Matisse addFilter(Filter filter) {
        mFilters.add(filter);
        return this;
    }

    public Matisse maxOriginalSize(int mb) {
        return this;
    }

    public Matisse imageEngine(GlideEngine engine) {
        return this;
    }

    public Matisse maxSelectable(int max) {
        mMax = max;
        return this;
    }

    public Matisse originalEnable(boolean enable) {
        mOriginal = enable;
        return this;
    }

    public void forResult(int requestCode) {
        String[] mimes = new String[mTypes.size()];
        int i = 0;
        for (MimeType t : mTypes) mimes[i++] = t.mime;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimes.length == 1 ? mimes[0] : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimes)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMax > 1);
        sOriginal = mOriginal;
        sFilters = new ArrayList<>(mFilters);
        mActivity.startActivityForResult(new Intent(mActivity, MatisseActivity.class).putExtra(MatisseActivity.EXTRA_PICK, intent), requestCode);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /** The system picker returns files unscaled, so this is whether the last request allowed originals. */
    public static boolean obtainOriginalState(Intent data) {
        return sOriginal;
    }
}
