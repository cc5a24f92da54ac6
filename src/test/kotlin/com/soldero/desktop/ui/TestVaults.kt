/*
 * Builds fresh test vaults. Each state gets its own temporary directory, and the unconfined
 * dispatcher runs launched work on the calling thread, so its effects are visible once a call
 * returns.
 */
package com.soldero.desktop.ui

import com.soldero.desktop.core.VaultEntry
import com.soldero.desktop.core.VaultStore
import java.nio.file.Files
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

const val MASTER = "Master#2026"

fun newState(scope: CoroutineScope = CoroutineScope(Dispatchers.Unconfined)) =
    AppState(VaultStore(Files.createTempDirectory("vault-test").toFile()), scope)

/** An unlocked vault holding [entries]. */
fun unlockedState(vararg entries: VaultEntry, scope: CoroutineScope = CoroutineScope(Dispatchers.Unconfined)): AppState {
    val state = newState(scope)
    // createVault returns null on success; anything else fails the setup.
    check(state.createVault(MASTER.toCharArray()) == null)
    state.commitEntries(entries.toList())
    return state
}

fun entry(id: String, title: String, category: String = "", url: String = "") =
    VaultEntry(id, title, "$id@example", "pw-$id!", url, "", category, 1L)
