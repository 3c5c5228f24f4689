/*
 * Adds the one callback the presenter uses to hand over a homework list.
 */
package com.lanletro.signed.examtraining.classplan.related.testpaper

import com.lanletro.signed.SignedBaseView
import com.lanletro.signed.TestPaperWorkBean

interface ClassTestPaperWorkView : SignedBaseView {

	fun showTestPaperWorkList(list: MutableList<TestPaperWorkBean>)
}
