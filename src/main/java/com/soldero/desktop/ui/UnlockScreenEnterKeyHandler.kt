/*
 * A key handler for the unlock screen: on an Enter key-down it runs the same unlockScreenSubmit
 * path as the submit action, using the state it captured, and reports the event as consumed.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import kotlinx.coroutines.CoroutineScope

internal class UnlockScreenEnterKeyHandler(
    private val isNew: Boolean,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val error: MutableState<String>,
    private val confirm: MutableState<String>,
    private val state: AppState,
) : (KeyEvent) -> Boolean {
    override fun invoke(e: KeyEvent): Boolean {
        // Only KeyDown is matched, so the key-up of the same Enter press does not submit a second
        // time.
        return if (e.type == KeyEventType.KeyDown && e.key == Key.Enter) {
            unlockScreenSubmit(isNew, scope, busy, password, error, confirm, state)
            true
        } else {
            // Returning false leaves every other key unconsumed, so it passes on to other
            // handlers.
            false
        }
    }
}
