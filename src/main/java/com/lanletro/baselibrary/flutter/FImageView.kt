/*
 * Displays a remote image: an AppCompat image view whose setUrl passes the URL to Glide, which
 * loads it into this same view.
 */
package com.lanletro.baselibrary.flutter

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lanletro.baselibrary.base.BaseApplication
import com.bumptech.glide.Glide

class FImageView @JvmOverloads constructor(
    context: Context = BaseApplication.context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :  AppCompatImageView(context, attrs, defStyleAttr)  {

    fun setUrl(url:String){
        Glide.with(this).load(url).into(this)
    }
}
