/*
 * Flips the shared digits flag on each call, so calling twice restores it.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class DigitsToggle(private val digits: MutableState<Boolean>) {
    operator fun invoke() {
        digits.value = !digits.value
    }
}
