/*
 * Lays out an icon beside a column holding a title and its lines; the title also serves as the
 * icon's content description.
 */
package de.renvevia.mensen.ui.components.core

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * An icon from a drawable id beside a title and its lines.
 */
@Composable
fun IconRow(iconId: Int, text: String, lines: List<String>) {
    Row(modifier = Modifier.padding(10.dp)) {
        // The end padding separates the icon from the text column; an empty lines list leaves only
        // the title.
        Icon(painterResource(iconId), text, modifier = Modifier.padding(end = 10.dp))
        Column {
            Text(text = text, style = MaterialTheme.typography.titleMedium)
            lines.forEach { Text(text = it, style = MaterialTheme.typography.bodyMedium) }
        }
    }
}
