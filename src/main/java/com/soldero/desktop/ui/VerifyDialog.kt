/*
 * Shows the master-password prompt that guards an action and checks the typed password in a
 * coroutine, leaving the result to AppState.finishVerify.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Checks the typed master password off the UI thread; success ends the verification. */
internal fun verifyDialogSubmit(
    scope: CoroutineScope,
    busy: MutableState<Boolean>,
    pwd: MutableState<String>,
    state: AppState,
    error: MutableState<String>,
) {
    // Set before launching, so the confirm button is disabled at once, even if the check takes a
    // while.
    busy.value = true
    scope.launch {
        val ok = withContext(Dispatchers.Default) { checkVerifyPassword(state, pwd) }
        busy.value = false
        // On success the typed password is wiped before the guarded action is finished; on failure
        // it stays in the field beside the error.
        if (ok) { pwd.value = ""; state.finishVerify(true) } else error.value = "主密码错误"
    }
}

/** The master-password prompt shown while [AppState.verifyTitle] is set. */
@Composable
internal fun VerifyDialog(state: AppState, title: String) {
    val scope = rememberCoroutineScope()
    // Keyed on title, so a prompt for another action starts with an empty field, no error and not
    // busy.
    val busy = remember(title) { mutableStateOf(false) }
    val pwd = remember(title) { mutableStateOf("") }
    val error = remember(title) { mutableStateOf("") }
    ModalOverlay {
        DialogTitle(title, "请输入主密码以继续")
        SecretField(pwd.value, VerifyDialogTextChange(pwd, error), "主密码", VerifyDialogKeyHandler(scope, busy, pwd, state, error))
        ErrorText(error.value)
        DialogButtons(
            VerifyDialogCancel(state), if (busy.value) "验证中…" else "确认",
            VerifyDialogSubmitAction(scope, busy, pwd, state, error), !busy.value,
        )
    }
}
