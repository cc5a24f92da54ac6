/*
 * Exports a backup after re-checking the master password. Both the password check and the byte
 * export run on the Default dispatcher, off the calling thread. The user then picks a save
 * location, and the bytes are written on the IO dispatcher. Busy, error and prompt visibility are
 * reported through Compose state holders, and the final outcome through toasts.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun exportBackupBytes(state: AppState, pwd: String) = state.exportBackup(pwd.toCharArray())

internal suspend fun exportBackup(state: AppState, pwd: String, promptBusy: MutableState<Boolean>, promptError: MutableState<String>, exportPrompt: MutableState<Boolean>) {
                                // 校验主密码
                                val ok = withContext(Dispatchers.Default) { checkBackupPassword(state, pwd) }
                                // On a wrong password the prompt stays open with an error, so the
                                // user can retry.
                                if (!ok) { promptBusy.value = false; promptError.value = "主密码错误"; return }
                                val bytes = withContext(Dispatchers.Default) { exportBackupBytes(state, pwd) }
                                // Busy is cleared before the null check, so it resets whether or
                                // not the export produced bytes.
                                promptBusy.value = false
                                if (bytes == null) { promptError.value = "导出失败"; return }

                                // The prompt closes only once bytes exist, before the save dialog
                                // appears.
                                exportPrompt.value = false
                                // Locale.US keeps the digits in the default file name ASCII.
                                val stamp = SimpleDateFormat("yyyyMMdd-HHmm", Locale.US).format(Date())
                                val defaultName = "LocalTrove-$stamp.kgu"
                                val target = pickSave(defaultName)
                                // If the dialog is cancelled, the exported bytes are discarded.
                                if (target == null) { state.showToast("已取消保存"); return }
                                val written = withContext(Dispatchers.IO) {
                                    writeFileBytes(target, bytes)
                                }
                                state.showToast(if (written) "已导出：${target.name}" else "写入失败")
                            }
