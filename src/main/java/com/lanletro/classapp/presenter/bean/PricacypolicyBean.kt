/*
 * Immutable pair of an Int id and content text; SplashBean may carry a list of these.
 */
package com.lanletro.classapp.presenter.bean

data class PricacypolicyBean(val id:Int,val content:String)
