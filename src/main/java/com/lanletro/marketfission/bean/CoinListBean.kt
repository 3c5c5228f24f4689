/*
 * One row from getCoinList; every field, even ADDNUM, arrives as a String.
 */
package com.lanletro.marketfission.bean

data class CoinListBean(
        val STUJFID: String,
        val STUID: String,
        val STUNAME: String,
        val ADDNUM: String,
        val ADDTYPE: String,
        val TYPEID: String,
        val CREATDATE: String
)
