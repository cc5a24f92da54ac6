/*
 * Builds the desktop window: one vault store and app state are kept for the composition, the
 * window is centered at a fixed size, and App(state) renders inside it. Several effects call
 * state.lock(): on close, on disposal, after a timed delay while unlocked, and on minimize when
 * that preference is set.
 */
package com.soldero.desktop

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.ApplicationScope
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPosition
import androidx.compose.ui.window.rememberWindowState
import com.soldero.desktop.core.VaultStore
import com.soldero.desktop.ui.AppState
import kotlinx.coroutines.delay

internal object MainWindow {
    val content: @Composable ApplicationScope.() -> Unit = {
        val store = remember { VaultStore() }
        val appScope = rememberCoroutineScope()
        val state = remember { AppState(store, appScope) }
        val windowState = rememberWindowState(
            position = WindowPosition(Alignment.Center),
            width = 1280.dp,
            height = 830.dp,
        )
        Window(
            onCloseRequest = {
                state.lock()
                exitApplication()
            },
            state = windowState,
            title = "LocalTrove \u00b7 \u672c\u5730\u5bc6\u7801\u5b9d\u5e93",
            icon = painterResource("icon.png"),
        ) {
            LaunchedEffect(Unit) {
                window.toFront()
            }
            DisposableEffect(Unit) {
                // Locks when the window leaves the composition, even without the close button.
                onDispose { state.lock() }
            }
            // Auto-lock after the configured idle time while unlocked.
            LaunchedEffect(state.unlocked, state.prefs.autoLockMinutes) {
                // A value of zero or less disables the timer.
                if (state.unlocked && state.prefs.autoLockMinutes > 0) {
                    // For example, 5 minutes waits 300000 ms; if unlocked or the setting changes
                    // first, this effect is cancelled and restarted.
                    delay(state.prefs.autoLockMinutes * 60_000L)
                    state.lock()
                }
            }
            // Keyed on both values, so turning on the preference while minimized also locks.
            LaunchedEffect(windowState.isMinimized, state.prefs.lockOnMinimize) {
                if (windowState.isMinimized && state.prefs.lockOnMinimize) {
                    state.lock()
                }
            }
            App(state)
        }
    }
}
