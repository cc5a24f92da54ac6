package com.soldero.desktop.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.soldero.desktop.core.Vault
import kotlinx.coroutines.launch

private val autoLockChoices = listOf(0, 1, 5, 15, 30)

@Composable
internal fun SettingsScreen(state: AppState) {
    val scope = rememberCoroutineScope()
    val qrImage = remember { mutableStateOf<String?>(null) }
    val changePwd = remember { mutableStateOf(false) }
    val exportPrompt = remember { mutableStateOf(false) }
    val importPrompt = remember { mutableStateOf(false) }
    val promptBusy = remember { mutableStateOf(false) }
    val promptError = remember { mutableStateOf("") }
    val pendingImport = remember { mutableStateOf<ByteArray?>(null) }
    val importedVault = remember { mutableStateOf<Vault?>(null) }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Section("主题")
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            for (theme in allThemes) {
                val selected = theme.key == state.themeKey
                Surface(
                    onClick = SetThemeAction(state, theme),
                    modifier = Modifier.width(180.dp),
                    shape = MaterialTheme.shapes.small,
                    color = MaterialTheme.colorScheme.surface,
                    border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline),
                ) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            Box(Modifier.size(14.dp).background(theme.accent, CircleShape))
                            Text(theme.label, style = MaterialTheme.typography.titleSmall)
                        }
                        Text(theme.desc, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
        Section("自动锁定")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (min in autoLockChoices) {
                FilterChip(
                    state.prefs.autoLockMinutes == min, SetAutoLockAction(state, min),
                    { Text(if (min == 0) "从不" else "$min 分钟") },
                )
            }
        }
        Row(Modifier.width(480.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("窗口最小化时锁定", Modifier.weight(1f))
            Switch(state.prefs.lockOnMinimize, SetLockOnMinimizeAction(state))
        }
        Section("主密码与备份")
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            OutlinedButton(onClick = ShowChangePasswordAction(promptError, changePwd)) { Text("修改主密码") }
            OutlinedButton(onClick = ShowExportPromptAction(promptError, exportPrompt)) { Text("导出备份") }
            OutlinedButton(onClick = ImportFileAction(scope, state, pendingImport, promptError, importPrompt)) { Text("导入备份") }
        }
        Section("关于")
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            TextButton(onClick = OpenHomepageAction(state)) { Text("官方网站") }
            TextButton(onClick = OpenPrivacyPageAction(state)) { Text("隐私政策") }
            TextButton(onClick = ShowAlipayQrAction(qrImage)) { Text("支付宝赞助") }
            TextButton(onClick = ShowWechatQrAction(qrImage)) { Text("微信赞助") }
        }
    }
    qrImage.value?.let { name ->
        ModalOverlay {
            Image(painterResource(name), name, Modifier.size(240.dp).align(Alignment.CenterHorizontally))
            Button(onClick = { qrImage.value = null }, Modifier.fillMaxWidth()) { Text("关闭") }
        }
    }
    if (changePwd.value) ChangePasswordDialog(state, promptError, changePwd)
    if (exportPrompt.value) {
        PasswordPrompt("导出备份", "输入主密码，备份将以它加密", promptBusy, promptError, { pwd ->
            promptBusy.value = true
            scope.launch { exportBackup(state, pwd, promptBusy, promptError, exportPrompt) }
        }, { exportPrompt.value = false })
    }
    val bytes = pendingImport.value
    if (importPrompt.value && bytes != null) {
        PasswordPrompt("导入备份", "输入该备份的主密码", promptBusy, promptError, { pwd ->
            promptBusy.value = true
            scope.launch { importBackup(pwd, bytes, promptBusy, promptError, importPrompt, pendingImport, importedVault) }
        }, { importPrompt.value = false; pendingImport.value = null })
    }
    importedVault.value?.let { v ->
        ConfirmDialog(
            "导入备份", "备份中有 ${v.entries.size} 条记录。合并：保留现有条目并加入新条目；替换：只留下备份中的条目。",
            "合并", applyImportMerge(state, v, importedVault), clearImportedVault(importedVault),
        ) { OutlinedButton(onClick = applyImportReplace(state, v, importedVault)) { Text("替换") } }
    }
}

@Composable
private fun ChangePasswordDialog(state: AppState, error: MutableState<String>, changePwd: MutableState<Boolean>) {
    val scope = rememberCoroutineScope()
    val old = remember { mutableStateOf("") }
    val new = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    ModalOverlay {
        DialogTitle("修改主密码", "新主密码至少 8 位")
        SecretField(old.value, OldPasswordChange(old, error), "原主密码")
        SecretField(new.value, NewPasswordChange(new, error), "新主密码")
        SecretField(confirm.value, ConfirmPasswordChange(confirm, error), "确认新主密码")
        ErrorText(error.value)
        DialogButtons(
            { changePwd.value = false }, if (busy.value) "请稍候…" else "修改",
            ChangePasswordSubmit(scope, new, error, confirm, busy, state, { changePwd.value = false }, old), !busy.value,
        )
    }
}

@Composable
private fun Section(title: String) {
    Text(title, Modifier.padding(top = 8.dp), style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
}
