/*
 * Checks first that synthetic pointer events on an offscreen ComposeScene reach a clickable box,
 * and exits with code 2 if they do not. It then creates a real vault in a temp directory through
 * AppState and drives Harness clicks against it. Each failed assertion is recorded in ok instead
 * of stopping the run, and the process exits 1 if any check failed.
 */
@file:Suppress("DEPRECATION_ERROR")
package com.soldero.desktop.tools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.ComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerButton
import androidx.compose.ui.input.pointer.PointerButtons
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.soldero.desktop.core.VaultEntry
import com.soldero.desktop.core.VaultStore
import com.soldero.desktop.ui.AppState

import java.nio.file.Files

import kotlin.system.exitProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import org.jetbrains.skia.Surface

/**
 * 离屏交互闭环测试。
 *
 * 用 [ComposeScene] 在离屏方式下走通：建库 → 添加条目 → 点详情的"编辑"按钮 →
 * 断言弹出验证 → 验证通过 → 断言进入编辑页 → 点编辑页的显示密码 → 断言弹出验证。
 * 每一步留截图（12 详情 / 13 编辑验证 / 14 编辑页 / 15 查看密码验证）供人工复核。
 */
fun main() {
    // 点击命中探针：确认 ComposeScene 的离屏点击能被 clickable 元素响应
    var hits = 0
    // Dispatchers.Unconfined starts coroutines on the calling thread, and invalidate does nothing
    // because every render here is triggered by hand.
    val probe = ComposeScene(Dispatchers.Unconfined, Density(1f), LayoutDirection.Ltr, invalidate = {})
    probe.setContent {
        Box(Modifier.size(200.dp).clickable { hits++ })
    }
    val probeSurface = Surface.makeRasterN32Premul(200, 200)
    // The first render lays out the box before any event arrives, so the press has something to
    // hit.
    probe.render(probeSurface.canvas, 0L)
    val t = System.currentTimeMillis()
    // Move, then Press at t+10 and Release at t+80 at the same point, delivered in that order like
    // a real tap.
    probe.sendPointerEvent(PointerEventType.Move, Offset(100f, 100f), timeMillis = t)
    probe.sendPointerEvent(
        PointerEventType.Press, Offset(100f, 100f), timeMillis = t + 10,
        buttons = PointerButtons(isPrimaryPressed = true), button = PointerButton.Primary
    )
    probe.render(probeSurface.canvas, 0L)
    probe.sendPointerEvent(
        PointerEventType.Release, Offset(100f, 100f), timeMillis = t + 80,
        buttons = PointerButtons(), button = PointerButton.Primary
    )
    // A final render follows the release before the scene is closed and hits is read.
    probe.render(probeSurface.canvas, 0L)
    probe.close()
    println("probe hits=$hits")
    // Exit code 2 marks an unusable event path, as distinct from a failed check, which exits with
    // 1 at the end.
    if (hits == 0) {
        println("FAIL: 离屏场景无法注入点击，交互测试不可用")
        exitProcess(2)
    }

    val dir = Files.createTempDirectory("localtrove-gatetest").toFile()
    val state = AppState(VaultStore(dir), CoroutineScope(Dispatchers.Default))
    // check expects null from createVault. Any other value throws IllegalStateException with the
    // given message.
    check(state.createVault("Master#2026".toCharArray()) == null) { "创建库失败" }
    state.commitEntries(
        listOf(
            VaultEntry(
                "e1", "GitHub 工作账号", "demo@example", "Gh!2026#pass",
                "https://github.com", "测试", "工作"
            )
        )
    )
    // Selecting e1 makes the first render show that entry's detail page, which the later clicks
    // and checks rely on.
    state.selectedId = "e1"

    val ui = Harness()
    ui.render(state)
    ui.shot("12-gate-detail")

    // 点详情页的"编辑"按钮：应先弹出验证，而不是直接进入编辑页
    ui.click(1116f, 47f)
    // The pause gives work launched on the Default scope time to update state before verifyTitle
    // is read.
    Thread.sleep(150)
    val vt = state.verifyTitle
    var ok = true
    if (vt != "编辑条目") {
        println("FAIL: 点编辑后未弹出验证，verifyTitle=$vt")
        ok = false
    }
    if (state.editTarget != null) {
        println("FAIL: 未验证就进入了编辑页")
        ok = false
    }
    ui.shot("13-gate-edit-verify")

    // 验证通过后应进入编辑页
    state.finishVerify(true)
    // Verification is completed by calling finishVerify directly instead of through the dialog,
    // and repaint then draws the resulting page.
    ui.repaint()
    if (state.editTarget?.id != "e1") {
        println("FAIL: 验证通过后未进入编辑页，editTarget=${state.editTarget}")
        ok = false
    }
    ui.shot("14-gate-edit-pane")

    // 编辑页点显示密码：同样需要验证
    ui.click(1114f, 414f)
    Thread.sleep(150)
    if (state.verifyTitle != "查看密码") {
        println("FAIL: 编辑页显示密码未弹验证，verifyTitle=${state.verifyTitle}")
        ok = false
    }
    ui.shot("15-gate-reveal-verify")

    // The harness is closed and the temp vault deleted on both outcomes, before the result is
    // printed.
    ui.close()
    dir.deleteRecursively()
    // Passing returns normally with exit code 0.
    if (ok) {
        println("GATE TEST PASSED")
        return
    }
    println("GATE TEST FAILED")
    exitProcess(1)
}
