package app.course

/**
 * 广告栏数据
 * */
internal data class BannerItem(
    val LMF_ID: Int,
    val BG_FILE: String
)
