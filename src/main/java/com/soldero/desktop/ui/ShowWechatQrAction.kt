/*
 * Sets the shared QR image state to the WeChat QR resource name.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

class ShowWechatQrAction(private val qrImage: MutableState<String?>) : () -> Unit {
    override fun invoke() { qrImage.value = "wechat_qr.png" }
}
