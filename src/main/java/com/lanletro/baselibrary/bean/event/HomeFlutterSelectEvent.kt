package com.lanletro.baselibrary.bean.event

//切换到selectCourseFragment状态
class HomeFlutterSelectEvent
