/*
 * Reads the whole file on the IO dispatcher, turning any failure, such as a missing file, into
 * null.
 */
package com.soldero.desktop.ui

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ReadBytesOrNull(
    private val file: File,
) {
    suspend operator fun invoke(): ByteArray? =
        withContext(Dispatchers.IO) {
            runCatching { file.readBytes() }.getOrNull()
        }
}
