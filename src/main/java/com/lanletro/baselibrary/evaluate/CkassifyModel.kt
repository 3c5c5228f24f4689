/*
 * Holds an E_C_ID with its EVALUATION_DESCRIPT text, both strings.
 */
package com.lanletro.baselibrary.evaluate

data class CkassifyModel(
    val E_C_ID: String,
    val EVALUATION_DESCRIPT: String
)
