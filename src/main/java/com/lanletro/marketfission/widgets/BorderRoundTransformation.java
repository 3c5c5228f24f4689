/*
 * Glide transformation: rounds the corners named in the corner mask (1 top-left, 2 top-right,
 * 4 bottom-left, 8 bottom-right) inside a margin and draws a border of the given width and colour.
 */
package com.lanletro.marketfission.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class BorderRoundTransformation extends BitmapTransformation {
    /**
     * The corners field is a bit mask. A set bit keeps that corner rounded, and a clear bit
     * squares it again.
     */
    private final int radius, margin, borderWidth, borderColor, corners;

    public BorderRoundTransformation(Context context, int radius, int margin, int borderWidth, int borderColor, int corners) {
        this.radius = radius;
        this.margin = margin;
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
        this.corners = corners;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        int w = source.getWidth(), h = source.getHeight();
        Bitmap out = pool.get(w, h, Bitmap.Config.ARGB_8888);
        out.setHasAlpha(true);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The drawing area is inset by margin on every side: a 200×100 source with margin 10 gives
        // the rect 10,10 to 190,90. The shader maps source pixels at their own coordinates, so the
        // margin crops the image edges instead of scaling the image.
        RectF r = new RectF(margin, margin, w - margin, h - margin);
        canvas.drawRoundRect(r, radius, radius, paint);
        // For each clear bit, a radius-sized square of the same shader is painted over that
        // corner, filling it back to a right angle. For example, corners = 3 keeps only the two
        // top corners rounded.
        if ((corners & 1) == 0) canvas.drawRect(r.left, r.top, r.left + radius, r.top + radius, paint);
        if ((corners & 2) == 0) canvas.drawRect(r.right - radius, r.top, r.right, r.top + radius, paint);
        if ((corners & 4) == 0) canvas.drawRect(r.left, r.bottom - radius, r.left + radius, r.bottom, paint);
        if ((corners & 8) == 0) canvas.drawRect(r.right - radius, r.bottom - radius, r.right, r.bottom, paint);
        // A border width of zero or less skips the border entirely.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the rect. A width of 4 insets it by 2.
            r.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(r, radius, radius, border);
        }
        return out;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every configured value goes into the key, so transformations with different settings
        // never share a disk cache entry.
        String key = "BorderRound" + radius + "," + margin + "," + borderWidth + "," + borderColor + "," + corners;
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }
}
