/*
 * Shows one image full screen. It takes the "url" extra and loads it into the single ImageView
 * through loadImageForth, passing the award_medal drawable along with it.
 */
package com.lanletro.classapp.presenter.ui.activity

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.classapp.R

class PreviewPictureActivity: AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_preview_image)
		initView()
	}

	fun initView() {
		// A missing extra becomes an empty string rather than null.
		val url = this.intent.getStringExtra("url") ?: ""
		findViewById<ImageView>(R.id.imageView).loadImageForth(
			url,
			R.drawable.award_medal
		)
	}
}
