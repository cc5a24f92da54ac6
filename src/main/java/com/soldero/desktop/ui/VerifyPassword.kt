/*
 * Passes the entered password as a char array to state.checkPassword.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

/** 校验验证对话框中输入的密码。 */
internal fun checkVerifyPassword(state: AppState, pwd: MutableState<String>): Boolean {
    return state.checkPassword(pwd.value.toCharArray())
}
