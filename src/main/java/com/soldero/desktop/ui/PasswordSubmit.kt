/*
 * Passes the password held in pwdState to onSubmit, read when invoked rather than when
 * constructed.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class PasswordSubmit(
    private val onSubmit: (String) -> Unit,
    private val pwdState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        onSubmit(pwdState.value)
    }
}
