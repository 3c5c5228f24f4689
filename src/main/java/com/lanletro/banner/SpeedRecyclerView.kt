/*
 * The banner's RecyclerView: flings at half speed so a swipe moves about one page.
 */
package com.lanletro.banner

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class SpeedRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    override fun fling(velocityX: Int, velocityY: Int) = super.fling(velocityX / 2, velocityY / 2)
}
