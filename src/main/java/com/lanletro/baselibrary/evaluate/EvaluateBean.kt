/*
 * Wraps the list of ScoreBean options under a single score field.
 */
package com.lanletro.baselibrary.evaluate

data class EvaluateBean(val score: List<ScoreBean>)
