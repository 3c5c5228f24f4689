/*
 * Extends BaseView with a loading dialog and page-state switches. Implementers must supply every
 * member except the three no-op loading and error hooks.
 */
package com.lanletro.signed

import com.lanletro.baselibrary.base.BaseView

interface SignedBaseView : BaseView {

    fun showLoadingDialog(msg: String = "请稍后...")

    fun dismissLoadingDialog()

    fun showLoading(){

    }

    fun hideLoading(){

    }

    fun showError(){

    }

    fun switchLoadingStatus()

    fun switchErrorStatus(showTop:Boolean = false)

    fun switchContentStatus()

    fun switchEmptyStatus(showTop:Boolean = false)

}
