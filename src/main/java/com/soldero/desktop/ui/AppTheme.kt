package com.soldero.desktop.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color

/**
 * 一套完整的视觉风格。`scheme` 是 Material 颜色，`accent/bg/grid` 是额外的取色。
 */
data class AppTheme(
    val key: String,
    val label: String,
    val desc: String,
    val isDark: Boolean,
    val scheme: ColorScheme,
    val accent: Color,   // 主强调
    val accent2: Color,  // 副强调
    val bgTop: Color,
    val bgMid: Color,
    val bgBottom: Color,
    val grid: Color,     // 背景网格线色
)
