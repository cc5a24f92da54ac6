package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class ConfirmPasswordChange(
    private val confirmState: MutableState<String>,
    private val errorState: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        confirmState.value = it
        // Editing the field clears any earlier error so it won't linger.
        errorState.value = ""
    }
}
