/*
 * Posted after an evaluation is submitted so lists reload.
 */
package com.lanletro.baselibrary.utils

class MessageEvent(val message: String)
