/*
 * Central table of request parameter key names that the params builders use as ArrayMap keys. Most
 * values equal their constant's name, so the key sent can be read straight from the identifier.
 */
package com.lanletro.baselibrary.bean.params

// 参数关键字
object CommonKeys {
    const val tableId = "tableId"                    // 业务ID
    const val pageId = "pageId"                      // 模块ID
    const val pageType = "pageType"                  // 页面跳转
    const val mainTableId = "mainTableId"            // 联动ID
    const val mainId = "mainId"                      // 联动值
    const val mainDataId = "mainDataId"              // 详情ID

    const val proId = "proId"                        // 单位ID
    const val ifTree = "ifTree"                      // 树状模式
    const val userId_searchEle = "userId_searchEle"  // 搜索录入域
    const val userId_searchEleId = "userId_searchEleId"  // 搜索录入域ID

    const val SHOPID_searchEle = "SHOPID_searchEle"  // 搜索录入域2
    const val SHOPID_searchEleId = "SHOPID_searchEleId"  // 搜索录入域ID2
    const val userId_4_andOr = "userId_4_andOr"     // 参数过滤2
    const val SHOPID_4_andOr = "SHOPID_4_andOr"     // 参数过滤SHOPID2
    const val userId_4_dicCond_pld = "userId_4_dicCond_pld"  // 单个字段过滤2
    const val SHOPID_4_dicCond_pld = "SHOPID_4_dicCond_pld"  // 单个字段过滤SHOPID2
    const val isInterFace = "isInterFace"            // 是否为接口请求
    const val ifSpecialPage = "ifSpecialPage"        // 大数据量专用
    const val start = "start"                        // 起始行
    const val limit = "limit"                        // 查询总条数
    /**
     * The key string differs from the constant name by a "bl" prefix, so search for the literal,
     * not the identifier, when matching this key.
     */
    const val skipSilentLogin = "blSkipSilentLogin"  // 跳过静默登录

    /**
     * Declared var, not const, so it is read at runtime and can be reassigned from anywhere in the
     * process.
     */
    var ifAjaxCount = "ifAjaxCount"                  // 是否计算所有条目数量
    const val isOnlyCount = "isOnlyCount"            // 是否只返回计数

    const val source = "source"
    const val sourceType = "sourceType"

}
