/*
 * Flips the shared symbols flag on each call, so calling twice restores it.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class SymbolsToggle(private val symbols: MutableState<Boolean>) {
    operator fun invoke() {
        symbols.value = !symbols.value
    }
}
