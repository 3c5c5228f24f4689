package com.lanletro.signed

/**
 * @Description: 作业刷新
 *
 */
class CourseWorkRefresh
