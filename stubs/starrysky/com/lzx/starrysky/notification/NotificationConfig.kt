// Stand-in for StarrySky's NotificationConfig: the create { } builder this app calls.
package com.lzx.starrysky.notification

import android.os.Bundle

class NotificationConfig(val targetClass: String?, val targetClassBundle: Bundle?, val pendingIntentMode: Int) {
    companion object {
        fun create(init: Builder.() -> Unit): NotificationConfig = Builder().apply(init).build()
    }

    class Builder {
        private var cls: String? = null
        private var bundle: Bundle? = null
        private var mode = 0

        fun targetClass(init: () -> String?) { cls = init() }
        fun targetClassBundle(init: () -> Bundle?) { bundle = init() }
        fun pendingIntentMode(init: () -> Int) { mode = init() }
        fun build() = NotificationConfig(cls, bundle, mode)
    }
}
