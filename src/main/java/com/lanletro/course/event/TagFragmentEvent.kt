/*
 * Pairs an integer position with a source string as two read-only values.
 */
package com.lanletro.course.event

class TagFragmentEvent(val position: Int, val source: String)
