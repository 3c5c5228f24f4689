/*
 * Shows a paginated list of courses for the direction tag passed in the arguments, fetched through
 * CourseListPresenter 20 at a time. realLoad requests the first page and the adapter's load-more
 * requests further offsets. Pull-to-refresh, a joined course and login or order events restart
 * from offset 0. isInitData and isRefresh record which kind of request is in flight, so the shared
 * success and error callbacks update the right part of the UI. Tapping a row asks the presenter
 * for the course's meal type to choose a screen, and tapping a row's child view joins the course
 * or routes to login.
 */
package app.course.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ui.BaseLazyFragment
import app.course.CourseItem
import app.course.CourseList
import app.model.order.LoginEvent
import app.model.order.OrderBean
import app.util.UserSession
import com.blankj.utilcode.util.ToastUtils
import com.xiaojinzi.component.impl.Router
import com.lanletro.baselibrary.bean.Response
import com.lanletro.course.CourseAdapter
import com.lanletro.course.DirectionTag
import com.lanletro.course.R
import com.lanletro.course.course_detail.CourseDetailActivity
import com.lanletro.course.course_meal.CourseMealActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import `in`.srain.cube.views.ptr.PtrFrameLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseListFragment :
  BaseLazyFragment<CourseListView, CourseListPresenter>(), CourseListView {

  private lateinit var mCourseAdapter: CourseAdapter

  /**
   * Read from the "tag" argument in initView, and its ID becomes mainId, so the fragment must be
   * built with getInstance before realLoad runs.
   */
  private var tag: DirectionTag? = null
  /**
   * Offset sent with the next request. It is reset to 0 on refresh and advanced by 20 after each
   * successful page.
   */
  private var mStart = 0
  private var mTotal = 0

  /**
   * Tells changeRefreshStatus whether a non-initial response came from pull-to-refresh (true) or
   * load-more (false).
   */
  private var isRefresh = true
  /**
   * True until the first refresh or load-more. While true, results switch the whole page between
   * its content and error states.
   */
  private var isInitData = true

  /**
   * Backing list shared with the adapter. Pages are appended here, and it is cleared only after a
   * successful refresh.
   */
  private var mList: MutableList<CourseItem> = mutableListOf()
  private lateinit var mainId: String
  private lateinit var courseId: String

  override fun createPresenter(): CourseListPresenter {
    return CourseListPresenter()
  }

  override fun initView(view: View) {
    mCourseAdapter = CourseAdapter(
      context,
      mList
    )

    requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
      layoutManager = LinearLayoutManager(activity)
      adapter = mCourseAdapter
    }

    mCourseAdapter.run {
      setEnableLoadMore(true)
      setOnLoadMoreListener(
        { getMoreCourseList() },
        requireView().findViewById(R.id.recyclerView)
      )
      onItemClickListener = object : BaseQuickAdapter.OnItemClickListener{
        override fun onItemClick(
          adapter: BaseQuickAdapter<*, *>,
          view: View,
          position: Int
        ) {
          showLoadingDialog()
          // The answer arrives in getMealTypeSuccess, which dismisses this dialog and picks the
          // screen to open.
          mPresenter?.isMeal(mList[position].lMF_ID,0,0)
        }
      }
      onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener{
        override fun onItemChildClick(
          adapter: BaseQuickAdapter<*, *>,
          view: View,
          position: Int
        ) {
          courseId = mList[position].lMF_ID.toString()
          // When not logged in this opens login, and the LoginEvent handler below later refreshes
          // the list.
          if (!UserSession.getInstance().isLogin()) {
            Router.with(context!!)
              .host("login")
              .path("main")
              .forward()
          } else {
            showLoadingDialog()
            // On success, getOrderIdSuccess refreshes the list and opens the learning screen with
            // courseId.
            mPresenter?.getOrderId(courseId)
          }
        }
      }
    }
    tag = arguments?.getParcelable("tag")
    tag?.let {
      mainId = it.ID
    }
  }

  override fun realLoad() {
    switchLoadingStatus()
    mPresenter?.getCourseList(mainId, 0)
  }

  override fun getCourseListSuccess(course: CourseList<CourseItem>) {
    if (isInitData) {
      switchContentStatus()
    }else
    {
      // This runs before addAll, so on a successful refresh the old rows are cleared first and the
      // new first page replaces them.
      changeRefreshStatus(true)
    }
    // offset of the next page to request
    mStart+=20
    mTotal = course.total
    mList.addAll(course.rows)
    // Also reached when a refresh returns no rows, because the list was just cleared.
    if (mList.isEmpty()) {
      switchEmptyStatus()
      return
    }
    // Example: with total 45, pages of 20, 20 and 5 leave 45 rows, so load-more is switched off
    // after the third page.
    if (mTotal <= mList.size)
      mCourseAdapter.loadMoreEnd()
  }

  override fun getOrderIdSuccess(orderId: Int) {
    dismissLoadingDialog()
    // Reloads from offset 0 so that the list is fetched again after joining.
    onRefreshBegin(null)
    Router.with(this)
      .host("evraLin")
      .path("learnDetail")
      .putString("key_main_id", courseId)
      .forward()
    ToastUtils.showShort("加入成功")
  }

  override fun getOrderIdError(msg: String?) {
    dismissLoadingDialog()
    msg?.let { ToastUtils.showShort(it) }
  }

  override fun getCourseListError(errorMsg: String?) {
    if (isInitData) {
      switchErrorStatus()
    }else {
      // A failed refresh keeps the current rows, because clearData clears the list only on
      // success.
      changeRefreshStatus(false)
    }
  }

  private fun getMoreCourseList() {
    isInitData = false
    isRefresh = false
    mPresenter?.getCourseList(mainId, mStart)
  }

  override fun onRefreshBegin(frame: PtrFrameLayout?) {
    isInitData = false
    isRefresh = true
    mStart = 0
    mPresenter?.getCourseList(mainId, mStart)
  }

  override fun getMealTypeSuccess(
    response: Response<CourseList<CourseItem>>,
    mainId: Int
  ) {
    dismissLoadingDialog()
    // Only listType 0 and 1 navigate. Any other value just closes the dialog.
    when(response.data.listType){
      0 -> {
        go2Detail(mainId)
      }
      1 -> {
        go2Meal(mainId)
      }
    }

  }

  private fun go2Detail(id: Int){
    var intent = Intent(context,
      CourseDetailActivity::class.java)
    intent.putExtra("id",id)
    startActivity(intent)

  }

  private fun go2Meal(id: Int){
    var intent = Intent(context,
      CourseMealActivity::class.java)
    intent.putExtra("id",id)
    startActivity(intent)
  }

  override fun getMealTypeError() {
    dismissLoadingDialog()
  }

  override fun retryOnLoadFailed() {
    realLoad()
  }

  private fun changeRefreshStatus(isRefreshSuccess: Boolean) {
    if (isRefresh) {
      // On the refresh path this stops the pull indicator and drops the old rows on success. The
      // load-more path only finishes the load-more footer.
      endRefresh()
      clearData(isRefreshSuccess)
    } else {
      mCourseAdapter.loadMoreComplete()
    }
  }

  private fun clearData(isRefreshSuccess: Boolean) {
    if (isRefreshSuccess) {
      mList.clear()
    }
  }

  override fun useEventBus(): Boolean {
    return true
  }

  /**
   * Login and order events both trigger a full refresh from offset 0, gated by hasLoadOnce().
   */
  @Subscribe(threadMode = ThreadMode.POSTING)
  fun onEvent(loginEvent: LoginEvent) {
    if (hasLoadOnce()) {
      onRefreshBegin(null)
    }
  }

  @Subscribe
  fun onEvent(event: OrderBean) {
    if (hasLoadOnce()) {
      onRefreshBegin(null)
    }
  }

  companion object {
    /**
     * Stores the tag under "tag", which initView reads to set mainId.
     */
    fun getInstance(tag: DirectionTag): CourseListFragment {
      val fragment = CourseListFragment()
      val bundle = Bundle()
      bundle.putParcelable("tag", tag)
      fragment.arguments = bundle
      return fragment
    }
  }

  override fun attachLayoutRes(): Int {
    return R.layout.fragment_course
  }
}
