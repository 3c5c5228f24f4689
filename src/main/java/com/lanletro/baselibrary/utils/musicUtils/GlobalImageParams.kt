/*
 * A single shared object holds an image list and a counter.
 */
package com.lanletro.baselibrary.utils.musicUtils

object GlobalImageParams {

   /**
    * Reading it before assignment throws UninitializedPropertyAccessException.
    */
   lateinit var imageList:List<AppShareImage>
    var imageCount=0


}
