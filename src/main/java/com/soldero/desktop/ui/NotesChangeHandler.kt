/*
 * Forwards each edited notes text to editPaneSetNotes along with the held notes state.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class NotesChangeHandler(private val notes: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { editPaneSetNotes(notes, value) }
}
