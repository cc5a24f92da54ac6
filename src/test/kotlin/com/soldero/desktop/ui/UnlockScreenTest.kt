/*
 * Tests the create and unlock flow of UnlockScreen through its handlers, plus a run of the
 * self-test program. The unconfined scope makes each submit finish before the assertions run.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.mutableStateOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnlockScreenTest {
    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val busy = mutableStateOf(false)
    private val password = mutableStateOf("")
    private val confirm = mutableStateOf("")
    private val error = mutableStateOf("")

    private fun submit(state: AppState, isNew: Boolean) =
        UnlockScreenSubmitAction(isNew, scope, busy, password, error, confirm, state)()

    @Test
    fun `create checks the confirmation, then creates and unlocks the vault`() {
        val state = newState()
        // With both fields empty, submit creates nothing and shows no error.
        submit(state, isNew = true)
        assertFalse(state.store.exists())
        assertEquals("", error.value)

        UnlockScreenPasswordChanged(password, error)(MASTER)
        UnlockScreenConfirmChanged(confirm, error)("other")
        // A confirmation that differs leaves the vault uncreated and shows the mismatch text.
        submit(state, isNew = true)
        assertEquals(s("passwords_mismatch"), error.value)
        assertFalse(state.store.exists())

        UnlockScreenConfirmChanged(confirm, error)(MASTER)
        submit(state, isNew = true)
        // Success unlocks the vault, clears the password field and leaves busy false.
        assertTrue(state.unlocked)
        assertEquals("", password.value)
        assertFalse(busy.value)
    }

    @Test
    fun `unlock shows the message and keeps the field on a wrong password`() {
        val state = unlockedState()
        state.lock()
        password.value = "wrong-password"
        submit(state, isNew = false)
        assertFalse(state.unlocked)
        assertEquals("主密码错误", error.value)
        // A wrong password keeps the typed text so it can be corrected.
        assertEquals("wrong-password", password.value)

        UnlockScreenPasswordChanged(password, error)(MASTER)
        // Typing again clears the error at once.
        assertEquals("", error.value)
        submit(state, isNew = false)
        assertTrue(state.unlocked)
        assertEquals("", password.value)
    }

    @Test
    fun `SelfTest runs through`() {
        val out = ByteArrayOutputStream()
        val saved = System.out
        // Output is captured with autoflush on, and System.out is put back in finally, even if
        // main throws.
        System.setOut(PrintStream(out, true))
        try {
            // Calls the self-test's no-argument main by reflection; null is the receiver for a
            // static method.
            Class.forName("com.soldero.desktop.tools.SelfTestKt").getMethod("main").invoke(null)
        } finally {
            System.setOut(saved)
        }
        assertTrue(out.toString().contains("SELFTEST PASSED"))
    }
}
