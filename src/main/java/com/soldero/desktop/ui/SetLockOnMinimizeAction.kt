/*
 * Forwards the toggle's new Boolean value straight to AppState.setLockOnMinimize.
 */
package com.soldero.desktop.ui

/**
 * 设置"窗口最小化时锁定"开关。
 */
internal class SetLockOnMinimizeAction(
    private val state: AppState,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.setLockOnMinimize(value)
    }
}
