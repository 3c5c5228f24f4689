package com.lanletro.boutique_class.bean

//课程介绍
data class Description(
    val id: String,
    val content: String
)
