/*
 * A serializable record for one stored credential; the fields after password default to empty
 * text, and updatedAt defaults to zero.
 */
package com.soldero.desktop.core

import kotlinx.serialization.Serializable

@Serializable
data class VaultEntry(
    val id: String,
    val title: String,
    val username: String,
    val password: String,
    val url: String = "",
    val notes: String = "",
    val category: String = "",
    val updatedAt: Long = 0,
)
