/*
 * Writes each new slider value straight into the shared length state, unchanged.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class LengthChange(private val length: MutableState<Float>) {
    operator fun invoke(value: Float) {
        length.value = value
    }
}
