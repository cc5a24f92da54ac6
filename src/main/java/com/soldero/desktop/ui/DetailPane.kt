package com.soldero.desktop.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldero.desktop.core.VaultEntry
import java.text.SimpleDateFormat
import java.util.Date

internal fun detailPaneCopyPassword(state: AppState, entry: VaultEntry) = state.copySensitive(entry.password)

/** Hiding is free; showing a stored password asks for the master password first. */
internal fun detailPaneToggleReveal(state: AppState, revealed: MutableState<Boolean>) {
    if (revealed.value) revealed.value = false
    else state.requestVerify("查看密码", RevealConfirmHandler(revealed))
}

@Composable
internal fun DetailPane(state: AppState, entry: VaultEntry, modifier: Modifier) {
    val scope = rememberCoroutineScope()
    val revealed = remember(entry.id) { mutableStateOf(false) }
    Column(modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(entry.title, Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
            OutlinedButton(onClick = { state.requestVerify("编辑条目", EditTargetHandler(state, entry)) }) { Text("编辑") }
            OutlinedButton(
                onClick = { state.requestVerify("删除条目", DeleteConfirmHandler(state, entry)) },
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) { Text("删除") }
        }
        DetailRow("用户名", entry.username) { TextButton(onClick = CopyUsernameAction(state, entry)) { Text("复制") } }
        DetailRow("密码", if (revealed.value) entry.password else "••••••••") {
            TextButton(onClick = ToggleRevealAction(state, revealed)) { Text(if (revealed.value) "隐藏" else "显示") }
            TextButton(onClick = CopyPasswordAction(state, entry)) { Text("复制") }
        }
        DetailRow("网址", entry.url) {
            if (entry.url.isNotEmpty()) TextButton(onClick = OpenLinkAction(scope, entry, state)) { Text("打开") }
        }
        DetailRow("分类", entry.category) {}
        DetailRow("备注", entry.notes) {}
        DetailRow("更新于", if (entry.updatedAt > 0) SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(entry.updatedAt)) else "") {}
    }
}

@Composable
private fun DetailRow(label: String, value: String, actions: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.width(80.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value.ifEmpty { "—" }, Modifier.weight(1f))
        actions()
    }
}
