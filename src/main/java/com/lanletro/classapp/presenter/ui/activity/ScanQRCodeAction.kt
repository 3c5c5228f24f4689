/*
 * Starts the shared scan flow from the Flutter view activity, with QRCodeScanActivity as the
 * scanner screen.
 */
package com.lanletro.classapp.presenter.ui.activity

import com.lanletro.baselibrary.activity.QRCodeScanActivity
import com.lanletro.baselibrary.commenopen.CommenOpenUtil

class ScanQRCodeAction(private val activity: FlutterViewActivity) : () -> Unit {
    override fun invoke() {
        CommenOpenUtil.startScan(activity, QRCodeScanActivity::class.java);
    }
}
