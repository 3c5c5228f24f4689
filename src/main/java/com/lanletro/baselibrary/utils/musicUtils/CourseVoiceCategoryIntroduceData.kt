/*
 * Bundles the introduce, image and recommend lists, where only recommend and ifBuy can be
 * reassigned.
 */
package com.lanletro.baselibrary.utils.musicUtils

data class CourseVoiceCategoryIntroduceData (
    val updatedNumber:String,
    val categoryIntroduce:List<CategoryIntroduceItemData> ,
    val categoryImage:List<CategoryImageItemData>,
    var recommend:List<RecommendItemData>,
    var ifBuy:Int?
){
}
