package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal suspend fun unlockScreenCreateVault(state: AppState, password: MutableState<String>): String {
    val cs = password.value.toCharArray()
    // The password goes to createVault as a CharArray; its String result is returned.
    return state.createVault(cs)
}
