// Stand-in for Matisse's Item (com.zhihu.matisse.internal.entity): a picked file, read from its content.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import com.zhihu.matisse.MimeType;
import java.io.IOException;
import java.io.InputStream;

public final class Item {
    public final String mimeType;
    public final long size;
    private final Uri uri;

    private Item(Uri uri, String mimeType, long size) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.size = size;
    }

    /** The file's image type (from its header) and its size in bytes; what can't be read stays null or 0. */
    public static Item valueOf(Context context, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        long size = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            bounds.outMimeType = null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) size += n;
        } catch (IOException | RuntimeException e) {
            size = 0;
        }
        return new Item(uri, bounds.outMimeType, size);
    }

    public Uri getContentUri() {
        return uri;
    }

    public boolean isGif() {
        return MimeType.GIF.toString().equals(mimeType);
    }
}
