package com.lanletro.course

//带标题的方向标签分组
class FormatDirectionTag(var tagTitle:String,var tagList: List<DirectionTag>)
