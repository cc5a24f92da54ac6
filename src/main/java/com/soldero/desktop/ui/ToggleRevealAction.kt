/*
 * Click callback that passes the app state and the reveal state to detailPaneToggleReveal.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class ToggleRevealAction(private val state: AppState, private val revealed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { detailPaneToggleReveal(state, revealed) }
}
