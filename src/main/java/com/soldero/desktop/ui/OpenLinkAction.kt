/*
 * Each time it is invoked, launches an OpenLinkCoroutine for the entry in the given coroutine
 * scope.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class OpenLinkAction(private val scope: CoroutineScope, private val entry: VaultEntry, private val state: AppState) : () -> Unit {
    override fun invoke() { scope.launch(block = OpenLinkCoroutine(entry, state)) }
}
