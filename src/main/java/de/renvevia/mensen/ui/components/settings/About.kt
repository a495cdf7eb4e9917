/*
 * Shows the settings' about section: a heading, an item that opens the project's web page in
 * whichever app handles web links, and an item that opens the libraries screen.
 */
package de.renvevia.mensen.ui.components.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.Screen

/**
 * The about part: a link to the code's home page and a way to the libraries screen.
 */
@Composable
fun About(navController: NavController) {
    val context = LocalContext.current
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = context.resources.getText(R.string.settings_about).toString(),
            style = MaterialTheme.typography.titleLarge
        )
        ListItem(
            headlineContent = { Text(context.resources.getText(R.string.settings_codeberg).toString()) },
            trailingContent = { AboutCodebergIcon(context) },
            modifier = Modifier.clickable {
                // ACTION_VIEW with a web URI lets the system choose the app that opens the page.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://codeberg.org/")))
            }
        )
        ListItem(
            headlineContent = { Text(context.resources.getText(R.string.libraries_title).toString()) },
            modifier = Modifier.clickable { navController.navigate(Screen.LibrariesScreen.route) }
        )
    }
}
