/*
 * Contract for the presenter: open the type picker, or apply one chosen product type.
 */
package com.lanletro.signed.examtraining

import com.lanletro.signed.ProductTypeBean
import com.lanletro.signed.SignedBaseView

interface ExamTrainingView : SignedBaseView {
    fun showTypeWindow(list: List<ProductTypeBean>)
    fun showType(bean: ProductTypeBean)
}
