/*
 * String codes "1" to "3" for learning, not-learned and learned courses.
 */
package com.lanletro.evralin.common

object MyCoursePage {
    const val PAGE_LEARNING = "1" //学习中
    const val PAGE_NOT_LEARN = "2" //未学
    const val PAGE_LEARNED = "3" //已学
}
