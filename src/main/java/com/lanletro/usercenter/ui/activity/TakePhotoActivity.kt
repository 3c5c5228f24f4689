/*
 * Takes one camera shot and returns it as a file Uri under "result_key_photo" (RESULT_OK), or
 * RESULT_CANCELED when the camera gives nothing. Opened by startForCamera or by the
 * userCenter/take_photo route with key_action = action_camera.
 */
package com.lanletro.usercenter.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.File

class TakePhotoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the activity is being recreated and the camera was already
        // started. Starting it again would open a second capture, so the earlier capture's result
        // still arrives in onActivityResult.
        if (savedInstanceState != null) return
        if (intent.getStringExtra(KEY_ACTION) != ACTION_CAMERA) {
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            finish()
            return
        }
        // No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap in the "data"
        // extra. That bitmap is what onActivityResult saves.
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (intent.getBooleanExtra(KEY_FRONT, false)) {
            camera.putExtra("android.intent.extras.CAMERA_FACING", 1)
        }
        try {
            startActivityForResult(camera, REQUEST_CAMERA)
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe cast yields null when data, its extras or a Bitmap under "data" is missing.
        // That case falls into the RESULT_CANCELED branch.
        val bitmap = data?.extras?.get("data") as? Bitmap
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && bitmap != null) {
            val dir = File(cacheDir, "take_photo").apply { mkdirs() }
            // Naming the file by the current millisecond gives each shot its own file in the cache
            // folder. Two shots in the same millisecond would share a name.
            val file = File(dir, "photo_${System.currentTimeMillis()}.jpg")
            // The JPEG is written at quality 90, and use {} closes the stream even if compress
            // throws.
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setResult(Activity.RESULT_OK, Intent().putExtra(RESULT_KEY_PHOTO, Uri.fromFile(file)))
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        // finish() runs on both branches, so the caller always gets exactly one result per launch.
        finish()
    }

    companion object {
        private const val KEY_ACTION = "key_action"
        private const val ACTION_CAMERA = "action_camera"
        private const val KEY_FRONT = "key_front"
        private const val RESULT_KEY_PHOTO = "result_key_photo"
        /**
         * This code is only for the inner camera request. The caller's own requestCode from
         * startForCamera is what its onActivityResult receives.
         */
        private const val REQUEST_CAMERA = 1

        /** Starts the camera for a result; front asks the camera app for its front lens. */
        fun startForCamera(activity: Activity, requestCode: Int, front: Boolean = false) {
            activity.startActivityForResult(
                Intent(activity, TakePhotoActivity::class.java)
                    .putExtra(KEY_ACTION, ACTION_CAMERA)
                    .putExtra(KEY_FRONT, front),
                requestCode
            )
        }
    }
}
