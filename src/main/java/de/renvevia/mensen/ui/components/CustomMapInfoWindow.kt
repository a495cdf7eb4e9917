/*
 * Renders a map marker's popup as a clickable Material card that shows a large title above body
 * text and forwards taps to the caller's callback.
 */
package de.renvevia.mensen.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun CustomInfoWindowContent(title: String, description: String, onClick: () -> Unit) {
    // The whole card is the tap target, so a tap anywhere on it calls onClick.
    Card(
        colors = CardDefaults.cardColors(),
        onClick = onClick,
    ) {
        Column(modifier = Modifier.padding(10.dp)) {
            Text(
                text = title,
                style = MaterialTheme.typography.headlineSmall,
            )
            // Adds a fixed 4 dp gap between the title and the description.
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = description,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
