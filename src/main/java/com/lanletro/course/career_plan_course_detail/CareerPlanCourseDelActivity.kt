/*
 * Shows the detail screen for one career-plan course. On start it reads the course id from the
 * launching Intent and asks the presenter for the course detail and for recommended courses. The
 * presenter answers through the view callbacks below. The detail callback fills in the cover,
 * price, join button and catalogue list, and loads the introduction image as a bitmap that is
 * split into strips for a list. The join button and the recommended rows pass login checks before
 * calling the presenter's order-id requests. The isFree and isAlreadyJoin fields, set from the
 * detail response, decide what the button, catalogue taps and EventBus catalogue events do.
 */
package com.lanletro.course.career_plan_course_detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanletro.baselibrary.base.BaseMvpActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil
import com.lanletro.baselibrary.ext.splitVertical
import com.lanletro.baselibrary.ext.loadImageForth
import com.lanletro.baselibrary.live.PlayUtil
import com.lanletro.baselibrary.utils.CommonUtil
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.course.R
import com.lanletro.course.SPCourseDetailModel
import com.lanletro.course.SPCourseModel
import com.lanletro.course.career_plan_fragment.CareerPlanCourseAdapter
import com.lanletro.course.course_series.SeriesIntroduceAdapter
import com.lanletro.course.event.CareerPlanCourseSubItemEvent
import com.lanletro.course.playurlvideo.PlayUrlVideoActivity
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.xiaojinzi.component.impl.Router
import kotlinx.android.synthetic.main.activity_career_plan_coursedel.*
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

