/*
 * On a true verification result, sets the held reveal state to shown through editPaneSetReveal.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class RevealConfirmHandler(private val revealed: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) { if (ok) editPaneSetReveal(revealed, true) }
}
