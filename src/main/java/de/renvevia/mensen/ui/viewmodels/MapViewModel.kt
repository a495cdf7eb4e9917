/*
 * Exposes the canteens with their positions to the map screen as Compose state, which stays empty
 * until a coroutine calls the suspending setCanteens.
 */
package de.renvevia.mensen.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.CanteenDao
import de.renvevia.mensen.data.DataService
import de.renvevia.mensen.data.local.relations.CanteenAndPosition
import de.renvevia.mensen.data.remote.OpenMensaService

class MapViewModel(
    appModule: AppModule
) : ViewModel() {
    private val dao: CanteenDao = appModule.canteenDao
    private val api: OpenMensaService = appModule.openMensaApi
    private val dataService: DataService = appModule.dataService

    private val _state = mutableStateOf(emptyList<CanteenAndPosition>())
    val canteensAndPositions: MutableState<List<CanteenAndPosition>> = _state

    /**
     * Replaces the whole list with the DAO's ordered result in a single read, so later database
     * changes appear only after another call.
     */
    suspend fun setCanteens() {
        _state.value = dao.getCanteensAndPositionsOrdered()
    }


}
