/*
 * Flips the shared uppercase flag on each call, so calling twice restores it.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class UpperToggle(private val upper: MutableState<Boolean>) {
    operator fun invoke() {
        upper.value = !upper.value
    }
}
