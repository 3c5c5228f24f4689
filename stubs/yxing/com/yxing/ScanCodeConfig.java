// Stand-in for YXing's ScanCodeConfig (com.yxing): only createQRcodeWithLogo, encoded with ZXing.
package com.yxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import java.util.HashMap;
import java.util.Map;

public class ScanCodeConfig {
    /**
     * A size x size QR code of content in codeColor on bgColor, with logo scaled to logoWidth x logoHeight
     * in the middle, its corners rounded by logoRadius, on a bgColor border logoBorder wide. Null if it can't be encoded.
     */
    public static Bitmap createQRcodeWithLogo(String content, int size, int codeColor, int bgColor, Bitmap logo,
                                              int logoWidth, int logoHeight, int logoRadius, int logoBorder) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? codeColor : bgColor;
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        if (logo == null) return bitmap;
        Canvas canvas = new Canvas(bitmap);
        float left = (size - logoWidth) / 2f, top = (size - logoHeight) / 2f;
        RectF rect = new RectF(left, top, left + logoWidth, top + logoHeight);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (logoBorder > 0) {
            paint.setColor(bgColor);
            RectF frame = new RectF(rect);
            frame.inset(-logoBorder, -logoBorder);
            canvas.drawRoundRect(frame, logoRadius + logoBorder, logoRadius + logoBorder, paint);
        }
        Path clip = new Path();
        clip.addRoundRect(rect, logoRadius, logoRadius, Path.Direction.CW);
        canvas.clipPath(clip);
        canvas.drawBitmap(logo, null, rect, paint);
        return bitmap;
    }
}
