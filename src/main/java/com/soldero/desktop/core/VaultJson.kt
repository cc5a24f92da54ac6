package com.soldero.desktop.core

import kotlinx.serialization.json.Json

/** The JSON format of vault.data, backups and prefs.json; defaults are written out too. */
val vaultJson = Json { encodeDefaults = true }
