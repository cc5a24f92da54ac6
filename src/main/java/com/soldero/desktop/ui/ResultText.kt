/*
 * Shows the shared result in a monospace font. While the result is blank, it shows a smaller
 * placeholder prompt in a muted colour instead.
 */
package com.soldero.desktop.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class ResultText(private val result: MutableState<String>) {
    @Composable
    operator fun invoke() {
        // Reading the state here, during composition, makes this text recompose whenever the
        // result changes.
        val value = result.value
        // Blank means empty or whitespace only, so a result made only of spaces also gets the
        // placeholder text and styling.
        Text(
            text = value.ifBlank { "点击「生成」获取强密码" },
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 20.dp),
            color = if (value.isBlank()) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onPrimaryContainer,
            fontSize = if (value.isBlank()) 14.sp else 19.sp,
            fontFamily = FontFamily.Monospace
        )
    }
}
