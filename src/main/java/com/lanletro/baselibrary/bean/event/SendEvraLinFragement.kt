package com.lanletro.baselibrary.bean.event

//刷新learnCenter
class SendEvraLinFragement
