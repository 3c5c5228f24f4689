/*
 * Holds two nullable strings, so callers must handle either being absent.
 */
package com.lanletro.signed

data class TestPaperWorkBean(
        val EPNAME: String?,
        val ZD_IF_DO: String?
)
