/*
 * Tests the change-master-password form and the backup export and import by driving the same
 * handlers the dialogs use. Each submit is awaited inside runBlocking or coroutineScope, so the
 * state read afterwards already holds the result.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.mutableStateOf
import com.soldero.desktop.core.Vault
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class BackupPasswordTest {
    /**
     * JUnit makes a new instance for each test method, so these shared states start fresh in every
     * test.
     */
    private val busy = mutableStateOf(false)
    private val error = mutableStateOf("")
    private val prompt = mutableStateOf(true)
    private val pending = mutableStateOf<ByteArray?>(null)
    private val imported = mutableStateOf<Vault?>(null)

    @Test
    fun `master password change refuses short, mismatched and wrong-old input, then only the new one unlocks`() {
        val state = unlockedState()
        val old = mutableStateOf("")
        val new = mutableStateOf("")
        val confirm = mutableStateOf("")
        var dismissed = false
        // Types all three fields through their change handlers, submits, and returns the error
        // text, which is empty on success.
        fun submit(o: String, n: String, c: String): String = runBlocking {
            OldPasswordChange(old, error)(o)
            NewPasswordChange(new, error)(n)
            ConfirmPasswordChange(confirm, error)(c)
            coroutineScope { ChangePasswordSubmit(this, new, error, confirm, busy, state, { dismissed = true }, old)() }
            error.value
        }
        // Each case breaks exactly one rule, so each message belongs to that rule alone, and none
        // of them dismisses the dialog.
        assertEquals("新主密码至少 8 位", submit(MASTER, "short", "short"))
        assertEquals("两次输入不一致", submit(MASTER, "NewMaster#1", "NewMaster#2"))
        assertEquals("原主密码错误", submit("wrong-old", "NewMaster#1", "NewMaster#1"))
        assertFalse(dismissed)
        assertEquals("", submit(MASTER, "NewMaster#1", "NewMaster#1"))
        assertEquals(true, dismissed)

        // unlock returns the error text on failure and null on success, so the old password must
        // now fail and the new one must pass.
        state.lock()
        assertEquals("主密码错误", state.unlock(MASTER.toCharArray()))
        assertNull(state.unlock("NewMaster#1".toCharArray()))
    }

    private fun import(state: AppState, password: String, bytes: ByteArray) = runBlocking {
        importBackup(password, bytes, busy, error, prompt, pending, imported)
    }

    @Test
    fun `backup imports back with merge or replace, and a wrong password is refused`() {
        val state = unlockedState(entry("e1", "GitHub"), entry("e2", "Bank"))
        val bytes = exportBackupBytes(state, MASTER)!!
        // The vault now differs from the backup: e1 is renamed, e2 is gone and e3 is new.
        state.commitEntries(listOf(entry("e1", "GitHub renamed"), entry("e3", "Mail")))

        import(state, "wrong-password", bytes)
        assertEquals("主密码错误或备份文件已损坏", error.value)
        assertNull(imported.value)
        assertFalse(busy.value)

        import(state, MASTER, bytes)
        assertFalse(prompt.value)
        // Merge keeps the current e1 and e3 and adds only e2 from the backup, hence one imported
        // record, listed after the existing ones.
        applyImportMerge(state, imported.value!!, imported)()
        assertNull(imported.value)
        assertEquals("已合并导入 1 条记录", state.toast)
        assertEquals(listOf("GitHub renamed", "Mail", "Bank"), state.vault!!.entries.map { it.title })

        import(state, MASTER, bytes)
        // Replace drops the current entries and restores exactly what the backup held.
        applyImportReplace(state, imported.value!!, imported)()
        assertEquals(listOf("GitHub", "Bank"), state.vault!!.entries.map { it.title })
    }

    @Test
    fun `export with a wrong password shows the error and keeps the prompt open`() {
        val state = unlockedState(entry("e1", "GitHub"))
        busy.value = true
        runBlocking { exportBackup(state, "wrong-password", busy, error, prompt) }
        assertEquals("主密码错误", error.value)
        // The prompt stays open for another try, while busy is reset even though it was set before
        // the call.
        assertEquals(true, prompt.value)
        assertFalse(busy.value)
    }
}
