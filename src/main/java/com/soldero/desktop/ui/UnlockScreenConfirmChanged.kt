/*
 * Stores each edit of the confirmation field and clears the error text, so an old message
 * disappears once typing resumes.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class UnlockScreenConfirmChanged(
    private val confirm: MutableState<String>,
    private val error: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        confirm.value = value
        error.value = ""
    }
}
