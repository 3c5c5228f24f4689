package com.lanletro.ordercenter.bean

/**
 * @param AFM_2      订单编号
 */
data class OrderNumberBean(
        val AFM_2: String?,              //订单号，string
        val CREATE_DATE: String?,        //下单时间，string
        val FINAL_MONEY: Double?,        //优惠后的价格Double
        val SOURCE_PRICE: Double?,       //原价，Double
        val ORDER_NUMBER: String?         //流水号，String
)
