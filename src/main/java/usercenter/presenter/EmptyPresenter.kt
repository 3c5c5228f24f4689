package usercenter.presenter

import app.base.ui.BasePresenter

/**
 * A presenter with no view type and no behaviour of its own.
 */
class EmptyPresenter : BasePresenter<Any>() {
}
