/*
 * Tests the password generator's settings handlers, and checks that theme and lock preferences
 * carry over into a new AppState on the same store.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.mutableStateOf
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GeneratorSettingsTest {
    @Test
    fun `generator honours its length and switches`() {
        val length = mutableStateOf(16f)
        val upper = mutableStateOf(true)
        val digits = mutableStateOf(true)
        val symbols = mutableStateOf(false)
        val result = mutableStateOf("")
        val generate = GenerateAction(length, upper, digits, symbols, result)

        // A length of 24.7 yields 24 characters, and with upper and digits switched off only
        // lowercase letters remain.
        LengthChange(length)(24.7f)
        UpperToggle(upper)()
        DigitsToggle(digits)()
        generate()
        assertEquals(24, result.value.length)
        assertTrue(result.value.all { it in 'a'..'z' }, result.value)

        LengthChange(length)(32f)
        UpperToggle(upper)()
        SymbolsToggle(symbols)()
        // Five runs allow for randomness: every run must lack digits, and at least one must
        // contain a symbol and an uppercase letter.
        val results = List(5) { generate(); result.value }
        assertTrue(results.all { r -> r.length == 32 && r.none { it.isDigit() } }, results.toString())
        assertTrue(results.any { r -> r.any { !it.isLetterOrDigit() } && r.any { it.isUpperCase() } }, results.toString())
    }

    @Test
    fun `theme, auto-lock and lock on minimize are saved for the next start`() {
        val state = unlockedState()
        SetThemeAction(state, allThemes.last())()
        SetAutoLockAction(state, 1)()
        SetLockOnMinimizeAction(state)(false)
        assertEquals(allThemes.last().key, state.themeKey)

        // A second AppState over the same store reads the saved preferences back.
        val next = AppState(state.store, state.scope)
        assertEquals(allThemes.last().key, next.themeKey)
        assertEquals(1, next.prefs.autoLockMinutes)
        assertEquals(false, next.prefs.lockOnMinimize)
    }
}
