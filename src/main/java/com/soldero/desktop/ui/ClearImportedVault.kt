/*
 * Builds a callback that drops a decrypted backup without applying it, by nulling the held vault.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import com.soldero.desktop.core.Vault

internal fun clearImportedVault(importedVault: MutableState<Vault?>): () -> Unit = {
                    importedVault.value = null
                }
