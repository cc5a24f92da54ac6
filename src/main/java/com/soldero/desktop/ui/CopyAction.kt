/*
 * Hands the current generated result to the app state's copySensitive each time it is invoked.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class CopyAction(
    private val state: AppState,
    private val result: MutableState<String>
) {
    operator fun invoke() {
        state.copySensitive(result.value)
    }
}
