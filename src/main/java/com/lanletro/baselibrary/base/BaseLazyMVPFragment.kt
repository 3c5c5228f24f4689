/*
 * Defers data loading to onResume and runs realLoad on the first resume only. Later resumes load
 * again only after forceLoad.
 */
package com.lanletro.baselibrary.base

abstract class BaseLazyMVPFragment<V : BaseView, P : BasePresenter<V>> : BaseMvpFragment<V,P>() {

    private var mHasLoadOnce = false

    private var mForceLoad = false

    override fun onResume() {
        super.onResume()
        tryLoad()
    }

    private fun tryLoad() {
        // For example, the first resume loads; after forceLoad(), the next resume loads once more
        // and clears the flag.
        if (mForceLoad || !mHasLoadOnce) {
            mHasLoadOnce = true
            mForceLoad = false
            realLoad()
        }
    }


    protected fun hasLoadOnce() = mHasLoadOnce

    fun forceLoad() {
        mForceLoad = true
    }


    protected abstract fun realLoad()


}
