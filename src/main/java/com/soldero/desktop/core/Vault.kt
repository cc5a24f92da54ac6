package com.soldero.desktop.core

import kotlinx.serialization.Serializable

/**
 * The vault contents. JSON shape:
 *   { "version": 1, "entries": [ ... ] }
 */
@Serializable
data class Vault(
    val version: Int = 1,
    val entries: List<VaultEntry> = emptyList(),
)
