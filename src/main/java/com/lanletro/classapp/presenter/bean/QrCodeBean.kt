/*
 * Both fields are nullable, so callers must handle a missing qrCode or userName.
 */
package com.lanletro.classapp.presenter.bean

data class QrCodeBean(
        val qrCode: String?,
        val userName: String?
) {
}
