package com.soldero.desktop

import androidx.compose.ui.window.application
import com.soldero.desktop.core.VaultStore
import javax.swing.JOptionPane
import kotlin.system.exitProcess

fun main() {
    // One instance at a time: a second start tells the user and exits.
    if (!InstanceGuard.acquire(VaultStore.defaultDir())) {
        System.err.println("程序已在运行")
        JOptionPane.showMessageDialog(null, "程序已在运行", "提示", JOptionPane.INFORMATION_MESSAGE)
        exitProcess(1)
    }
    application(content = MainWindow.content)
}
