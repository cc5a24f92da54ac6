/*
 * Composable label that draws the preset text in 11 sp type with 12 dp horizontal and 6 dp
 * vertical padding. It uses the theme's primary color when selected and onSurfaceVariant
 * otherwise.
 */
package com.soldero.desktop.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PresetLabel(private val selected: Boolean, private val preset: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        Text(preset, modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), color = color, fontSize = 11.sp)
    }
}
