/*
 * Key listener that submits the verify dialog on Enter, handing its scope and busy, password and
 * error states to verifyDialogSubmit.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.key.key
import kotlinx.coroutines.CoroutineScope

/** 验证密码对话框的回车交互。 */
internal class VerifyDialogKeyHandler(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val pwd: MutableState<String>,
    private val state: AppState,
    private val error: MutableState<String>,
) : (KeyEvent) -> Boolean {
    override fun invoke(e: KeyEvent): Boolean {
        // Only KeyDown matches, so one Enter press submits once, not again on key-up.
        if (e.type == KeyEventType.KeyDown && e.key == Key.Enter) {
            verifyDialogSubmit(scope, busy, pwd, state, error); return true
        }
        // Other keys and event types stay unconsumed and pass on.
        return false
    }
}
