/*
 * Stores each edit of the password field and clears the error text, so a failed attempt's message
 * disappears when typing resumes.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class UnlockScreenPasswordChanged(
    private val password: MutableState<String>,
    private val error: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        password.value = value
        error.value = ""
    }
}
