/*
 * An empty no-op function; calling it has no effect.
 */
package com.lanletro.classapp.presenter.ui.activity

fun placeholderAction(){
   //占位

}
