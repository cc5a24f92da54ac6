/*
 * Deletes the held entry by its id only when the confirmation result is true.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry

internal class DeleteConfirmHandler(private val state: AppState, private val entry: VaultEntry) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) state.deleteEntry(entry.id)
    }
}
