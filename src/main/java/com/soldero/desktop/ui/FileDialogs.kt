package com.soldero.desktop.ui

import java.awt.FileDialog
import java.awt.Frame
import java.io.File

/** Native save dialog suggesting [defaultName]; null when cancelled. */
fun pickSave(defaultName: String): File? = pick(FileDialog.SAVE, "导出备份", defaultName)

/** Native open dialog; null when cancelled. */
fun pickOpenFile(): File? = pick(FileDialog.LOAD, "导入备份", null)

private fun pick(mode: Int, title: String, name: String?): File? {
    val dialog = FileDialog(null as Frame?, title, mode)
    dialog.file = name
    dialog.isVisible = true
    val file = dialog.file ?: return null
    return File(dialog.directory, file)
}
