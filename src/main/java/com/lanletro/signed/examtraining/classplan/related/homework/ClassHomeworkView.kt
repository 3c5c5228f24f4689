/*
 * Screen contract: the shared status switches plus showList, which receives non-empty homework
 * rows.
 */
package com.lanletro.signed.examtraining.classplan.related.homework

import com.lanletro.signed.ClassHomeworkBean
import com.lanletro.signed.SignedBaseView

public interface ClassHomeworkView : SignedBaseView {

  public fun showList(list: List<ClassHomeworkBean>)

}
