/*
 * A calendar reminder, identified by its event title.
 */
package com.lanletro.baselibrary.calendar

class PunchEntity(var name: String? = null)
