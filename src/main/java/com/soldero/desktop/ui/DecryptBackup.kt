package com.soldero.desktop.ui

import com.soldero.desktop.core.BackupManager
import com.soldero.desktop.core.Vault
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Returns null when the password is wrong or the backup cannot be read.
internal suspend fun decryptBackup(pwd: String, bytes: ByteArray): Vault? =
                                withContext(Dispatchers.Default) {
                                    // runCatching maps every exception to null, so a wrong
                                    // password and an unreadable file look the same.
                                    runCatching { BackupManager.importBytes(pwd.toCharArray(), bytes) }.getOrNull()
                                }
