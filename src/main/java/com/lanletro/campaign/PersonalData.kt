/*
 * Pairs a mutable list of message entries with one IfSeeBean.
 */
package com.lanletro.campaign

data class PersonalData(
    val data : MutableList<PersonalSubData>,
    val ifSee : IfSeeBean
)
