/*
 * Shows a horizontal, snapping RecyclerView backed by the endlessly repeating adapter, plus a page
 * indicator, and auto-advances it one page per period on a Timer. setData must be called before
 * anything scrolls: it records dataSize, attaches the layout manager, adapter and scroll listener,
 * then starts the timer. Touching the view stops the timer and lifting the finger, or a
 * cancelled gesture, starts a new one; leaving the window stops it and coming back restarts it.
 * Once scrolling settles, the scroll listener maps the first visible position back into the
 * data range to move the indicator.
 */
package com.lanletro.pointsmall.widget.banner

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.lanletro.banner.BannerIndicator as PLBannerIndicator
import com.lanletro.banner.SpeedRecyclerView as PLSpeedRecyclerView
import com.lanletro.pointsmall.R

import java.util.Timer
import java.util.TimerTask

/**
 * 类描述：广告view
 */
class PLBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): RelativeLayout(context,attrs,defStyleAttr) {

    /**
     * Non-null only while auto-scroll runs, and start and cancel use it as the on/off flag, so at
     * most one timer exists at a time.
     */
    private var timer  : Timer? = null
    private var delay = 0
    private var period = 0
    private var dataSize = 0

    private val recyclerView: PLSpeedRecyclerView //Recycler控件，用于装载item
    private val indicator: PLBannerIndicator // 指示器
    private var mLayoutManager:LinearLayoutManager

    init {
        val view = inflate(context,R.layout.layout_pl_banner_view,this)
        recyclerView = view.findViewById(R.id.recyclerView)
        //让Recycler对齐，标志着像ViewPager一样可以滑动一页一页
        val linearSnapHelper = LinearSnapHelper()
        linearSnapHelper.attachToRecyclerView(recyclerView)
        //指示灯
        indicator = view.findViewById(R.id.bannerIndicator)
        //初始化layoutManager
        mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        //设置一些属性
        initStyle(context, attrs)
    }

    companion object{
        // 默认滚动时间间隔
        const val DEFAULT_PERIOD = 3000
        // 默认播放滚动动画延时时间
        const val DEFAULT_DELAY = 2000
    }

    /**
     * 初始化滚动属性
     */
    private fun initStyle(
        context: Context,
        attrs: AttributeSet?
    ) {
        //TypeArray存放着一组属性，可以用 recycle方法回收。
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView)
        // Both values are milliseconds handed to Timer.schedule, and the defaults apply when the
        // layout does not set the attribute.
        delay = typedArray.getInt(R.styleable.BannerView_delay, DEFAULT_DELAY)
        period = typedArray.getInt(R.styleable.BannerView_period, DEFAULT_PERIOD)
        typedArray.recycle()
    }

    /**
     * 监听Recycler控件滚动的状态。滚动结束后，将指示灯定位到当前的一页
     */
    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // With 4 pages, settling on adapter position 9 lights indicator 9 % 4 = 1.
                val position = mLayoutManager.findFirstVisibleItemPosition() % dataSize
                indicator.position = position
            }
        }
    }

    /**
     * 设置数据进来
     */
    fun setData(context: Context,data:List<Any>,onBannerPicClickListener: OnBannerPicClickListener){
        dataSize = data.size
        //如果小于等于一个item就不显示indicator
        if (data.isEmpty() || data.size == 1) {
            indicator.visibility = GONE
        }
        //设置indicator的位置数量
        indicator.number = data.size
        //设置Recycler
        recyclerView.layoutManager = mLayoutManager
        //设置Adapter
        recyclerView.adapter = PLBannerAdapter(context,data,onBannerPicClickListener)
        recyclerView.addOnScrollListener(onScrollListener)
        start()
    }


    /**
     * 触摸时暂停自动滚动，抬起后重新开始
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> cancel()
            MotionEvent.ACTION_MOVE -> cancel()
            MotionEvent.ACTION_UP -> {
                // start does nothing while a timer already exists, so repeated UP events add no
                // extra timers.
                start()
            }
            MotionEvent.ACTION_CANCEL -> start()
            else -> {
            }
        }
        return super.dispatchTouchEvent(event)
    }

    fun start() {
        if (timer == null) {
            timer = Timer()
            //执行定时任务
            val timerTask = object : TimerTask() {
                override fun run() {
                    // For empty or single-page data the timer keeps ticking but never scrolls.
                    if (dataSize > 1){
                        // The Timer fires on its own thread, so the scroll is posted to the main
                        // thread. Moving to the next adapter position never wraps back to 0
                        // because the adapter count is Int.MAX_VALUE, and the snap helper settles
                        // the page.
                        recyclerView.post {
                            recyclerView.smoothScrollToPosition(mLayoutManager.findFirstVisibleItemPosition() + 1)
                        }
                    }
                }
            }
            // The first tick comes after delay, then one every period, so with the defaults the
            // ticks fall at 2 s, 5 s and 8 s.
            timer?.schedule(timerTask,delay.toLong(),period.toLong())
        }
    }

    fun cancel(){
        if (timer != null) {
            // A cancelled Timer cannot take new tasks, so the reference is cleared and the next
            // start builds a fresh one.
            timer?.cancel()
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
     * Receives the data index of the tapped page, already reduced by the adapter's remainder.
     */
    interface OnBannerPicClickListener{
        fun onBannerPicClick(position: Int)
    }

}
