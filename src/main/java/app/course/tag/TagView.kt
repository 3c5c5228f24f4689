/*
 * Callbacks TagPresenter uses to deliver the tag list or report a failed request.
 */
package app.course.tag

import app.base.ui.MvpView
import com.lanletro.course.DirectionTag

interface TagView : MvpView{

    fun success(tags : MutableList<DirectionTag>)

    fun getError()

}
