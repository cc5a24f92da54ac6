/*
 * Stores the typed current password and clears the shared error, so editing dismisses any earlier
 * failure message.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class OldPasswordChange(
    private val oldState: MutableState<String>,
    private val errorState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        oldState.value = value
        errorState.value = ""
    }
}
