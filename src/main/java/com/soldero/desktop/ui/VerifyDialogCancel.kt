/*
 * Cancel action that ends verification by calling finishVerify with false.
 */
package com.soldero.desktop.ui

/** 验证密码对话框的取消动作，结束当前验证流程。 */
internal class VerifyDialogCancel(private val state: AppState) : () -> Unit {
    override fun invoke() = state.finishVerify(false)
}
