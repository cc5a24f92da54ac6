package com.soldero.desktop.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.soldero.desktop.core.VaultEntry
import java.util.UUID

internal fun editPaneSetTitle(title: MutableState<String>, value: String) { title.value = value }
internal fun editPaneSetUsername(username: MutableState<String>, value: String) { username.value = value }
internal fun editPaneSetPassword(password: MutableState<String>, value: String) { password.value = value }
internal fun editPaneSetUrl(url: MutableState<String>, value: String) { url.value = value }
internal fun editPaneSetNotes(notes: MutableState<String>, value: String) { notes.value = value }
internal fun editPaneSetCategory(category: MutableState<String>, value: String) { category.value = value }
internal fun editPaneSetError(error: MutableState<String>, value: String) { error.value = value }
internal fun editPaneSetReveal(revealed: MutableState<Boolean>, value: Boolean) { revealed.value = value }
internal fun editPaneGetReveal(revealed: MutableState<Boolean>): Boolean = revealed.value

private val categoryPresets = listOf("工作", "个人", "社交", "银行", "购物")

/** Saves the pane's fields as [target]'s entry; an empty title is refused. */
internal fun editPaneSave(state: AppState, target: EditTarget, fields: List<MutableState<String>>, error: MutableState<String>) {
    val (title, username, password, url, notes) = fields
    if (title.value.isBlank()) { editPaneSetError(error, "标题不能为空"); return }
    val id = target.id ?: UUID.randomUUID().toString()
    val entry = VaultEntry(id, title.value, username.value, password.value, url.value, notes.value, fields[5].value, System.currentTimeMillis())
    val entries = state.vault?.entries ?: return
    state.commitEntries(if (target.isNew) entries + entry else entries.map { if (it.id == id) entry else it })
    state.selectedId = id
    state.editTarget = null
}

@Composable
internal fun EditPane(state: AppState, target: EditTarget, modifier: Modifier) {
    val existing = state.vault?.entries?.firstOrNull { it.id == target.id }
    val fields = remember(target) {
        listOf(existing?.title, existing?.username, existing?.password, existing?.url, existing?.notes, existing?.category)
            .map { mutableStateOf(it ?: "") }
    }
    val (title, username, password, url, notes) = fields
    val category = fields[5]
    val revealed = remember(target) { mutableStateOf(false) }
    val error = remember(target) { mutableStateOf("") }
    Column(modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(if (target.isNew) "新建条目" else "编辑条目", Modifier.weight(1f), style = MaterialTheme.typography.headlineSmall)
            TextButton(onClick = { state.editTarget = null }) { Text("取消") }
            Button(onClick = { editPaneSave(state, target, fields, error) }) { Text("保存") }
        }
        ErrorText(error.value)
        EditField(title.value, TitleChangeHandler(title, error), "标题")
        EditField(category.value, CategoryChangeHandler(category), "分类")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (preset in categoryPresets) {
                val selected = category.value == preset
                Surface(
                    onClick = CategoryPresetAction(selected, preset, category),
                    shape = RoundedCornerShape(50),
                    color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface,
                    border = BorderStroke(1.dp, if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline),
                ) { PresetLabel(selected, preset)() }
            }
        }
        EditField(username.value, UsernameChangeHandler(username), "用户名")
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                password.value, PasswordChangeHandler(password), Modifier.weight(1f),
                label = { Text("密码") }, singleLine = true,
                visualTransformation = if (revealed.value) VisualTransformation.None else PasswordVisualTransformation(),
            )
            OutlinedButton(onClick = RevealToggleAction(existing, state, revealed)) { Text(if (revealed.value) "隐藏" else "显示") }
            OutlinedButton(onClick = GeneratePasswordAction(existing, state, password, revealed)) { Text("生成") }
        }
        EditField(url.value, UrlChangeHandler(url), "网址")
        OutlinedTextField(notes.value, NotesChangeHandler(notes), Modifier.fillMaxWidth(), label = { Text("备注") }, minLines = 3)
    }
}

@Composable
private fun EditField(value: String, onChange: (String) -> Unit, label: String) {
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
}
