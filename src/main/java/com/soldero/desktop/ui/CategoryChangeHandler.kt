/*
 * Forwards each edited category text to editPaneSetCategory along with the category state it
 * holds.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class CategoryChangeHandler(private val category: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { editPaneSetCategory(category, value) }
}
