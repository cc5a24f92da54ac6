/*
 * Submit callback that calls verifyDialogSubmit with its held scope and busy, password, state and
 * error holders, the same call the Enter key handler makes.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** 验证密码对话框的提交动作命名类。 */
internal class VerifyDialogSubmitAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<Boolean>,
    private val pwd: MutableState<String>,
    private val state: AppState,
    private val error: MutableState<String>,
) : () -> Unit {
    override fun invoke() = verifyDialogSubmit(scope, busy, pwd, state, error)
}
