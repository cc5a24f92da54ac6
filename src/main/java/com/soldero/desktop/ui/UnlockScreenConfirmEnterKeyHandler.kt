/*
 * Lets Enter in the confirmation field of the create form submit it. It holds the same state
 * objects as the screen, so the submit reads the latest text.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

/**
 * Behaves like UnlockScreenEnterKeyHandler: only an Enter KeyDown runs unlockScreenSubmit and is
 * consumed with true; every other event returns false and propagates.
 */
internal class UnlockScreenConfirmEnterKeyHandler(
    private val isNew: Boolean,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val error: MutableState<String>,
    private val confirm: MutableState<String>,
    private val state: AppState,
) : (KeyEvent) -> Boolean {
    override fun invoke(e: KeyEvent): Boolean {
        // Only KeyDown is matched, so one press of Enter submits once rather than again on its
        // KeyUp.
        return if (e.type == KeyEventType.KeyDown && e.key == Key.Enter) {
            unlockScreenSubmit(isNew, scope, busy, password, error, confirm, state)
            // Returning true marks the event as handled, so no outer handler acts on the same
            // Enter.
            true
        } else {
            false
        }
    }
}
