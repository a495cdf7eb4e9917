/*
 * Fills the available space with a centred message and a retry button, leaving the retry action to
 * the caller's onClick.
 */
package de.renvevia.mensen.ui.components.core

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import de.renvevia.mensen.R

/**
 * A message with a retry button under it.
 */
@Composable
fun NothingFoundRefresh(text: String, onClick: () -> Unit) {
    val context = LocalContext.current
    // spacedBy with CenterVertically keeps 10 dp between the message and the button and centres
    // the pair vertically in the filled space.
    Column(
        modifier = Modifier.fillMaxSize().padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text)
        Button(onClick = onClick) {
            Text(context.resources.getText(R.string.retry).toString())
        }
    }
}
