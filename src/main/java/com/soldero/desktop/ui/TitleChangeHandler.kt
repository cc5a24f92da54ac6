/*
 * On each title edit, stores the new text and resets the error state to an empty string.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class TitleChangeHandler(private val title: MutableState<String>, private val error: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { editPaneSetTitle(title, value); editPaneSetError(error, "") }
}
