/*
 * Throttles clicks across the app with one shared timestamp. A click is accepted only when more
 * than the interval has passed since the last accepted click, and accepting it stores the new
 * time. Both overloads share sLastClickTime, so a click accepted through one overload also blocks
 * the other.
 */
package com.lanletro.baselibrary.utils

object FastClickUtils {
            private const val TWICE_INTERVAL: Long = 500
            private var sLastClickTime: Long = 0L

            fun validClick(): Boolean {
                val currentTime = System.currentTimeMillis()
                // Example: a click is accepted at 10000 ms. A click at 10400 ms gives 400, which
                // is not above 500, so it is rejected and the stored time stays 10000.
                if (currentTime - sLastClickTime > TWICE_INTERVAL) {
                    sLastClickTime = currentTime
                    return true
                }
                return false
            }

            fun validClick(twiceInterval: Long): Boolean {
                val currentTime = System.currentTimeMillis()
                if (currentTime - sLastClickTime > twiceInterval) {
                    sLastClickTime = currentTime
                    return true
                }
                return false
            }
        }
