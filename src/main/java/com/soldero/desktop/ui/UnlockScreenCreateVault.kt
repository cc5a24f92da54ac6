package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal suspend fun unlockScreenCreateVault(state: AppState, password: MutableState<String>): String? {
    // The password goes to createVault as a CharArray; its result, null on success or else the
    // message, is returned.
    return state.createVault(password.value.toCharArray())
}
