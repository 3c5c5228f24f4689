/*
 * Event class with no fields, so its type alone carries meaning.
 */
package com.lanletro.pointsmall.event

class PLOrderActionEvent
