/*
 * Shows a recommendation screen: a rotating banner plus two paged course lists, one for trial
 * courses and one for featured courses. A presenter fills them and calls back through
 * RecommendView. Course loading starts from the lazy first load, a pull-to-refresh, a retry, or a
 * login or order event. Each of these requests getCourseList, and its success rebuilds both
 * adapters. "Look more" taps advance a per-list offset by the page size and append the returned
 * page. Tapping a course asks the presenter for its type and opens a detail or package screen,
 * while tapping an item's child view enrols after a login check.
 */
package course.recommend

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseLazyFragment
import com.app.base.ext.tmpSp
import app.course.BannerItem
import app.course.CourseItem
import app.course.CourseList
import app.model.order.LoginEvent
import app.model.order.OrderBean
import app.util.UserSession
import com.lanletro.banner.BannerView
import com.lanletro.baselibrary.bean.Response
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanletro.baselibrary.widgets.DotLoadingView
import com.lanletro.course.CourseAdapter
import com.lanletro.course.R
import com.lanletro.course.course_detail.CourseDetailActivity
import com.lanletro.course.course_meal.CourseMealActivity
import com.navigation.router.core.Router
import com.google.gson.reflect.TypeToken
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Intent

class RecommendFragment : BaseLazyFragment<RecommendView, RecommendCoursePresenter>(), RecommendView ,
    View.OnClickListener {

    private lateinit var experienceLoadingView: DotLoadingView //体验课加载动画
    private lateinit var boutiqueLoadingView: DotLoadingView //精选课加载动画
    /**
     * Set on every pull-to-refresh; while it is set, the next course-list result clears both lists
     * and resets both offsets to 0 instead of appending.
     */
    private var isRefresh = true //是否从下拉刷新触发
    private lateinit var mExperienceAdapter: CourseAdapter
    private lateinit var mBoutiqueAdapter: CourseAdapter
    private var mBoutiqueTotal: Int = 0 //精选课程总数
    /**
     * Offset of the last requested featured page; it moves forward by limit on each "look more"
     * tap and back by limit when that request fails.
     */
    private var mBoutiqueStart: Int = 0
    private var mExperienceTotal = 0 //体验课程总数
    private var mExperienceStart = 0  //体验课程请求的起始位置
    private val limit = 3 //一页请求N条数据
    private var mExperienceList: MutableList<CourseItem> = ArrayList() //体验课程
    private var mBoutiqueList: MutableList<CourseItem> = ArrayList()  //精选课程
    /**
     * lateinit, so it must be assigned in checkLogin before getOrderIdSuccess reads it, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var courseId:String //要报名的课程id

    override fun attachLayoutRes(): Int = R.layout.fragment_recommend

    override fun createPresenter(): RecommendCoursePresenter = RecommendCoursePresenter()

    /**
     * The banner is requested only here, so refresh and retry reload the course lists but not the
     * banner.
     */
    override fun initView(view: View) {
        mPresenter?.getBannerList()
        experienceLoadingView = view.findViewById(R.id.experience_loading_view)
        boutiqueLoadingView = view.findViewById(R.id.boutique_loading_view)
        requireView().findViewById<TextView>(R.id.tvLookMoreExperience).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).setOnClickListener(this)
    }


    /**
     * Lazy-load entry point from the base fragment; it shares startGetData with retryOnLoadFailed.
     */
    override fun realLoad() {
        startGetData()
    }


    private fun startGetData() {
        // Enters the loading state first, so the course-list callbacks can later replace it with
        // content, empty or error.
        switchLoadingStatus()
        mPresenter?.getCourseList()
    }

    override fun getBannerListSuccess(banner: Response<CourseList<BannerItem>>) {
        // Empty rows are handled like a failed request: the cached JSON under key "banner" is
        // shown, or the banner is hidden when nothing is cached. Only a status-200, non-empty
        // result overwrites the cache, so a non-200 result that has rows leaves the banner as it
        // was.
        if (banner.data.rows.isEmpty()) {   //为空时从缓存中取出数据
            val localBannerData = getBannerDataFromLocal()
            if (TextUtils.isEmpty(localBannerData)){
                requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.GONE
            } else {
                initBanner(jsonToList(localBannerData))
            }

            return
        }
        if (banner.status == 200 && !banner.data.rows.isEmpty()) {
            // The rows are serialized with Gson so jsonToList can rebuild the same list from the
            // cache later.
            val json = GsonUtils.toJson(banner.data.rows)
            tmpSp(this).put("banner",json)
            initBanner(banner.data.rows)
        }
    }

    override fun getBannerListError() {
        // Uses the same cache fallback as the empty-rows case in getBannerListSuccess.
        val bannerJson = getBannerDataFromLocal()
        if (TextUtils.isEmpty(bannerJson)) { //如果为空
            requireView().findViewById<BannerView>(R.id.bannerView).visibility = View.GONE
            return
        }
        val mList = jsonToList(bannerJson)   //不为空则取缓存数据
        initBanner(mList)
    }

    //将json字符串转为list
    private fun jsonToList(bannerJson:String):List<BannerItem>{
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build BannerItem objects rather than untyped maps.
        val listType = object : TypeToken<List<BannerItem>>(){}.type
        return GsonUtils.fromJson<List<BannerItem>>(bannerJson,listType)
    }

    //从本地存储中取出banner列表
    private fun getBannerDataFromLocal():String{
        // Reads the key written in getBannerListSuccess.
        return tmpSp(this).getString("banner")
    }

    private fun initBanner(mBannerPicList:List<BannerItem>) { //banner数据
        // URLs are added in item order, so a click position indexes straight back into
        // mBannerPicList to get the course id for go2Detail.
        val urlList = arrayListOf<String>()
        mBannerPicList.forEach { mBannerItem ->
            val url = "http://banner-images.example/${mBannerItem.BG_FILE}"
            urlList.add(url)
        }
        requireView().findViewById<BannerView>(R.id.bannerView).apply {
            setData(mActivity, urlList, object : BannerView.BannerClickListener {
                override fun onBannerPicClick(position: Int) {
                    go2Detail(mBannerPicList[position].LMF_ID)
                }
            })
        }
    }


    //查看更多按钮点击事件
    override fun onClick(v: View?) {
        // Buttons are matched by reference against the views found by id. Each tap hides its
        // button so it cannot be tapped again while loading, and advances the offset before the
        // request: with limit 3, the first tap asks from 3 and the next from 6. The matching
        // success or error callback shows the button again.
        if (v == requireView().findViewById<TextView>(R.id.tvLookMoreExperience)) {
            val view = requireView().findViewById<TextView>(R.id.tvLookMoreExperience)
            view.visibility = View.GONE
            experienceLoadingView.startAnimation() //加载更多体验课程时展示动画
            mExperienceStart += limit
            mPresenter?.getMoreExperienceList(mExperienceStart)
        } else if (v == requireView().findViewById<TextView>(R.id.tvLookMoreBoutique)) {
            val view = requireView().findViewById<TextView>(R.id.tvLookMoreBoutique)
            view.visibility = View.GONE
            boutiqueLoadingView.startAnimation()//加载更多精选课程时展示动画
            mBoutiqueStart += limit
            mPresenter?.getMoreBoutiqueList(mBoutiqueStart)
        }
    }

    /**
     * Also called with null by getOrderIdSuccess and both event handlers; it re-requests only the
     * course lists.
     */
    override fun onRefreshBegin(frame: PtrFrameLayout?) {
        isRefresh = true
        mPresenter?.getCourseList()
    }

    /**
     * Runs on the first load and on every refresh. It rebuilds both adapters and their listeners
     * each time, and the "look more" callbacks use these adapters, so this must have run first.
     */
    override fun getCourseListSuccess(experienceList: CourseList<CourseItem>, boutiqueList: CourseList<CourseItem>) {
        if (isRefresh) {
            mExperienceList.clear()
            mBoutiqueList.clear()
            mExperienceStart = 0
            mBoutiqueStart = 0
            endRefresh()
        }
        mExperienceList.addAll(experienceList.rows)
        mBoutiqueList.addAll(boutiqueList.rows)
        if (mExperienceList.size == 0){
            requireView().findViewById<LinearLayout>(R.id.ll_experience).visibility = View.GONE
        }
        if (mBoutiqueList.size == 0){
            requireView().findViewById<LinearLayout>(R.id.ll_boutique).visibility = View.GONE
        }
        mExperienceTotal = experienceList.total
        // Hides the button once everything is loaded: with a total of 3 and 3 rows loaded, 3 <= 3
        // hides it, while a total of 5 keeps it.
        if (mExperienceTotal <= mExperienceList.size) {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.GONE
        }
        // The empty state is used only when both sections are empty; one non-empty section is
        // enough to show content.
        if (mExperienceList.size == 0 && mBoutiqueList.size == 0){
            switchEmptyStatus()
        }else{
            switchContentStatus()
        }
        mExperienceAdapter = CourseAdapter(activity?.applicationContext, mExperienceList)
        // A whole-item tap asks the presenter for the course type; getMealTypeSuccess or
        // getMealTypeError closes the dialog shown here.
        mExperienceAdapter.setOnItemClickListener { adapter, view, position ->
            showLoadingDialog()
            mPresenter?.isMeal(mExperienceList[position].LMF_ID, 0, 0)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_experience).let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = mExperienceAdapter
        }

        // Child-view taps go to enrolment through checkLogin instead.
        mExperienceAdapter.setOnItemChildClickListener { adapter, view, position ->
            checkLogin(mExperienceList, position)
        }

        mBoutiqueTotal = boutiqueList.total
        if (mBoutiqueTotal <= mBoutiqueList.size) { //如果精选课程已触底
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.GONE //查看更多按钮消失
        }
        mBoutiqueAdapter = CourseAdapter(activity?.applicationContext, mBoutiqueList)
        mBoutiqueAdapter.setOnItemClickListener { adapter, view, position ->
            showLoadingDialog()
            mPresenter?.isMeal(mBoutiqueList[position].LMF_ID, 0, 0)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_boutique).let {
            it.layoutManager = LinearLayoutManager(activity)
            it.adapter = mBoutiqueAdapter
        }

        mBoutiqueAdapter.setOnItemChildClickListener { adapter, view, position ->
            checkLogin(mBoutiqueList, position)
        }
    }

    private fun checkLogin(mList:List<CourseItem>, position:Int) {
        // Saves the id first so getOrderIdSuccess can pass it on. Without a login the user is
        // routed to the login screen; the later LoginEvent only reloads the lists.
        courseId = mList[position].LMF_ID.toString()
        if (!UserSession.getInstance().isLogin())
            Router.with(context!!).host("login").path("main").forward()
        else {
            showLoadingDialog()
            mPresenter?.getOrderId(courseId)
        }
    }

    override fun getCourseListError(msg:String?) {
        // The error state replaces the lists, and retryOnLoadFailed reloads from startGetData.
        switchErrorStatus()
    }

    override fun getOrderIdSuccess(orderId: Int) {
        dismissLoadingDialog()
        // Reloads both lists, then opens the learning page with the courseId that checkLogin
        // stored.
        onRefreshBegin(null)
        Router.with(this).host("evraLin").path("learnDetail")
            .putString("key_main_id", courseId).forward()
        ToastUtils.showShort("加入成功")
    }

    override fun getOrderIdError(msg: String?) {
        dismissLoadingDialog()
        msg?.let { ToastUtils.showShort(it) }
    }

    //更多体验课程
    override fun getExperienceListSuccess(list: List<CourseItem>) {
        experienceLoadingView.stopAnimation()
        // The button reappears only while the end of the requested page is below the server total.
        // For example, with a total of 7 and an offset of 6, it stays hidden.
        if (mExperienceStart + limit < mExperienceTotal) {
            requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility =
                View.VISIBLE
        }
        mExperienceList.addAll(list)
        mExperienceAdapter.notifyDataSetChanged()
    }

    /**
     * Moves the offset back so the next tap re-requests the same page: from 3, an error returns it
     * to 0, and the next tap asks for 3 again.
     */
    override fun getExperienceListError() {
        experienceLoadingView.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvLookMoreExperience).visibility = View.VISIBLE
        mExperienceStart -= limit
    }

    //更多精选课程
    override fun getBoutiqueListSuccess(list: List<CourseItem>) {
        boutiqueLoadingView.stopAnimation()
        // Same rule as the trial list: with a total of 8 and an offset of 3, 3 + 3 < 8 shows the
        // button again.
        if (mBoutiqueStart + limit < mBoutiqueTotal) {
            requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility =
                View.VISIBLE
        }
        mBoutiqueList.addAll(list)
        mBoutiqueAdapter.notifyDataSetChanged()
    }

    override fun getBoutiqueListError() {
        // Restores the button and offset in the same way as getExperienceListError.
        boutiqueLoadingView.stopAnimation()
        requireView().findViewById<TextView>(R.id.tvLookMoreBoutique).visibility = View.VISIBLE
        mBoutiqueStart -= limit
    }

    override fun getMealTypeSuccess(response: Response<CourseList<CourseItem>>, mainId: Int) {
        dismissLoadingDialog()
        // listType 0 opens the course detail and 1 the package screen; any other value only closes
        // the dialog, with no navigation.
        when(response.data.listType){
            0 -> {
                //课程详情页面
                go2Detail(mainId)
            }
            1 -> {
                go2Meal(mainId)
            }
        }
    }

    override fun getMealTypeError() {
        dismissLoadingDialog()
        ToastUtils.showShort("判断类型失败,请重试")
    }

    override fun retryOnLoadFailed() {
        startGetData()
    }

    private fun go2Detail(id:Int) {
        // Both target screens receive the course id under the extra key "id".
        val intent = Intent(context, CourseDetailActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    private fun go2Meal(id:Int){
        val intent = Intent(context, CourseMealActivity::class.java)
        intent.putExtra("id", id)
        startActivity(intent)
    }

    /**
     * Registers this fragment with EventBus so the two onEvent handlers below receive posts.
     */
    override fun useEventBus() = true

    /**
     * POSTING runs the handler on the thread that posted the event; a login reloads the lists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(loginEvent: LoginEvent) {
        onRefreshBegin(null)
    }

    /**
     * Default thread mode; any posted OrderBean reloads the lists.
     */
    @Subscribe
    fun onEvent(event: OrderBean) {
        onRefreshBegin(null)
    }

    override fun onResume() {
        // Rotation runs only while the fragment is resumed and is cancelled in onPause, so the
        // banner does not cycle in the background.
        super.onResume()
        LogUtils.e("开始轮播banner")
        requireView().findViewById<BannerView>(R.id.bannerView).start()
    }

    override fun onPause() {
        super.onPause()
        LogUtils.e("暂停轮播banner")
        requireView().findViewById<BannerView>(R.id.bannerView).cancel()
    }
}
