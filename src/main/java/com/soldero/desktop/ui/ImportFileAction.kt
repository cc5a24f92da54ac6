/*
 * Lets the user pick a file and reads it on the IO dispatcher inside the given scope. On success,
 * it stores the bytes as the pending import, clears any earlier error and opens the import prompt.
 * A read failure only shows a toast.
 */
package com.soldero.desktop.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImportFileAction(
    private val scope: CoroutineScope,
    private val state: AppState,
    private val pendingImport: MutableState<ByteArray?>,
    private val promptError: MutableState<String>,
    private val importPrompt: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Cancelling the picker returns before any coroutine is launched.
        val file = pickOpenFile() ?: return
        scope.launch {
            val bytes = withContext(Dispatchers.IO) { runCatching { file.readBytes() }.getOrNull() }
            if (bytes == null) state.showToast("读取文件失败")
            else {
                pendingImport.value = bytes; promptError.value = ""; importPrompt.value = true
            }
        }
    }
}
