/*
 * Opens the export prompt after clearing its error text, so an earlier failure message is not
 * shown again.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class ShowExportPromptAction(
    private val promptErrorState: MutableState<String>,
    private val exportPromptState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        promptErrorState.value = ""
        exportPromptState.value = true
    }
}
