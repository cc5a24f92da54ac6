/*
 * Maps UI string keys to display text; unknown keys fall through.
 */
package com.soldero.desktop.ui

private val strings = mapOf(
    "passwords_mismatch" to "两次输入的密码不一致",
)

/** Looks up a UI string by key; an unknown key shows as itself. */
internal fun s(key: String): String = strings[key] ?: key
