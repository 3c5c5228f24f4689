package com.lanletro.baselibrary.bean

/**
 * {"path":"/storage/emulated/0/DCIM/MMEXPORT20190813153936.jpg","id":"77","fileName":"MMEXPORT20190813153936.jpg"}
 */
data class UploadResultBean (val path:String,val id:String,val fileName:String)
