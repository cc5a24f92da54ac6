/*
 * Shared singleton callback whose invoke does nothing at all.
 */
package com.soldero.desktop.ui

/** ModalOverlay 的空操作回调。 */
internal object ModalOverlayNoOp : () -> Unit {
    override fun invoke() {}
}
