/*
 * Holds a banner entry where F_MONGOID and courseId are required but practiceId may be null.
 */
package com.lanletro.course

data class SPSocialBannerItem(
    val F_MONGOID : String,
    val courseId : String,
    val practiceId : String?
)
