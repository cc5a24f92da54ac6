/*
 * Binds a fixed minute count so a no-argument callback can call AppState.setAutoLock.
 */
package com.soldero.desktop.ui

/**
 * 设置自动锁定时长（分钟）。
 */
internal class SetAutoLockAction(
    private val state: AppState,
    private val minutes: Int,
) : () -> Unit {
    override fun invoke() {
        state.setAutoLock(minutes)
    }
}
