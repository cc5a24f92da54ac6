/*
 * Toggles a category preset: clicking the selected preset sends an empty string to
 * editPaneSetCategory, and clicking any other preset sends that preset's text.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class CategoryPresetAction(private val selected: Boolean, private val preset: String, private val category: MutableState<String>) : () -> Unit {
    override fun invoke() { editPaneSetCategory(category, if (selected) "" else preset) }
}
