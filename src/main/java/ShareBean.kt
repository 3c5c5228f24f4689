/**
 * fileUrl   分享图
 * bgFile    背景图
 * title     标题
 * courseId  课程ID
 * category  分类
 */
data class ShareBean(
    val fileUrl: String,
    val bgFile: String,
    val title: String,
    val courseId: String,
    val category: Int
)
