/*
 * Shows the list of libraries the app uses, from the AboutLibraries Compose container, below a top
 * bar whose back arrow pops the navigation back stack. The top bar and the list content share one
 * pinned scroll behavior through the Scaffold's nested scroll connection.
 */
package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.mikepenz.aboutlibraries.ui.compose.m3.LibrariesContainer
import de.renvevia.mensen.R
import de.renvevia.mensen.ui.components.core.CustomTextIcon
import de.renvevia.mensen.ui.components.core.CustomTopAppBar
import de.renvevia.mensen.ui.viewmodels.MainViewModel

@Composable
fun Libraries(
    mainViewModel: MainViewModel,
    navController: NavController
) {
    // The context resolves the string resources used as the title and as the back arrow's
    // description.
    val context = LocalContext.current
    // The same instance must reach both the Scaffold modifier and the top bar, or scrolling in the
    // list would not reach the bar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The innerPadding from the Scaffold is applied to the list so that its content starts below
    // the top bar instead of under it.
    Scaffold(
        modifier = Modifier
            .nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CustomTopAppBar(
                title = context.resources.getText(R.string.libraries_title).toString(),
                scrollBehavior = scrollBehavior,
                leftIcon = CustomTextIcon(
                    onClick = { navController.popBackStack() },
                    icon = Icons.AutoMirrored.Outlined.ArrowBack,
                    description = context.resources.getText(R.string.settings_back).toString()
                )
            )
        }
    ) { innerPadding ->
        LibrariesContainer(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        )
    }
}
