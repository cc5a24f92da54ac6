/*
 * Checks a backup password by handing its characters to the app state's password check.
 */
package com.soldero.desktop.ui

fun checkBackupPassword(state: AppState, pwd: String) = state.checkPassword(pwd.toCharArray())
