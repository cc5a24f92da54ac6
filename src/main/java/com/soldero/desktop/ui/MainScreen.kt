package com.soldero.desktop.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldero.desktop.core.VaultEntry

/** Entries matching the search text (title, username or url) and the category filter. */
internal fun visibleEntries(state: AppState): List<VaultEntry> =
    (state.vault?.entries ?: emptyList()).filter { e ->
        (state.categoryFilter == null || e.category == state.categoryFilter) &&
            listOf(e.title, e.username, e.url).any { it.contains(state.query, ignoreCase = true) }
    }

@Composable
internal fun MainScreen(state: AppState) {
    Row(Modifier.fillMaxSize()) {
        EntryList(state, Modifier.width(340.dp).fillMaxHeight())
        val pane = Modifier.weight(1f).fillMaxHeight()
        val target = state.editTarget
        val selected = state.vault?.entries?.firstOrNull { it.id == state.selectedId }
        when {
            target != null -> EditPane(state, target, pane)
            selected != null -> DetailPane(state, selected, pane)
            else -> Box(pane, contentAlignment = Alignment.Center) {
                Text("选择左侧条目，或点「新建」添加", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}

@Composable
private fun EntryList(state: AppState, modifier: Modifier) {
    val categories = (state.vault?.entries ?: emptyList()).map { it.category }.filter { it.isNotEmpty() }.distinct()
    Column(modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedTextField(
                state.query, { state.query = it }, Modifier.weight(1f),
                placeholder = { Text("搜索") }, singleLine = true,
            )
            Button(onClick = { state.editTarget = EditTarget(null, true) }) { Text("新建") }
        }
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            FilterChip(state.categoryFilter == null, { state.categoryFilter = null }, { Text("全部") })
            for (c in categories) FilterChip(state.categoryFilter == c, { state.categoryFilter = c }, { Text(c) })
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            items(visibleEntries(state), key = { it.id }) { e ->
                val selected = e.id == state.selectedId
                Surface(
                    Modifier.fillMaxWidth().clickable { state.selectedId = e.id },
                    shape = MaterialTheme.shapes.small,
                    color = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surface.copy(alpha = 0.8f),
                ) {
                    Column(Modifier.padding(12.dp)) {
                        Text(e.title, style = MaterialTheme.typography.titleSmall)
                        Text(e.username, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}
