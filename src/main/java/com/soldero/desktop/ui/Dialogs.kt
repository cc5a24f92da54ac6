package com.soldero.desktop.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/** In-window dialog: a scrim that swallows clicks behind it, and a card in the middle. */
@Composable
internal fun ModalOverlay(content: @Composable ColumnScope.() -> Unit) {
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.55f))
            .clickable(remember { MutableInteractionSource() }, null, onClick = ModalOverlayNoOp),
        contentAlignment = Alignment.Center,
    ) {
        Card(Modifier.width(440.dp)) {
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(14.dp), content = content)
        }
    }
}

@Composable
internal fun DialogTitle(title: String, hint: String) {
    Text(title, style = MaterialTheme.typography.titleLarge)
    if (hint.isNotEmpty()) Text(hint, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
}

@Composable
internal fun ErrorText(error: String) {
    if (error.isNotEmpty()) Text(error, color = MaterialTheme.colorScheme.error)
}

@Composable
internal fun SecretField(
    value: String,
    onChange: (String) -> Unit,
    label: String,
    onKey: (KeyEvent) -> Boolean = { false },
) {
    OutlinedTextField(
        value, onChange,
        modifier = Modifier.fillMaxWidth().onPreviewKeyEvent(onKey),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
    )
}

/** Right-aligned cancel + confirm buttons of a dialog. */
@Composable
internal fun DialogButtons(
    onCancel: () -> Unit,
    confirmLabel: String,
    onConfirm: () -> Unit,
    enabled: Boolean = true,
    extra: @Composable RowScope.() -> Unit = {},
) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End)) {
        TextButton(onClick = onCancel) { Text("取消") }
        extra()
        Button(onClick = onConfirm, enabled = enabled) { Text(confirmLabel) }
    }
}

/** Asks for a choice; [extra] holds further buttons beside confirm. */
@Composable
internal fun ConfirmDialog(
    title: String,
    text: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    extra: @Composable RowScope.() -> Unit = {},
) {
    ModalOverlay {
        DialogTitle(title, text)
        DialogButtons(onCancel, confirmLabel, ConfirmDialogConfirm(onConfirm), extra = extra)
    }
}

/** Master-password prompt of backup export and import. */
@Composable
internal fun PasswordPrompt(
    title: String,
    hint: String,
    busy: MutableState<Boolean>,
    error: MutableState<String>,
    onSubmit: (String) -> Unit,
    onCancel: () -> Unit,
) {
    val pwd = remember { mutableStateOf("") }
    ModalOverlay {
        DialogTitle(title, hint)
        SecretField(pwd.value, PasswordPromptChange(pwd), "主密码")
        ErrorText(error.value)
        DialogButtons(onCancel, if (busy.value) "请稍候…" else "确定", PasswordSubmit(onSubmit, pwd), !busy.value)
    }
}
