/*
 * Holds one integer field, ifSee, with the usual data-class equality and copy.
 */
package com.lanletro.campaign

data class IfSeeBean(val ifSee: Int)
