/*
 * On a true result, sets the app's edit target to this entry's id with false.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry

internal class EditTargetHandler(private val state: AppState, private val entry: VaultEntry) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        if (ok) state.editTarget = EditTarget(entry.id, false)
    }
}
