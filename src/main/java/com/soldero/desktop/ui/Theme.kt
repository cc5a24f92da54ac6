/*
 * Defines five ready-made AppTheme values, a lookup from key to theme, and composables that
 * install a theme and paint a gradient-and-grid backdrop. AppThemeRoot resolves a key through
 * themeByKey, then publishes the result two ways: through LocalAppTheme and as the MaterialTheme
 * color scheme, with shared corner shapes. NeonGradient and CardGlowBorder read MaterialTheme
 * colors, while TechBackground reads LocalAppTheme fields that MaterialTheme does not carry. Both
 * layers reflect the chosen theme only beneath AppThemeRoot, so it must wrap every caller of the
 * other composables.
 */
package com.soldero.desktop.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// ─────────────────────────────────────────────────────────────────────────────
// 主题 1 · 量子深空（默认）
val DeepSpace = AppTheme(
    "deepspace", "量子深空", "深空蓝黑 + 荧光青，强烈科技感", true,
    darkColorScheme(
        primary = Color(0xFF00D4FF),
        onPrimary = Color(0xFF00222E),
        primaryContainer = Color(0xFF0A3D52),
        onPrimaryContainer = Color(0xFFB8ECFF),
        secondary = Color(0xFF8B5CF6),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFF2A2150),
        onSecondaryContainer = Color(0xFFE3D9FF),
        tertiary = Color(0xFF6EDCFF),
        onTertiary = Color(0xFF00222E),
        background = Color(0xFF070D1A),
        onBackground = Color(0xFFDCE6F5),
        surface = Color(0xFF0F1830),
        onSurface = Color(0xFFDCE6F5),
        surfaceVariant = Color(0xFF1A2745),
        onSurfaceVariant = Color(0xFF93A6C7),
        outline = Color(0xFF2A3A5C),
        outlineVariant = Color(0xFF1D2A44),
        error = Color(0xFFFF6B6B),
        onError = Color(0xFF3D0000),
        errorContainer = Color(0xFF5C1A1A),
        onErrorContainer = Color(0xFFFFDAD6),
    ),
    Color(0xFF00D4FF), Color(0xFF8B5CF6),
    Color(0xFF05070D), Color(0xFF0A1322), Color(0xFF070D1A),
    Color(0xFF1E2A44).copy(alpha = 0.45f),
)

// ─────────────────────────────────────────────────────────────────────────────
// 主题 2 · 极光幻紫
val AuroraPurple = AppTheme(
    "aurora", "极光幻紫", "紫粉渐变，梦幻治愈风", true,
    darkColorScheme(
        primary = Color(0xFFC084FC),
        onPrimary = Color(0xFF2A0A3D),
        primaryContainer = Color(0xFF3B1D5E),
        onPrimaryContainer = Color(0xFFEBD9FF),
        secondary = Color(0xFFFF7AC6),
        onSecondary = Color(0xFF3D0033),
        secondaryContainer = Color(0xFF5C2B52),
        onSecondaryContainer = Color(0xFFFFD9F0),
        tertiary = Color(0xFFA78BFA),
        onTertiary = Color(0xFF220A44),
        background = Color(0xFF0E0820),
        onBackground = Color(0xFFEDE6FF),
        surface = Color(0xFF1D1240),
        onSurface = Color(0xFFEDE6FF),
        surfaceVariant = Color(0xFF2E2054),
        onSurfaceVariant = Color(0xFFB7A6E0),
        outline = Color(0xFF4A3A78),
        outlineVariant = Color(0xFF33255A),
        error = Color(0xFFFF8FA3),
        onError = Color(0xFF4A0010),
        errorContainer = Color(0xFF6E1F35),
        onErrorContainer = Color(0xFFFFDADF),
    ),
    Color(0xFFC084FC), Color(0xFFFF7AC6),
    Color(0xFF0B0518), Color(0xFF150B2E), Color(0xFF0E0820),
    Color(0xFF3A2A6A).copy(alpha = 0.4f),
)

