/*
 * Draws the first screen, a centred card that either sets up a new vault with a master password
 * and its confirmation, or asks for the password of the existing one. The remembered states for
 * the fields, the error and the busy flag are passed by reference to the key handlers and the
 * submit action. Enter in either field and the button therefore all run the same submit over the
 * current text.
 */
package com.soldero.desktop.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Creates the vault when none exists yet, else unlocks it. */
@Composable
fun UnlockScreen(state: AppState) {
    // Read again on every recomposition, so once the vault file exists the screen switches to
    // unlock mode and hides the confirmation field.
    val isNew = !state.store.exists()
    val scope = rememberCoroutineScope()
    // Set while a submit runs; it disables the button and changes its label, so a second click
    // cannot start another submit.
    val busy = remember { mutableStateOf(false) }
    val password = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val error = remember { mutableStateOf("") }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Card(Modifier.width(420.dp)) {
            Column(Modifier.padding(32.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
                DialogTitle(
                    if (isNew) "创建保险库" else "解锁保险库",
                    if (isNew) "设置主密码：它无法找回，请牢记" else "输入主密码以解锁",
                )
                SecretField(
                    password.value, UnlockScreenPasswordChanged(password, error), "主密码",
                    UnlockScreenEnterKeyHandler(isNew, scope, busy, password, error, confirm, state),
                )
                // Only a new vault asks for the password twice.
                if (isNew) {
                    SecretField(
                        confirm.value, UnlockScreenConfirmChanged(confirm, error), "确认主密码",
                        UnlockScreenConfirmEnterKeyHandler(isNew, scope, busy, password, error, confirm, state),
                    )
                }
                ErrorText(error.value)
                Button(
                    onClick = UnlockScreenSubmitAction(isNew, scope, busy, password, error, confirm, state),
                    enabled = !busy.value,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(if (busy.value) "请稍候…" else if (isNew) "创建" else "解锁") }
            }
        }
    }
}
