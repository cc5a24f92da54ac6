/*
 * Fills the password field with the result of PasswordGenerator.generate(16, true, true, true).
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import com.soldero.desktop.core.PasswordGenerator
import com.soldero.desktop.core.VaultEntry

internal class GeneratePasswordAction(private val existing: VaultEntry?, private val state: AppState, private val password: MutableState<String>, private val revealed: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        editPaneSetPassword(password, PasswordGenerator.generate(16, true, true, true))
        // A new entry shows the generated password at once. An existing entry keeps it hidden, and
        // a toast says that showing it needs a second verification.
        if (existing == null) {
            editPaneSetReveal(revealed, true)
        } else {
            editPaneSetReveal(revealed, false)
            state.showToast("已生成新密码，点「显示」查看需二次验证")
        }
    }
}
