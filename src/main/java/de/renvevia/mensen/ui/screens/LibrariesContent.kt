package de.renvevia.mensen.ui.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mikepenz.aboutlibraries.ui.compose.m3.LibrariesContainer

// content of the libraries screen: the list of used libraries, filling the space inside the given padding
internal val librariesContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
    LibrariesContainer(
        modifier = Modifier.fillMaxSize().padding(paddingValues)
    )
}
