/*
 * Reads the phase tags saved as JSON under tag_selected_lists in shared preferences and parses
 * them with Gson into a PhaseTagChildBean.
 */
package com.lanletro.course.utils

import com.lanletro.baselibrary.ext.spUtil
import com.lanletro.course.PhaseTagChildBean
import com.blankj.utilcode.util.GsonUtils

object PhaseUtil {

    fun getPhaseTags():PhaseTagChildBean{
        return GsonUtils.fromJson(spUtil().getString("tag_selected_lists"),PhaseTagChildBean::class.java)
    }
}
