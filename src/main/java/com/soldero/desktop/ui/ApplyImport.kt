/*
 * Builds click callbacks that apply a decrypted backup to the app state, by merge or by replace,
 * and then set the held imported vault to null.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import com.soldero.desktop.core.Vault

internal fun applyImportMerge(state: AppState, v: Vault, importedVault: MutableState<Vault?>): () -> Unit = {
                            state.applyImport(v, true)
                            importedVault.value = null
                        }

/**
 * Same steps as the merge callback, except that it passes false to applyImport.
 */
internal fun applyImportReplace(state: AppState, v: Vault, importedVault: MutableState<Vault?>): () -> Unit = {
                            state.applyImport(v, false)
                            importedVault.value = null
                        }
