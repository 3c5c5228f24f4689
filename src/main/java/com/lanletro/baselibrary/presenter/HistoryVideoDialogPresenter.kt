/*
 * Presenter bound to HistoryVideoDialogView that adds no members of its own.
 */
package com.lanletro.baselibrary.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.presenter.view.HistoryVideoDialogView

class HistoryVideoDialogPresenter : BasePresenter<HistoryVideoDialogView>()
