/*
 * Named function object that forwards each call to onConfirm.
 */
package com.soldero.desktop.ui

/** ConfirmDialog 的确认回调命名类，转调 onConfirm。 */
internal class ConfirmDialogConfirm(private val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() = onConfirm()
}
