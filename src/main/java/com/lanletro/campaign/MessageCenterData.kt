/*
 * Bundles four message groups, each a PersonalData, into one value.
 */
package com.lanletro.campaign

data class MessageCenterData(
    val personal : PersonalData,
    val remind : PersonalData,
    val serve : PersonalData,
    val system : PersonalData
)
