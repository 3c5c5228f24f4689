/*
 * Opens a full-screen image preview. start() converts the address and passes it in the "JDID"
 * extra, and onCreate hands that address to the loadImageForth extension on the layout's
 * ImageView.
 */
package com.lanletro.signed.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.signed.R

class SignPreviewPictureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signed_preview_image)
        val url = intent.getStringExtra("JDID")
        // Without the extra, no image is loaded and the view stays empty.
        url?.let {
            val imageView = findViewById<ImageView>(R.id.imageView)
            imageView.loadImageForth(url)
        }

    }

    companion object {

        @JvmStatic
        fun start(context: Context, url: String) {
            // The address is converted here before launch, so onCreate uses the extra as it
            // stands.
            context.startActivity(
                Intent(context, SignPreviewPictureActivity::class.java)
                    .putExtra("JDID", CommenOpenUtil.convertUrl(url))
            )
        }
    }
}
