/*
 * Scans a QR code and hands its text to the PC log-in confirmation (userCenter/scanconfirmLogin,
 * extra "result"). No camera is driven here: the code is read from a picture the user picks, and
 * decoded with ZXing.
 */
package com.lanletro.baselibrary.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.xiaojinzi.component.impl.Router

class QRCodeScanActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker opens as soon as the activity starts, and the activity shows no layout while
        // it waits for onActivityResult.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the user backs out, data is null, so nothing is decoded and text stays null.
        val text = data?.data?.let { decode(it) }
        if (text.isNullOrEmpty()) {
            // The toast appears only when a picture came back but no code could be read from it; a
            // cancel closes without a message.
            if (resultCode == RESULT_OK) ToastUtils.showShort("未识别到二维码")
        } else {
            Router.with(this).host("userCenter").path("scanconfirmLogin").putString("result", text).forward()
            // The caller also gets the decoded text back under "result" with RESULT_OK, and a
            // failed scan sets no result.
            setResult(RESULT_OK, Intent().putExtra("result", text))
        }
        // Every path ends here, so one pick is all the activity handles.
        finish()
    }

    private fun decode(uri: android.net.Uri): String? = try {
        // A file that cannot be decoded as a picture leaves bitmap null, and reading its width
        // then throws into the catch.
        val bitmap = contentResolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
        // The array holds one ARGB int per pixel, row after row, so 1080 by 1920 needs 2,073,600
        // entries.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        // QRCodeReader throws when the picture holds no readable code, and any exception here
        // returns null.
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    } catch (e: Exception) {
        null
    }

    companion object {
        private const val PICK = 1
    }
}
