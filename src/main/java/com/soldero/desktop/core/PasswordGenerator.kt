/*
 * Builds random passwords from a character pool with look-alike characters removed, and scores any
 * password from 0 to 4, where 0 means empty.
 */
package com.soldero.desktop.core

import java.security.SecureRandom

object PasswordGenerator {
    private const val LOWER = "abcdefghijkmnopqrstuvwxyz" // 去掉易混字符 l
    private const val UPPER = "ABCDEFGHJKLMNPQRSTUVWXYZ" // 去掉易混字符 I O
    private const val DIGITS = "23456789" // 去掉易混字符 0 1
    private const val SYMBOLS = "!@#\$%^&*()-_=+[]{}<>?"
    private val random = SecureRandom()

    fun generate(length: Int = 16, useUpper: Boolean = true, useDigits: Boolean = true, useSymbols: Boolean = false): String {
        // Lowercase is always included, so the pool is never empty. With all options on it holds
        // 25+24+8+21=78 characters.
        var pool = LOWER
        if (useUpper) pool += UPPER
        if (useDigits) pool += DIGITS
        if (useSymbols) pool += SYMBOLS
        val sb = StringBuilder(length)
        repeat(length) { sb.append(pool[random.nextInt(pool.length)]) }
        return sb.toString()
    }

    /** 简易强度评估：返回 0~4 与中文标签。 */
    fun strength(password: String): Pair<Int, String> {
        if (password.isEmpty()) return 0 to "未设置"
        var score = 0
        // Each length threshold adds one point, and three or more character kinds add one more, so
        // the raw score is at most 4. A raw score of 0 or 1 both map to 1; for example, a
        // 7-character all-lowercase password scores 0 and is labelled weak.
        if (password.length >= 8) score++
        if (password.length >= 12) score++
        if (password.length >= 16) score++
        val kinds = listOf(
            password.any { it.isLowerCase() },
            password.any { it.isUpperCase() },
            password.any { it.isDigit() },
            password.any { !it.isLetterOrDigit() },
        ).count { it }
        if (kinds >= 3) score++
        return when (score.coerceAtMost(4)) {
            0, 1 -> 1 to "偏弱"
            2 -> 2 to "一般"
            3 -> 3 to "较强"
            else -> 4 to "很强"
        }
    }
}
