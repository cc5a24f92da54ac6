/*
 * Applies the bound theme by passing its key, not the AppTheme value, to AppState.setTheme.
 */
package com.soldero.desktop.ui

/**
 * 切换显示主题。
 */
internal class SetThemeAction(
    private val state: AppState,
    private val theme: AppTheme,
) : () -> Unit {
    override fun invoke() {
        state.setTheme(theme.key)
    }
}
