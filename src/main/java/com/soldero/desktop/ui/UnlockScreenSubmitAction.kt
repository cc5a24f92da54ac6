/*
 * The unlock screen's submit action and its shared validation. unlockScreenSubmit checks the
 * fields, sets busy, then launches a coroutine that either creates the vault or unlocks it. A
 * returned message or a thrown error goes into the error state. Busy is reset in finally on every
 * outcome, and the fields are cleared only on success.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UnlockScreenSubmitAction(
    private val isNew: Boolean,
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val password: MutableState<String>,
    private val error: MutableState<String>,
    private val confirm: MutableState<String>,
    private val state: AppState,
) : () -> Unit {
    override fun invoke() {
        unlockScreenSubmit(isNew, scope, busy, password, error, confirm, state)
    }
}

/** Validate and dispatch the unlock or vault-create action. */
internal fun unlockScreenSubmit(
    isNew: Boolean,
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    password: MutableState<String>,
    error: MutableState<String>,
    confirm: MutableState<String>,
    state: AppState,
) {
    // An empty password returns silently, leaving busy and error unchanged.
    if (password.value.isEmpty()) return
    // In create mode a mismatch sets the message and stops before any coroutine starts.
    if (isNew && password.value != confirm.value) {
        error.value = s("passwords_mismatch"); return
    }
    // Busy is set before the launch, so it is already true while the work runs.
    busy.value = true; error.value = ""
    scope.launch {
        try {
            val message = if (isNew) unlockScreenCreateVault(state, password)
            else unlockScreenUnlock(state, password)
            // A non-null result is the failure message; null means success, so both fields are
            // cleared.
            if (message != null) error.value = message
            else { password.value = ""; confirm.value = "" }
        } catch (e: Throwable) {
            // A throwable without a message shows its simple class name, so a bare
            // IllegalStateException shows "IllegalStateException".
            error.value = e.message ?: e.javaClass.simpleName
        } finally { busy.value = false }
    }
}
