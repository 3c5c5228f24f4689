/*
 * A FrameLayout refresh header that inflates its layout on construction, has Glide play the
 * refresh GIF in the logo ImageView, and adds the inflated view as its child.
 */
package com.lanletro.baselibrary.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanletro.baselibrary.R
import com.bumptech.glide.Glide

class RefreshHeader @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        // attachToRoot is false, so the inflated view comes back unattached and is added
        // explicitly at the end of init.
        val inflate = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.refresh_header_layout, this, false)
        val headImg: ImageView = inflate.findViewById(R.id.ivRefreshLogo)
        Glide.with(context.applicationContext).asGif().load(R.drawable.refresh)
            .into(headImg)
        addView(inflate)
    }

}
