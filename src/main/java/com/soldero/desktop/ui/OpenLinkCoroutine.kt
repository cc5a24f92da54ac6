/*
 * Opens the entry's URL in the system browser and shows a toast if that fails.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry
import java.awt.Desktop
import java.net.URI
import kotlinx.coroutines.CoroutineScope

internal class OpenLinkCoroutine(private val entry: VaultEntry, private val state: AppState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val raw = entry.url
        // Links stored without a scheme are opened over https
        val target = if (raw.startsWith("http://", true) || raw.startsWith("https://", true)) raw else "https://$raw"
        // A malformed URI or missing desktop support throws here and is caught, ending in the
        // toast.
        runCatching { Desktop.getDesktop().browse(URI(target)) }
            .onFailure { state.showToast("无法打开链接") }
    }
}