class CareerPlanCourseDelActivity:BaseMvpActivity<CareerPlanCourseDelView, CareerPlanCourseDelPresenter>(),
    View.OnClickListener,CareerPlanCourseDelView{
    /**
     * Set in getCourseDetailSuccess, and true only when the current price string is exactly
     * "0.00". onClick reads it to choose between the free-join path and the paid-order path.
     */
    private var isFree=false
    override fun createPresenter(): CareerPlanCourseDelPresenter {
        return CareerPlanCourseDelPresenter()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_career_plan_coursedel
    }
    /**
     * Stays "0" until loadData reads the extra. It is sent to the presenter as an Int for the
     * detail and recommendation requests, and as a String for order requests and order creation.
     */
    private var courseId = "0"
    override fun initView() {
        super.initView()
        loadData()
        mRecommendLoadingView=findViewById(R.id.experience_loading_view)
    }
    private fun loadData(){
        // The loading state stays until a detail callback switches to the content, empty or error
        // state.
        switchLoadingStatus()
        courseId = intent.extras?.get("COURSEID").toString()
        LogUtils.d("loadData==$courseId")
        // toInt needs the extra to be a decimal integer string, such as "12".
        mPresenter?.getCourseDetail(courseId.toInt(),UserConfig.instance.getUserId())
        mPresenter?.getRecommendCourse(courseId.toInt())
        llAsk.setOnClickListener(this)
        tv_join.setOnClickListener(this)
    }
    private lateinit var mIntroduceAdapter: SeriesIntroduceAdapter
    /**
     * The strip height passed to splitVertical is 200 dp converted to pixels. Each call builds a
     * new adapter and layout manager for mRvSeries.
     */
    private fun splitAndShowBitmap(bitmap: Bitmap){
        val parts: List<Bitmap> = bitmap.splitVertical(CommonUtil.dp2px(this,200f))
        LogUtils.e("分割为 ${parts.size} 张 bitmap")
        mIntroduceAdapter = SeriesIntroduceAdapter(parts)
        mRvSeries.layoutManager=LinearLayoutManager(this)
        mRvSeries.adapter=mIntroduceAdapter
    }
    private lateinit var mRecommendAdapter: CareerPlanCourseAdapter
    private val mRecommendList = arrayListOf<SPCourseModel>()
    private lateinit var mRecommendLoadingView:DotLoadingView
    private lateinit var mCourseOutlineAdapter:CourseOutlineAdaper
    /** 是否加入状态 **/
    private var isAlreadyJoin:Boolean=false
    /**
     * When logged in, this shows the loading dialog and hands the row position and adapter to the
     * presenter, so getOrderIdRecommendSuccess can update that row. Otherwise it opens the login
     * route and sends no request.
     */
    private fun checkLogin(list: MutableList<SPCourseModel>, pos:Int, adapter: CareerPlanCourseAdapter) {
        if (UserConfig.instance.isLogin()){
            showLoadingDialog()
            mPresenter?.getOrderIdRecommand(pos,list[pos].COURSEID,adapter)
        }else{
            Router.with(this).host("login").path("main").forward()
        }
    }

    /**
     * Answers checkJoinOrder. A free result marks this course joined through setIsJoin. A paid
     * result opens order creation with this screen's courseId and the returned orderId. The isFree
     * parameter hides the field of the same name, which is left unchanged.
     */
    override fun getOrderIdSuccess(orderId: Int, isFree: Boolean) {
        dismissLoadingDialog()
        if (isFree){//免费课程,加入成功
            setIsJoin(true)
        }else{
            Router.with(this).host("orderCenter").path("createOrder").putString("key_main_id",courseId).putInt("key_order_id",orderId).forward()
        }

    }

    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        // A null message only closes the dialog, with no toast.
        if (null!=msg)ToastUtils.showShort(msg)
    }

    /**
     * The position is the recommended-list row that checkLogin was called for.
     */
    override fun getOrderIdRecommendSuccess(position:Int,mCourseAdapter: CareerPlanCourseAdapter) {
        dismissLoadingDialog()
        mCourseAdapter.updateJoinStatus(position)
        ToastUtils.showShort("加入成功")
    }

    override fun getCourseDetailSuccess(courseDetail: List<SPCourseDetailModel>) {
        dismissLoadingDialog()
        // Only the first element is used. An empty list shows the empty state. A first element
        // with no introduce entries only logs, and the screen keeps its current state.
        if (courseDetail.isEmpty()){
            switchEmptyStatus()
            return
        }
        if (courseDetail[0].introduce == null || courseDetail[0].introduce.isEmpty()) {
            LogUtils.e("getCourseDetailSuccess暂无数据")
        } else{
            switchContentStatus()
            val infoImgUrl:String = courseDetail[0].introduce[0].courseImg//课程封面图
            iv_course_pic.loadImageForth(infoImgUrl)
            val url: GlideUrl? = CommenOpenUtil.buildGlideUrl(
                    courseDetail[0].introduce[0].introduce)//课程介绍图
            // The bitmap skips the memory cache. When it is ready, the content state is shown and
            // the bitmap is split into strips. A failure only logs, so the introduction list stays
            // empty.
            Glide.with(this)
                    .asBitmap()
                    .load(url)
                    .skipMemoryCache(true)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            LogUtils.e("系列课介绍图片加载失败")
                        }
                        override fun onResourceReady(
                                resource: Bitmap, transition: Transition<in Bitmap>?) {
                            switchContentStatus()
                            splitAndShowBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {

                        }
                    })
            // This is a string comparison. "0.00" counts as free and shows the 免费 label. "199.00"
            // counts as paid and shows "¥199.00". "0" or "0.0" would count as paid.
            isFree = if ("0.00" == courseDetail[0].introduce[0].NOW_PRICE) {
                true
            } else {
                false
            }
            val priceTip = if (isFree) "免费" else "¥" + courseDetail[0].introduce[0].NOW_PRICE
            tvNowPrice.text=priceTip
            // An IF_BUY of 1 means joined and shows "去学习". Any other value shows "课程报名".
            setIsJoin(courseDetail[0].introduce[0].IF_BUY==1)
            if (courseDetail[0].catalogue != null && courseDetail[0].catalogue.size > 0) {
                val courseArr=courseDetail[0].catalogue
                // The adapter receives the IF_BUY flag and isAlreadyJoin, which setIsJoin has just
                // set to the same value.
                mCourseOutlineAdapter= CourseOutlineAdaper(courseArr,courseDetail[0].introduce[0].IF_BUY==1,isAlreadyJoin)
                val mLinearLayoutManager = LinearLayoutManager(this)
                recyclerView.layoutManager = mLinearLayoutManager
                recyclerView.adapter = mCourseOutlineAdapter
                // Taps only act on items with a non-empty token. A joined user starts live
                // playback with the item's STU_URL, token and SDKID, plus the course id. Anyone
                // else gets a toast.
                mCourseOutlineAdapter.setOnItemClickListener { _, _, position ->
                    val item=courseArr[position]
                    val token=item.token
                    if (!token.isNullOrEmpty()){
                        if (isAlreadyJoin){
                            PlayUtil().startGSLive(this,item.STU_URL,item.token,courseDetail[0].introduce[0].COURSEID,item.SDKID)
                        }else{
                            ToastUtils.showShort("请先报名课程")
                        }
                    }
                }
            }
        }

    }

    override fun getCourseDetailError() {
        dismissLoadingDialog()
        switchErrorStatus()
    }

    override fun getRecommendCourseSuccess(courseList: MutableList<SPCourseModel>) {
        // An empty list, or getRecommendCourseError, hides the whole recommendation section.
        if (courseList.isEmpty()){
            ll_recommend.visibility = View.GONE
        }else{
            ll_recommend.visibility = View.VISIBLE
            // Both click handlers index mRecommendList by adapter position. After this call it
            // holds the same items as courseList.
            mRecommendList.addAll(courseList)
            mRecommendAdapter = CareerPlanCourseAdapter(this@CareerPlanCourseDelActivity, courseList)
            // Tapping a row opens another instance of this screen for that course. Taps on a child
            // view go to checkLogin for a join.
            mRecommendAdapter.setOnItemClickListener { adapter, view, position ->
                startIntent(this,mRecommendList[position].COURSEID)
            }
            recycler_experience.layoutManager = LinearLayoutManager(this@CareerPlanCourseDelActivity)
            recycler_experience.adapter = mRecommendAdapter
            mRecommendAdapter.setOnItemChildClickListener { adapter, view, position -> checkLogin(mRecommendList,position,mRecommendAdapter) }
        }
    }

    override fun getRecommendCourseError() {
        ll_recommend.visibility = View.GONE
    }
    /** 设置报名状态 **/
    private fun setIsJoin(isJoin:Boolean){
        isAlreadyJoin=isJoin
        tv_join.text=if (isJoin)"去学习" else "课程报名"
    }

    override fun onClick(v: View?) {
        when (v) {
            llAsk -> {
                Router.with(this).host("userCenter").path("kf").putString("url", CommonUtil.getK53Url()).forward()
            }
            //免费课程直接加入，收费课程未参加则去购买 已参加则去听课
            tv_join ->  {
               if (isFree||isAlreadyJoin){
                   if ("去学习"==tv_join.text){
                       setMsg()
                   }else{
                       //免费课加入课程
                       checkJoinOrder(true)
                   }
               }else{
                   checkJoinOrder(false)
               }
            }
        }
    }

    /**
     * The handler holds the activity only weakly, and onDestroy clears its queue.
     */
    var mHandler: MyHandler = MyHandler(this)
    /* 发送消息，滚动到课程大纲位置 */
    private fun setMsg() {
        //获取消息
        val m = Message.obtain()
        //将消息放到消息队列中
        mHandler.sendMessage(m)
    }

    class MyHandler(context: Activity) : Handler() {
        var reference: WeakReference<Activity> = WeakReference<Activity>(context)
        override fun handleMessage(msg: Message) {
            val activity = reference.get()
            // If the activity has already been collected, the message is ignored.
            if (activity != null) {
                // The scroll target is the list's vertical scroll range plus the heights of the
                // cover image, tv_outline and tv_jianjie. For example, a range of 1000 gives top
                // 1000. With heights of 400, 50 and 50, the view scrolls to 1500.
                val top= activity.mRvSeries.computeVerticalScrollRange()
                LogUtils.d("recyclerView.top==$top///"+activity.iv_course_pic.measuredHeight)
                activity.scrollview.smoothScrollTo(0,top+ activity.iv_course_pic.measuredHeight + activity.tv_outline.measuredHeight + activity.tv_jianjie.measuredHeight)
                ToastUtils.showShort("请在【课程大纲】中点击观看课程")
            }
        }
    }
    /**
     * The isFree argument tells the presenter which kind of order to request. A user who is not
     * logged in is sent to the login route, and no request is made.
     */
    private fun checkJoinOrder(isFree:Boolean){
        if (UserConfig.instance.isLogin()){
            showLoadingDialog()
            mPresenter?.getOrderId(courseId,isFree)
        }else{
            simpleRouterJump("login","main")
        }
    }

    private fun simpleRouterJump(host: String, path: String) {
        Router.with(this).host(host).path(path).forward()
    }
    companion object CREATOR{
        private const val COURSEID  = "COURSEID"
        /**
         * The extra key matches the one loadData reads.
         */
        fun startIntent(context: Context, courseId:String) {
            val intent = Intent(context, CareerPlanCourseDelActivity::class.java).apply {

                putExtra("COURSEID", courseId)
            }
            context.startActivity(intent)
        }
    }
    /**
     * Catalogue-item events arrive here. A user who has joined, or an item whose FREE is "1",
     * plays the item's URL. The check isEmpty()!=false is true for both a null URL and an empty
     * URL, and either case shows a toast instead. Anyone else is told to enroll first.
     */
    @Subscribe
    fun onEvent(event: CareerPlanCourseSubItemEvent){
        when{
            //已参加或者为试听课程
           isAlreadyJoin||"1"==event.catalogueArrItem.FREE->{
               if (event.catalogueArrItem.URL?.isEmpty()!=false){
                   ToastUtils.showShort("暂无播放链接，请联系老师")
               }else{
                   PlayUrlVideoActivity.startIntent(this,event.catalogueArrItem.URL,event.catalogueArrItem.TITLE)
               }
           }
            else->ToastUtils.showShort("请先报名")
        }
    }
    /**
     * Returning true opts this screen into EventBus delivery, which onEvent relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes any scroll message still queued, so it does not run after the screen is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }

}