// ─────────────────────────────────────────────────────────────────────────────
// 主题 3 · 琥珀暗夜
val AmberNight = AppTheme(
    "amber", "琥珀暗夜", "暖橙琥珀，夜间使用不刺眼", true,
    darkColorScheme(
        primary = Color(0xFFFFA23D),
        onPrimary = Color(0xFF3D2500),
        primaryContainer = Color(0xFF5C3A0E),
        onPrimaryContainer = Color(0xFFFFE3C2),
        secondary = Color(0xFFFF8A65),
        onSecondary = Color(0xFF4A1400),
        secondaryContainer = Color(0xFF66321F),
        onSecondaryContainer = Color(0xFFFFDBCF),
        tertiary = Color(0xFFFFD54F),
        onTertiary = Color(0xFF3D3000),
        background = Color(0xFF120A04),
        onBackground = Color(0xFFFFF1E0),
        surface = Color(0xFF201507),
        onSurface = Color(0xFFFFF1E0),
        surfaceVariant = Color(0xFF3A2812),
        onSurfaceVariant = Color(0xFFD9BE9E),
        outline = Color(0xFF5C4826),
        outlineVariant = Color(0xFF3E2F18),
        error = Color(0xFFFF8A8A),
        onError = Color(0xFF4A0505),
        errorContainer = Color(0xFF701F1F),
        onErrorContainer = Color(0xFFFFDADA),
    ),
    Color(0xFFFFA23D), Color(0xFFFF7043),
    Color(0xFF0F0802), Color(0xFF1E1206), Color(0xFF120A04),
    Color(0xFF4A3418).copy(alpha = 0.4f),
)

// ─────────────────────────────────────────────────────────────────────────────
// 主题 4 · 薄荷浅色
val MintLight = AppTheme(
    "mint", "薄荷浅色", "清爽薄荷绿，适合白天使用", false,
    lightColorScheme(
        primary = Color(0xFF00A389),
        onPrimary = Color.White,
        primaryContainer = Color(0xFFB8F2E4),
        onPrimaryContainer = Color(0xFF00382D),
        secondary = Color(0xFF4CAF7D),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFFD7F5E3),
        onSecondaryContainer = Color(0xFF0A3B20),
        tertiary = Color(0xFF00897B),
        onTertiary = Color.White,
        background = Color(0xFFF4FBF8),
        onBackground = Color(0xFF14231E),
        surface = Color(0xFFFFFFFF),
        onSurface = Color(0xFF14231E),
        surfaceVariant = Color(0xFFE4F1EC),
        onSurfaceVariant = Color(0xFF4E6A60),
        outline = Color(0xFF8FB4A8),
        outlineVariant = Color(0xFFC9DED6),
        error = Color(0xFFD32F2F),
        onError = Color.White,
        errorContainer = Color(0xFFFFDAD6),
        onErrorContainer = Color(0xFF410002),
    ),
    Color(0xFF00A389), Color(0xFF4CAF7D),
    Color(0xFFEFF9F4), Color(0xFFF4FBF8), Color(0xFFE7F4EE),
    Color(0xFFC9E4DA).copy(alpha = 0.6f),
)

// ─────────────────────────────────────────────────────────────────────────────
// 主题 5 · 云端浅色
val CloudLight = AppTheme(
    "cloud", "云端浅色", "蓝白简约，干净商务", false,
    lightColorScheme(
        primary = Color(0xFF2962FF),
        onPrimary = Color.White,
        primaryContainer = Color(0xFFDCE6FF),
        onPrimaryContainer = Color(0xFF00227B),
        secondary = Color(0xFF0083B0),
        onSecondary = Color.White,
        secondaryContainer = Color(0xFFD6F1FF),
        onSecondaryContainer = Color(0xFF003A4D),
        tertiary = Color(0xFF5C6BC0),
        onTertiary = Color.White,
        background = Color(0xFFF6F8FF),
        onBackground = Color(0xFF1A2333),
        surface = Color(0xFFFFFFFF),
        onSurface = Color(0xFF1A2333),
        surfaceVariant = Color(0xFFE3E9F5),
        onSurfaceVariant = Color(0xFF5A6A85),
        outline = Color(0xFF9AA8C0),
        outlineVariant = Color(0xFFCED8E8),
        error = Color(0xFFD32F2F),
        onError = Color.White,
        errorContainer = Color(0xFFFFDAD6),
        onErrorContainer = Color(0xFF410002),
    ),
    Color(0xFF2962FF), Color(0xFF0083B0),
    Color(0xFFF0F4FF), Color(0xFFF6F8FF), Color(0xFFE8EEFB),
    Color(0xFFC4D2EC).copy(alpha = 0.5f),
)

