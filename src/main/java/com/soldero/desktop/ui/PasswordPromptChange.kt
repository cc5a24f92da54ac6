/*
 * Writes each edit of the prompt's password field into pwdState; no error state is cleared.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class PasswordPromptChange(
    private val pwdState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        pwdState.value = value
    }
}
