/*
 * Click callback that passes the app state and the entry to detailPaneCopyPassword.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry

internal class CopyPasswordAction(private val state: AppState, private val entry: VaultEntry) : () -> Unit {
    override fun invoke() { detailPaneCopyPassword(state, entry) }
}
