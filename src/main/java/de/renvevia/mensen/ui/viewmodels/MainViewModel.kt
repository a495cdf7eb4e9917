/*
 * Holds the index of the selected navigation item, starting at 0, in Compose-observed state that
 * lasts as long as the ViewModel rather than a single composition.
 */
package de.renvevia.mensen.ui.viewmodels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.CanteenDao
import de.renvevia.mensen.data.DataService
import de.renvevia.mensen.data.remote.OpenMensaService

class MainViewModel(
    appModule: AppModule
) : ViewModel() {
    private val dao: CanteenDao = appModule.canteenDao
    private val api: OpenMensaService = appModule.openMensaApi
    private val dataService: DataService = appModule.dataService

    var selectedNavigationItem by mutableIntStateOf(0)
}
