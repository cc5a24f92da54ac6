/*
 * Checks the new password against the length and confirmation rules, then changes the master
 * password on a background dispatcher, with results flowing back through shared Compose states:
 * errorState holds the message shown, busyState marks the call in flight, and success shows a
 * toast and closes via onDismiss.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ChangePasswordSubmit(
    private val scope: CoroutineScope,
    private val newState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val confirmState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val state: AppState,
    private val onDismiss: () -> Unit,
    private val oldState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // A 7-character password fails here before the match check; the old password is not
        // validated locally.
        if (newState.value.length < 8) {
            errorState.value = "新主密码至少 8 位"
        } else if (newState.value != confirmState.value) {
            errorState.value = "两次输入不一致"
        } else {
            // Cleared at 35 once the call returns, whatever the outcome.
            busyState.value = true
            scope.launch {
                // null means success, otherwise the error message
                val error = withContext(Dispatchers.Default) {
                    state.changeMasterPassword(
                        oldState.value.toCharArray(),
                        newState.value.toCharArray(),
                    )
                }
                busyState.value = false
                if (error == null) {
                    state.showToast("主密码已修改")
                    onDismiss()
                } else {
                    errorState.value = error
                }
            }
        }
    }
}
