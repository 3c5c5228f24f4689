/*
 * Ties a presenter to the fragment lifecycle: it is created and attached in onCreate after the
 * base setup, and detached and cleared in onDestroy after the base teardown. The unchecked cast to
 * V holds only if the subclass implements V. showMsg and onError are empty defaults.
 */
package app.base.ui

import android.os.Bundle

/**
 * 已实现MVP结构的BaseFragment
 */
abstract class BasePresenterFragment<in V : MvpView, P : BasePresenter<V>> : BaseFragment(), MvpView {
    var mPresenter: P? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mPresenter = createPresenter()
        mPresenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
    }

    /**
     * MVP架构中的ViewCreator，用于创建Presenter
     */
    abstract fun createPresenter(): P

    override fun showMsg(msg: String) {
    }

    /**
     * 请求接口失败
     * @param errMsg
     */
    override fun onError(errMsg: String?) {
    }

}
