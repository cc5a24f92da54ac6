/*
 * Forwards each edited password text to editPaneSetPassword along with the held password state.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class PasswordChangeHandler(private val password: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { editPaneSetPassword(password, value) }
}
