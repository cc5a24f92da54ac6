/*
 * Holds the desktop UI's observable session state: preferences, the decrypted vault and its key,
 * navigation and selection, a pending password re-check, a clipboard countdown and a toast
 * message. Creating or unlocking a vault stores the key and vault together, and deleteEntry and
 * applyImport both save through commitEntries with that key. lock zeroes the key bytes and resets
 * the session fields, so no data or pending action from one session reaches the next. Clipboard
 * clearing and toast expiry run as coroutines in the supplied scope, and each cancels its previous
 * job when restarted.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.soldero.desktop.core.BackupManager
import com.soldero.desktop.core.ClipboardGuard
import com.soldero.desktop.core.Prefs
import com.soldero.desktop.core.PrefsStore
import com.soldero.desktop.core.Vault
import com.soldero.desktop.core.VaultEntry
import com.soldero.desktop.core.VaultStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AppState(val store: VaultStore, val scope: CoroutineScope) {
    private val prefsStore = PrefsStore(store.prefsFile)

    /**
     * Preferences are loaded once at construction. Each setter below copies them, assigns the copy
     * and saves it, so the observable value and the file stay in step.
     */
    var prefs: Prefs by mutableStateOf(prefsStore.load()); private set
    var themeKey by mutableStateOf(prefs.theme); private set

    var vault by mutableStateOf<Vault?>(null); private set
    /**
     * This is the key returned by the store, held only while unlocked. It is overwritten with
     * zeros before being replaced or dropped.
     */
    private var dek: ByteArray? = null

    var screen by mutableStateOf(Screen.MAIN)
    var query by mutableStateOf("")
    var categoryFilter by mutableStateOf<String?>(null)
    var selectedId by mutableStateOf<String?>(null)
    var editTarget by mutableStateOf<EditTarget?>(null)

    var verifyTitle by mutableStateOf<String?>(null); private set
    private var verifyCallback: ((Boolean) -> Unit)? = null

    var clipboardLeft by mutableStateOf(0); private set
    var toast by mutableStateOf(""); private set
    private var toastJob: Job? = null
    private var clipboardJob: Job? = null
    private var lastCopied: String? = null

    var lastActivity = System.currentTimeMillis(); private set
    val unlocked: Boolean get() = vault != null

    fun touch() { lastActivity = System.currentTimeMillis() }

    fun createVault(password: CharArray): String? = try {
        val k = store.createVault(password)
        val v = store.load(k)
        // The load runs before any assignment, so if it throws, the previous key and vault remain
        // untouched.
        dek?.fill(0); dek = k; vault = v
        selectedId = null; lastActivity = System.currentTimeMillis(); null
    } catch (e: Exception) { "创建失败：${e.message ?: "未知错误"}" }

    fun unlock(password: CharArray): String? = try {
        val k = store.unlockWithPassword(password)
        val v = store.load(k)
        dek?.fill(0); dek = k; vault = v
        selectedId = v.entries.firstOrNull()?.id
        lastActivity = System.currentTimeMillis(); null
    } catch (e: Exception) { "主密码错误" }

    fun lock() {
        clipboardJob?.cancel(); clipboardJob = null
        lastCopied?.let { ClipboardGuard.clearIfMatches(it) }; lastCopied = null
        clipboardLeft = 0
        dek?.fill(0); dek = null; vault = null
        selectedId = null; editTarget = null
        // A pending master-password prompt ends with the session, so its action can't run after
        // the next unlock.
        verifyTitle = null; verifyCallback = null
        screen = Screen.MAIN; query = ""; categoryFilter = null
    }

    fun commitEntries(entries: List<VaultEntry>) {
        // This does nothing when locked. The vault is replaced only after save returns, so a save
        // that throws leaves the shown vault matching what was stored.
        val k = dek ?: return; val v = vault ?: return
        val nv = v.copy(entries = entries); store.save(k, nv); vault = nv
    }

    fun deleteEntry(id: String) {
        val v = vault ?: return
        commitEntries(v.entries.filterNot { it.id == id })
        // Selection moves to the first remaining entry, or to null when the list is now empty.
        if (selectedId == id) selectedId = vault?.entries?.firstOrNull()?.id
        editTarget = null
    }

    /** 导入备份：merge=true 合并（同 id 跳过），false 替换 */
    fun applyImport(imported: Vault, merge: Boolean) {
        val v = vault ?: return
        val entries = if (merge) {
            val ids = v.entries.map { it.id }.toSet()
            // Existing entries win on a duplicate id. For example, existing ids {a, b} and
            // imported {b, c} give a, b, c, so the toast reports 3 − 2 = 1 record.
            v.entries + imported.entries.filter { it.id !in ids }
        } else imported.entries
        commitEntries(entries)
        selectedId = vault?.entries?.firstOrNull()?.id
        showToast(if (merge) "已合并导入 ${entries.size - v.entries.size} 条记录" else "已替换为备份数据（${imported.entries.size} 条）")
    }

    fun changeMasterPassword(oldPassword: CharArray, newPassword: CharArray): String? {
        val k = dek ?: return "会话已锁定，请重新解锁"
        return try {
            // The key unwrapped here only proves the old password and is zeroed at once. The
            // session key k is the one passed to rewrapDek.
            store.unlockWithPassword(oldPassword).fill(0) // 先校验旧密码
            store.rewrapDek(k, newPassword)
            null
        } catch (e: Exception) { "原主密码错误" }
    }

    fun exportBackup(password: CharArray): ByteArray? {
        val v = vault ?: return null
        return BackupManager.exportBytes(password, v)
    }

    /** 敏感操作主密码复核 */
    fun requestVerify(title: String, onResult: (Boolean) -> Unit) {
        verifyTitle = title; verifyCallback = onResult
    }
    fun checkPassword(password: CharArray): Boolean =
        try { store.unlockWithPassword(password).fill(0); true } catch (e: Exception) { false }
    fun finishVerify(ok: Boolean) {
        // The callback is cleared before it runs, so a callback that calls requestVerify again
        // keeps its new request.
        val cb = verifyCallback; verifyCallback = null; verifyTitle = null; cb?.invoke(ok)
    }

    fun copySensitive(text: String) {
        ClipboardGuard.copy(text); lastCopied = text
        clipboardJob?.cancel()
        // With CLEAR_SECONDS = N, the counter shows N, then N−1 down to 0 at one-second steps.
        // After that, the clipboard is cleared only if it still holds this text. A new copy
        // cancels the old countdown before it clears anything.
        clipboardLeft = ClipboardGuard.CLEAR_SECONDS
        clipboardJob = scope.launch {
            var left = ClipboardGuard.CLEAR_SECONDS
            while (left > 0) { delay(1000); left -= 1; clipboardLeft = left }
            ClipboardGuard.clearIfMatches(text); clipboardLeft = 0
        }
    }

    fun setTheme(key: String) { themeKey = key; prefs = prefs.copy(theme = key); prefsStore.save(prefs) }
    fun setAutoLock(minutes: Int) { prefs = prefs.copy(autoLockMinutes = minutes); prefsStore.save(prefs) }
    fun setLockOnMinimize(value: Boolean) { prefs = prefs.copy(lockOnMinimize = value); prefsStore.save(prefs) }

    fun showToast(message: String) {
        toast = message
        toastJob?.cancel()
        // Cancelling the earlier timer keeps the newest message visible for a full 3000 ms.
        toastJob = scope.launch { delay(3000); toast = "" }
    }
}
