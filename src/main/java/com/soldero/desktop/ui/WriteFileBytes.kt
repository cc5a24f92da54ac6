package com.soldero.desktop.ui

import java.io.File

/** Writes bytes to file; returns whether the write succeeded. */
fun writeFileBytes(file: File, bytes: ByteArray): Boolean =
    runCatching { file.writeBytes(bytes) }.isSuccess
