/*
 * Renders the real Compose UI headlessly into an offscreen raster surface, injects synthetic mouse
 * clicks and writes the current frame out as PNG files. The scene draws into the surface each time
 * render or repaint is called. Call render first to set the App content. Then click changes state
 * and redraws, and shot encodes whatever the surface last received. Call close when done to
 * release the scene.
 */
@file:Suppress("DEPRECATION_ERROR")
package com.soldero.desktop.tools

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposeScene
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerButton
import androidx.compose.ui.input.pointer.PointerButtons
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.soldero.desktop.App
import com.soldero.desktop.ui.AppState

import java.io.File

import kotlinx.coroutines.Dispatchers

import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Surface

/**
 * 把真实 Compose UI 渲染成 PNG，并支持注入合成鼠标点击来验证交互。
 */
class Harness {
    val w = 1280
    val h = 830
    /**
     * Density(1f) makes one dp equal one pixel, so the w by h dp box exactly fills the 1280x830
     * pixel surface. Unconfined runs scene work inline on the calling thread.
     */
    val scene = ComposeScene(Dispatchers.Unconfined, Density(1f), LayoutDirection.Ltr) {}
    val surface = Surface.makeRasterN32Premul(w, h)

    fun render(state: AppState) {
        // Replaces any earlier content, so each call shows the given state from a fresh
        // composition.
        scene.setContent {
            Box(Modifier.size(w.dp, h.dp), contentAlignment = Alignment.TopStart) { App(state) }
        }
        scene.render(surface.canvas, 0L)
    }

    fun repaint() = scene.render(surface.canvas, 0L)

    /** 在 (x,y) 注入一次完整的 press+release 点击，并重绘。 */
    fun click(x: Float, y: Float) {
        val p = Offset(x, y)
        // Press and release get later timestamps than the move (t+10, t+80), so events arrive in
        // increasing time order as a real click would.
        val t = System.currentTimeMillis()
        // The move first puts the pointer at the target, so the press lands on a hovered element.
        scene.sendPointerEvent(PointerEventType.Move, p, timeMillis = t)
        scene.sendPointerEvent(PointerEventType.Press, p, timeMillis = t + 10,
            buttons = PointerButtons(isPrimaryPressed = true), button = PointerButton.Primary)
        // Redrawing between press and release lets the pressed state compose before the release.
        repaint()
        scene.sendPointerEvent(PointerEventType.Release, p, timeMillis = t + 80,
            buttons = PointerButtons(), button = PointerButton.Primary)
        repaint()
    }

    fun shot(name: String) {
        // Resolved against the working directory; mkdirs does nothing if it already exists, and a
        // repeated name overwrites the earlier PNG.
        val dir = File("_shots").apply { mkdirs() }
        val out = dir.resolve("$name.png")
        val img = surface.makeImageSnapshot().encodeToData(EncodedImageFormat.PNG)!!
        out.writeBytes(img.bytes)
        println("shot -> ${out.absolutePath}")
    }

    fun close() = scene.close()
}
