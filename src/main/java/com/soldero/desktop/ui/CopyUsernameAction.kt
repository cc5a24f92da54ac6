/*
 * Click callback that passes the entry's username to the app state's copySensitive.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry

internal class CopyUsernameAction(private val state: AppState, private val entry: VaultEntry) : () -> Unit {
    override fun invoke() { state.copySensitive(entry.username) }
}
