package com.lanletro.boutique_class.bean

//学习时长
data class LearnHour(val learnHour: String)
