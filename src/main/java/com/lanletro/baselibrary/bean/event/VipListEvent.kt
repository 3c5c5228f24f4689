package com.lanletro.baselibrary.bean.event

//完成动画效果，进行跳转下一页
class VipListEvent
