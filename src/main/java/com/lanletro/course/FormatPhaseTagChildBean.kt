package com.lanletro.course

//带ID和标题的阶段标签分组
class FormatPhaseTagChildBean(var tagId:String,var tagTitle:String,var tagList: List<PhaseTagChildBean>)
