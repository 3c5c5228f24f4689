/*
 * Carries one evaluation record's time and ID, both nullable as parsed.
 */
package com.lanletro.signed

data class PJBean(
    val PJTIME: String?,
    val STUEVALUATEDID: String?
)
