/*
 * Builds a fixed query from one id and the current user id, then requests the test-paper homework.
 * It maps the outcome onto the view's status calls.
 */
package com.lanletro.signed.examtraining.classplan.related.testpaper

import android.util.ArrayMap
import com.lanletro.baselibrary.base.BasePresenter
import com.lanletro.baselibrary.utils.UserConfig
import com.lanletro.signed.SignedApi

class ClassTestPaperWorkPresenter : BasePresenter<ClassTestPaperWorkView>() {

	fun getTestPaperHomeworks(csid: String) {
		val params = ArrayMap<String, Any>()
		params["tableId"] = 17975
		params["pageId"] = 37156
		params["mainId"] = csid
		params["STUID_searchEleId"] = UserConfig.getInstance().userId
		params["STUID_4_andOr"] = 0
		params["source"] = 1
		params["isInterFace"] = 1
		// Loading status is set first, so the view leaves any earlier error or empty state before
		// the request runs.
		mView?.switchLoadingStatus()
		launchRequest({
			SignedApi.getInstance().getTestPaperHomeworks(params)
		}, {
			// Null and empty rows both lead to the empty status, so showTestPaperWorkList only
			// ever receives a non-empty list.
			if (it.rows.isNullOrEmpty()) {
				mView?.switchEmptyStatus()
			} else {
				mView?.switchContentStatus()
				mView?.showTestPaperWorkList(it.rows)
			}
		}, {
			mView?.switchErrorStatus()
		})
	}

}
