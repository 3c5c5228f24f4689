package com.lanletro.baselibrary.bean.event

//考试倒计时
class ExamCountDownEvent
