/*
 * Reads and writes Prefs as UTF-8 JSON in a single file through vaultJson, returning default Prefs
 * when the file is missing or cannot be decoded.
 */
package com.soldero.desktop.core

import java.io.File
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/** Tiny plain-JSON preference store (NOT encrypted). */
class PrefsStore(private val file: File) {

    fun load(): Prefs = runCatching {
        if (file.isFile) vaultJson.decodeFromString<Prefs>(file.readText(Charsets.UTF_8))
        else Prefs()
    }.getOrElse { Prefs() }

    /**
     * A failed write is dropped silently, so the caller never learns whether the preferences were
     * saved.
     */
    fun save(prefs: Prefs) {
        runCatching { file.writeText(vaultJson.encodeToString(prefs), Charsets.UTF_8) }
    }
}
