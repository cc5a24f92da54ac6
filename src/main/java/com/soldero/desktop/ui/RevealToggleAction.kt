/*
 * Toggles password visibility in the edit pane.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import com.soldero.desktop.core.VaultEntry

internal class RevealToggleAction(private val existing: VaultEntry?, private val state: AppState, private val revealed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Hiding needs no check, and a new entry reveals directly. Revealing an existing entry is
        // handed to requestVerify with a RevealConfirmHandler instead.
        when {
            editPaneGetReveal(revealed) -> editPaneSetReveal(revealed, false)
            existing == null -> editPaneSetReveal(revealed, true)
            else -> state.requestVerify("查看密码", RevealConfirmHandler(revealed))
        }
    }
}