/**
 * The list order is the search order for themeByKey, which returns the first entry whose key
 * matches.
 */
val allThemes: List<AppTheme> = listOf(DeepSpace, AuroraPurple, AmberNight, MintLight, CloudLight)

/**
 * With a static local, providing a different theme recomposes the whole subtree under the provider
 * instead of tracking individual readers. DeepSpace is returned when no provider sits above the
 * reader.
 */
val LocalAppTheme = staticCompositionLocalOf<AppTheme> { DeepSpace }

/**
 * Corner radii grow from 8dp for extraSmall to 28dp for extraLarge, and every theme uses this same
 * set.
 */
val AppShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(20.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/**
 * Any key that matches no entry, including null, falls back to DeepSpace, so a caller always gets
 * a usable theme and never an exception.
 */
fun themeByKey(key: String?): AppTheme = allThemes.firstOrNull { it.key == key } ?: DeepSpace

val NeonGradient: Brush
    /**
     * This getter is composable because it reads MaterialTheme.colorScheme, and each read builds a
     * new brush. The gradient runs from primary on the left to secondary on the right.
     */
    @Composable get() = Brush.horizontalGradient(
        listOf(MaterialTheme.colorScheme.primary, MaterialTheme.colorScheme.secondary)
    )

val CardGlowBorder: Color
    /**
     * This is the primary color at 30% opacity, so the glow follows whichever theme is active.
     */
    @Composable get() = MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)

/**
 * Wraps content in both the app-specific theme local and MaterialTheme, so descendants can read
 * either layer.
 */
@Composable
fun AppThemeRoot(themeKey: String, content: @Composable () -> Unit) {
    // The key is resolved again on each recomposition with a linear scan over the five entries. A
    // changed themeKey swaps the whole theme on the next pass.
    val theme = themeByKey(themeKey)
    // LocalAppTheme is provided outside MaterialTheme so that composables reading it, such as
    // TechBackground, see the same theme as the Material colors.
    CompositionLocalProvider(LocalAppTheme provides theme) {
        // Typography() uses the Material defaults, so themes differ only in colors, while shapes
        // stay shared.
        MaterialTheme(
            colorScheme = theme.scheme,
            shapes = AppShapes,
            typography = Typography(),
            content = content,
        )
    }
}

/**
 * Box stacks its children in order, so the gradient is painted first, the grid over it, and the
 * content on top.
 */
@Composable
fun TechBackground(content: @Composable () -> Unit) {
    // The theme is read from LocalAppTheme rather than MaterialTheme because bgTop, bgMid,
    // bgBottom and grid exist only on AppTheme.
    val t = LocalAppTheme.current
    Box(modifier = Modifier.fillMaxSize()) {
        // The three colors are spread evenly from top to bottom, with bgMid at half height.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(t.bgTop, t.bgMid, t.bgBottom),
                    ),
                ),
        )
        // Grid overlay, one line every 56dp in both directions
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = remember<DrawScope.() -> Unit>(t) {
            {
                // The spacing is converted with the current density, so at density 2.0 the step is
                // 112px. The lambda is remembered per theme, so a new lambda is created only when
                // the theme changes.
                val step = 56.dp.toPx()
                var x = 0f
                // Lines start at x = 0 and stop before the right edge. For example, a width of
                // 300px with a 112px step gives lines at 0, 112 and 224, and none at 300.
                while (x < size.width) {
                    // Each line is a 1px stroke in the theme's grid color, drawn over the gradient
                    // box beneath it.
                    drawLine(t.grid, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f)
                    // Accumulating floats can drift slightly over many steps, but with only a few
                    // dozen lines the offsets stay within a fraction of a pixel.
                    x += step
                }
                var y = 0f
                // Rows follow the same rule as columns, so the grid is square with its origin at
                // the top-left corner.
                while (y < size.height) {
                    drawLine(t.grid, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
                    y += step
                }
            }
        })
        // Content is placed last so it draws above the grid. With no alignment given, the Box
        // places it at the top-start corner at its own measured size.
        content()
    }
}
