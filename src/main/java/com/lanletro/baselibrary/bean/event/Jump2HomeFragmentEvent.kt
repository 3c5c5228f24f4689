package com.lanletro.baselibrary.bean.event

//跳转到首页fragment

class Jump2HomeFragmentEvent
