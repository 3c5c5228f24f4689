/*
 * Click listener that lets onNoDoubleClick run at most once a second (see NoDoubleClickListener).
 */
package com.lanletro.baselibrary.widgets

abstract class OnDoubleClickListener : NoDoubleClickListener()
