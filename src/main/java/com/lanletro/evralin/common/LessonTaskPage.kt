/*
 * String codes that separate not-learned from learned lesson tasks.
 */
package com.lanletro.evralin.common

object LessonTaskPage {
    const val PAGE_NOT_LEARN = "25236" //未学
    const val PAGE_LEARNED = "25237"   //已学
}
