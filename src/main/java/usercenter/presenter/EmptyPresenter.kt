/*
 * Presenter that adds nothing to BasePresenter beyond fixing its view type.
 */
package usercenter.presenter

import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.base.BaseView

class EmptyPresenter : BasePresenter<BaseView>() {
}
