/*
 * Integer task-type codes, with only live and homework named here.
 */
package com.lanletro.evralin.common

object TaskType {
    const val LIVE = 5 //直播
    const val HOME_WORK = 7 //作业
}
