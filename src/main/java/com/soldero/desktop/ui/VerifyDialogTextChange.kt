/*
 * Stores each edit in the password state and clears the error text, so an old message goes away
 * once typing resumes.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

/** 验证密码输入框的变更回调，独立为命名类。 */
internal class VerifyDialogTextChange(
    private val pwd: MutableState<String>,
    private val error: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        pwd.value = value; error.value = ""
    }
}
