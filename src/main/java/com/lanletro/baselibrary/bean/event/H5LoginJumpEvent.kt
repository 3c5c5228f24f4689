package com.lanletro.baselibrary.bean.event

//h5点击已报名免费课程后跳到learnCenter
class H5LoginJumpEvent
