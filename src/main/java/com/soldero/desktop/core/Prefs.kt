package com.soldero.desktop.core

import kotlinx.serialization.Serializable

/**
 * Desktop preferences. Stored unencrypted (defaults: theme="deepspace", autoLockMinutes=5,
 * lockOnMinimize=true).
 */
@Serializable
data class Prefs(
    val theme: String = "deepspace",
    val autoLockMinutes: Int = 5,
    val lockOnMinimize: Boolean = true,
)
