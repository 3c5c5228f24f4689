/*
 * Posted by the share sheet with the outcome of a share (status code).
 */
package com.lanletro.baselibrary.bean.event

class ShareEvent(val status: Int)
