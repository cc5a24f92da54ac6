/*
 * Forwards each edited URL text to editPaneSetUrl along with the held URL state.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState

internal class UrlChangeHandler(private val url: MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) { editPaneSetUrl(url, value) }
}
