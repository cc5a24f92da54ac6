/*
 * Decrypts the chosen backup bytes through decryptBackup, then either reports an error in the open
 * prompt or closes the prompt and stores the vault in importedVault.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import com.soldero.desktop.core.Vault

internal suspend fun importBackup(pwd: String, bytes: ByteArray, promptBusy: MutableState<Boolean>, promptError: MutableState<String>, importPrompt: MutableState<Boolean>, pendingImport: MutableState<ByteArray?>, importedVault: MutableState<Vault?>) {
                                val v = decryptBackup(pwd, bytes)
                                // Busy is cleared before the result is checked, so it resets on
                                // both paths.
                                promptBusy.value = false
                                // On failure the prompt stays open and pendingImport keeps its
                                // bytes.
                                if (v == null) { promptError.value = "主密码错误或备份文件已损坏"; return }
                                importPrompt.value = false
                                pendingImport.value = null
                                importedVault.value = v
                            }
