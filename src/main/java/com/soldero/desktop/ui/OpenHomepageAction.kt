/*
 * Opens a fixed site URL in the default browser, and any failure becomes a toast.
 */
package com.soldero.desktop.ui

import java.awt.Desktop
import java.net.URI

class OpenHomepageAction(private val state: AppState) : () -> Unit {
    override fun invoke() {
        runCatching { Desktop.getDesktop().browse(URI("https://app-site.example")) }
            .onFailure { state.showToast("无法打开浏览器") }
    }
}
