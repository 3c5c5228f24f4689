/*
 * String constants named as intent tags, shared across this package.
 */
package com.lanletro.signed.examtraining.one2one

const val INTENT_TAG1 = "SCID"
const val INTENT_TAG2 = "JDID" //阶段id
const val INTENT_TAG3 = "TAG3"
const val INTENT_TAG4 = "APID"
const val INTENT_TAG5 = "CSID" //班级id
