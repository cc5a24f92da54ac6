package com.soldero.desktop.ui

/**
 * Passes the password to the backup export as a new char array.
 */
fun exportBackupBytes(state: AppState, pwd: String) = state.exportBackup(pwd.toCharArray())
