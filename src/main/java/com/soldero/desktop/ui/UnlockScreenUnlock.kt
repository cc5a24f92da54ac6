package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal suspend fun unlockScreenUnlock(state: AppState, password: MutableState<String>): String {
    val cs = password.value.toCharArray()
    // The password goes to unlock as a CharArray; its String result is returned.
    return state.unlock(cs)
}
