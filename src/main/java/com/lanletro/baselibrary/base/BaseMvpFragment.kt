/*
 * Creates and attaches the presenter in onCreate, before any view exists, and detaches it in
 * onDestroy rather than onDestroyView. The presenter therefore survives the cached view being
 * detached and reattached.
 */
package com.lanletro.baselibrary.base

import android.os.Bundle

abstract class BaseMvpFragment<V : BaseView, P : BasePresenter<V>> : BaseFragment(), BaseView {

    @get:JvmName("mPresenterValue")
    var mPresenter: P? = null
        protected set
    fun getMPresenter() = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = createPresenter()
        // Unchecked cast; a null from createPresenter leaves mPresenter null.
        mPresenter?.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detachView()
        mPresenter = null
    }

    abstract fun createPresenter(): P?

    override fun onError(errMsg: String) {

    }

    override fun showMsg(msg: String) {

    }
}
