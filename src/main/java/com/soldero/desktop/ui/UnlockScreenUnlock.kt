package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal suspend fun unlockScreenUnlock(state: AppState, password: MutableState<String>): String? {
    // The password goes to unlock as a CharArray; its result, null on success or else the
    // message, is returned.
    return state.unlock(password.value.toCharArray())
}
