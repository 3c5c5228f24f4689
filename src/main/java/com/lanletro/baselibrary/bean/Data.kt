/*
 * Wraps one LMF_ID string, which alone decides the generated equality.
 */
package com.lanletro.baselibrary.bean

data class Data(val LMF_ID:String){

}
