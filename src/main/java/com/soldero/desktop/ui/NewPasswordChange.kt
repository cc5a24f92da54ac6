/*
 * Stores the typed new password and clears the shared error, so stale validation text vanishes on
 * edit.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class NewPasswordChange(
    private val newState: MutableState<String>,
    private val errorState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        newState.value = value
        errorState.value = ""
    }
}
