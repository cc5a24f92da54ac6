/*
 * Builds a password from the current length and the uppercase, digit and symbol flags, then stores
 * it in the shared result state.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import com.soldero.desktop.core.PasswordGenerator

internal class GenerateAction(
    private val length: MutableState<Float>,
    private val upper: MutableState<Boolean>,
    private val digits: MutableState<Boolean>,
    private val symbols: MutableState<Boolean>,
    private val result: MutableState<String>
) {
    operator fun invoke() {
        // toInt truncates the slider value toward zero, so 12.9 gives a length of 12.
        result.value = PasswordGenerator.generate(length.value.toInt(), upper.value, digits.value, symbols.value)
    }
}
