/*
 * Opens the change-password prompt, first clearing any error left over from an earlier prompt.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

class ShowChangePasswordAction(
    private val promptError: MutableState<String>,
    private val changePwd: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        promptError.value = ""; changePwd.value = true
    }
}
