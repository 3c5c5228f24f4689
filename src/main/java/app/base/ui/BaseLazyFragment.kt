/*
 * Delays a subclass's data loading until the first onResume, then calls realLoad exactly once per
 * instance; later resumes only rerun the base behaviour, and hasLoadOnce lets subclasses check the
 * flag.
 */
package app.base.ui

/**
 * 懒加载Fragment
 */
abstract class BaseLazyFragment<in V : MvpView, T : BasePresenter<V>> : BasePresenterFragment<V, T>() {

    /**
     * fragment 首次加载一次真正的加载
     */
    private var mHasLoadOnce: Boolean = false

    override fun onResume() {
        super.onResume()
        tryLoad()
    }

    /**
     * 处理首次加载数据的逻辑
     */
    private fun tryLoad() {
        if (!mHasLoadOnce) {
            realLoad()
            mHasLoadOnce = true
        }
    }

    /**
     * 首次真正加载的方法(只会被调用一次)
     * 建议数据加载写在这个地方
     */
    abstract fun realLoad()

    /**
     * 检测是否已经加载过数据
     */
    fun hasLoadOnce(): Boolean{
        return mHasLoadOnce
    }

}
