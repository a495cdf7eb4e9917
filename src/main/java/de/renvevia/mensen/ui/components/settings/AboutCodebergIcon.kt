/*
 * Draws an icon from the open-in-new drawable, with its accessibility description read as text
 * from the settings Codeberg string through the passed Context.
 */
package de.renvevia.mensen.ui.components.settings

import android.content.Context
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import de.renvevia.mensen.R

@Composable
internal fun AboutCodebergIcon(context: Context) {
    Icon(
        painter = painterResource(R.drawable.baseline_open_in_new_24),
        contentDescription = context.resources.getText(R.string.settings_codeberg).toString(),
    )
}
