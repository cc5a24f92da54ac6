/*
 * Tests the vault screen: saving an entry through the edit pane, the master-password gate on edit
 * and delete, search and category filtering, and clearing of copied values. Gated actions are
 * started by clicking a rendered Harness at fixed points and then answering the prompt with
 * VerifyDialogSubmitAction. The file-wide Suppress lets the file compile calls to members
 * deprecated at error level.
 */
@file:Suppress("DEPRECATION_ERROR")
package com.soldero.desktop.ui

import androidx.compose.runtime.mutableStateOf
import com.soldero.desktop.core.ClipboardGuard
import com.soldero.desktop.tools.Harness
import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test

class VaultScreenTest {
    private val github = entry("e1", "GitHub", "工作", "github.com")
    private val bank = entry("e2", "Bank", "银行")

    /** Types [password] into the master-password prompt and submits it, as its confirm button does. */
    private fun answerPrompt(state: AppState, password: String): String = runBlocking {
        val error = mutableStateOf("")
        coroutineScope { VerifyDialogSubmitAction(this, mutableStateOf(false), mutableStateOf(password), state, error)() }
        error.value
    }

    @Test
    fun `new entry is saved through the edit pane, an empty title is refused`() {
        val state = unlockedState()
        state.editTarget = EditTarget(null, true)
        // Six field states, of which indices 0, 1, 2 and 5 are filled here as title, username,
        // password and category.
        val fields = List(6) { mutableStateOf("") }
        val error = mutableStateOf("")
        editPaneSave(state, state.editTarget!!, fields, error)
        assertEquals("标题不能为空", error.value)
        assertEquals(0, state.vault!!.entries.size)

        TitleChangeHandler(fields[0], error)("Mail")
        UsernameChangeHandler(fields[1])("me")
        GeneratePasswordAction(null, state, fields[2], mutableStateOf(false))()
        CategoryPresetAction(false, "个人", fields[5])()
        editPaneSave(state, state.editTarget!!, fields, error)
        val saved = state.vault!!.entries.single()
        assertEquals(listOf("Mail", "me", "个人"), listOf(saved.title, saved.username, saved.category))
        assertEquals(16, saved.password.length)
        // Saving selects the new entry, closes the pane and writes it to disk, as the reload from
        // the store with the master password shows.
        assertEquals(saved.id, state.selectedId)
        assertNull(state.editTarget)
        assertEquals(saved, state.store.load(state.store.unlockWithPassword(MASTER.toCharArray())).entries.single())
    }

    @Test
    fun `edit opens only after the right master password`() {
        val state = unlockedState(github)
        state.selectedId = "e1"
        val ui = Harness()
        ui.render(state)
        // The click points are positions in the Harness layout; this one raises the edit prompt
        // for the selected entry.
        ui.click(1116f, 47f)
        assertEquals("编辑条目", state.verifyTitle)
        assertEquals("主密码错误", answerPrompt(state, "wrong"))
        assertNull(state.editTarget)
        assertEquals("", answerPrompt(state, MASTER))
        assertEquals(EditTarget("e1", false), state.editTarget)
        // Repaint so the next click lands on the layout drawn after the state change.
        ui.repaint()
        ui.click(1114f, 414f)
        assertEquals("查看密码", state.verifyTitle)
        ui.close()
    }

    @Test
    fun `delete asks first, and cancel keeps the entry`() {
        val state = unlockedState(github, bank)
        state.selectedId = "e2"
        val ui = Harness()
        ui.render(state)
        ui.click(1217f, 47f)
        assertEquals("删除条目", state.verifyTitle)
        VerifyDialogCancel(state)()
        assertEquals(2, state.vault!!.entries.size)
        ui.repaint()
        ui.click(1217f, 47f)
        answerPrompt(state, MASTER)
        assertEquals(listOf("e1"), state.vault!!.entries.map { it.id })
        // After e2 is deleted, the selection moves to the remaining entry.
        assertEquals("e1", state.selectedId)

        // A prompt left open when the vault locks is gone after the next unlock.
        ui.repaint()
        ui.click(1217f, 47f)
        state.lock()
        state.unlock(MASTER.toCharArray())
        // Unlocking clears the pending prompt, and a late finishVerify(true) then deletes nothing.
        assertNull(state.verifyTitle)
        state.finishVerify(true)
        assertEquals(listOf("e1"), state.vault!!.entries.map { it.id })
        ui.close()
    }

    @Test
    fun `search and category filter narrow the list`() {
        val state = unlockedState(github, bank)
        // Matching ignores case and also checks the URL and the username: GITHUB.c finds
        // github.com, and e2@ finds e2@example.
        state.query = "GITHUB.c"
        assertEquals(listOf(github), visibleEntries(state))
        state.query = "e2@"
        assertEquals(listOf(bank), visibleEntries(state))
        state.query = ""
        state.categoryFilter = "工作"
        assertEquals(listOf(github), visibleEntries(state))
    }

    @Test
    fun `copied password is cleared after 30 seconds, or on lock`() {
        // TestScope gives virtual time, so the 30-second clear runs without real waiting.
        val scope = TestScope()
        val state = unlockedState(github, scope = scope)
        fun clipboard() = Toolkit.getDefaultToolkit().systemClipboard.getData(DataFlavor.stringFlavor)
        CopyPasswordAction(state, github)()
        assertEquals(github.password, clipboard())
        scope.advanceTimeBy(29_500)
        assertEquals(github.password, clipboard())
        // At 29.5 seconds clipboardLeft reads 1 and the copy is still there; at 30.5 seconds it is
        // cleared.
        assertEquals(1, state.clipboardLeft)
        scope.advanceTimeBy(1_000)
        assertEquals("", clipboard())
        assertEquals(0, state.clipboardLeft)

        CopyUsernameAction(state, github)()
        assertEquals(github.username, clipboard())
        state.lock()
        // Locking clears a copied value at once.
        assertEquals("", clipboard())
        ClipboardGuard.copy("mine")
        // After runCurrent, no pending clear has wiped the text copied after the lock.
        scope.runCurrent()
        assertEquals("mine", clipboard())
    }
}
