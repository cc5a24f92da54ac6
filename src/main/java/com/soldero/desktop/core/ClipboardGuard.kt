/*
 * Puts text on the system clipboard and later blanks it only if the clipboard still holds exactly
 * that text, so anything copied in the meantime is left alone.
 */
package com.soldero.desktop.core

import java.awt.Toolkit
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.StringSelection

/** 剪贴板守护：复制密码，30 秒后若仍是原内容则自动清空，避免敏感值长期泄漏。 */
object ClipboardGuard {
    const val CLEAR_SECONDS = 30

    fun copy(text: String) {
        Toolkit.getDefaultToolkit().systemClipboard.setContents(StringSelection(text), null)
    }

    fun clearIfMatches(expected: String) {
        // Failures reading or writing the clipboard, including content that is not text, are
        // swallowed silently.
        runCatching {
            val clip = Toolkit.getDefaultToolkit().systemClipboard
            val current = clip.getData(DataFlavor.stringFlavor) as? String
            if (current == expected) {
                clip.setContents(StringSelection(""), null)
            }
        }
    }
}
