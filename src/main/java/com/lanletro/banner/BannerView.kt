/*
 * Horizontal auto-scrolling banner built from a snapping RecyclerView, a page indicator and a
 * Timer. setData must run first: it stores the item count, installs the layout manager, the
 * looping BannerAdapter and the scroll listener, then starts the timer. The timer steps one item
 * forward every period milliseconds after an initial delay. Touch stops it on down and move and
 * restarts it on up. When scrolling settles, the first visible position modulo the item count
 * becomes the indicator position.
 */
package com.lanletro.banner

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.banner.library.R

import java.util.Timer
import java.util.TimerTask

class BannerView : RelativeLayout {
    private val recyclerView : SpeedRecyclerView
    private val indicator : BannerIndicator
    private var mLayoutManager: LinearLayoutManager
    private val onScrollListener : RecyclerView.OnScrollListener
    private  var dataSize: Int = 0
    private var timer: Timer? = null
    private var delay: Int = 0 //延迟
    private var period: Int = 0 //间隔

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view: View = View.inflate(context, R.layout.banner_view, this)
        recyclerView  = view.findViewById(R.id.recyclerView)
        val snapHelper = LinearSnapHelper()
        snapHelper.attachToRecyclerView(recyclerView)
        indicator = view.findViewById(R.id.bannerIndicator)
        mLayoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false)
        initStyle(context, attrs)
        onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Adapter positions run far past the list, so position 8 with 3 items selects
                    // indicator 2. dataSize is set in setData before this listener is added.
                    val position : Int = mLayoutManager.findFirstVisibleItemPosition() % dataSize
                    indicator.position = position
                }
            }
        }
    }

    private fun initStyle(context: Context, attrs: AttributeSet?) {
        val ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        // Values come from XML attributes in milliseconds and fall back to a 2000 ms delay and a
        // 3000 ms period.
        delay = ta.getInt(R.styleable.BannerView_delay, DEFAULT_DELAY)
        period = ta.getInt(R.styleable.BannerView_period, DEFAULT_PERIOD)
        ta.recycle()
    }

    fun setData(context: Context, list: List<Any>, listener: OnBannerPicClickListener) {
        dataSize = list.size
        indicator.number = list.size
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = BannerAdapter(context, list, listener)
        recyclerView.addOnScrollListener(onScrollListener)
        start()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> cancel()
            MotionEvent.ACTION_UP -> start()
            MotionEvent.ACTION_CANCEL -> start()
            MotionEvent.ACTION_MOVE -> cancel()
        }
        return super.dispatchTouchEvent(ev)
    }

    fun start() {
        // The null check keeps repeated ACTION_UP or setData calls from stacking timers. cancel
        // clears the field so that a new Timer can be made.
        if (timer == null) {
            timer = Timer()
            val task: TimerTask = object : TimerTask() {
                override fun run() {
                    if (dataSize > 0) {
                        // The Timer fires on its own thread, so the scroll is posted to the main
                        // thread. A dataSize of 0 skips scrolling until data is set.
                        recyclerView.post {
                            recyclerView.smoothScrollToPosition(mLayoutManager.findFirstVisibleItemPosition() + 1)
                        }
                    }
                }
            }
            timer?.schedule(task, delay.toLong(), period.toLong())
        }
    }

    fun cancel() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, hence the reset to null.
            timer!!.cancel()
            timer = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (dataSize > 0) {
            start()
        }
    }

    override fun onDetachedFromWindow() {
        cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 轮播图点击
     */
    interface OnBannerPicClickListener {
        fun onBannerPicClick(position: Int)
    }

    companion object {
        const val DEFAULT_DELAY = 2000
        const val DEFAULT_PERIOD = 3000
    }
}
