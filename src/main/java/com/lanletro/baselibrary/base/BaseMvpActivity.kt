/*
 * Ties a presenter to the activity's lifecycle: it is created and attached in initView, which runs
 * last in onCreate, and detached and cleared in onDestroy. Subclasses overriding initView must
 * call super, or mPresenter stays null.
 */
package com.lanletro.baselibrary.base

/**
 *
 * Description: 网络activity封装
 */
abstract class BaseMvpActivity<V : BaseView, P : BasePresenter<V>> : BaseActivity(), BaseView {

    @get:JvmName("mPresenterValue")
    var mPresenter: P? = null
        protected set
    fun getMPresenter() = mPresenter

    override fun initView() {
        mPresenter = createPresenter()
        // Unchecked cast; a null from createPresenter leaves the screen without a presenter.
        mPresenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
    }

    protected abstract fun createPresenter(): P?

    override fun onError(errMsg: String) {

    }

    override fun showMsg(msg: String) {

    }
}
