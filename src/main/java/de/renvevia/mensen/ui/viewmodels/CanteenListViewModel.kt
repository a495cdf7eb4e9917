/*
 * Keeps the ordered list of canteens and their positions in Compose state, reloading it from the
 * local DAO and fetching from the remote data service when needed. refreshState first makes sure
 * an organisation record exists, then goes to the network only when the list is empty or the
 * organisation reports stale canteens, while the force-refresh paths fetch without that check.
 * changePosition reorders the list in memory first, so the UI updates at once, then saves the new
 * order in the background and reloads it.
 */
package de.renvevia.mensen.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.CanteenDao
import de.renvevia.mensen.data.DataService
import de.renvevia.mensen.data.local.Organisation
import de.renvevia.mensen.data.local.Position
import de.renvevia.mensen.data.local.relations.CanteenAndPosition
import de.renvevia.mensen.data.remote.OpenMensaService
import de.renvevia.mensen.ui.states.CanteenListState

import kotlinx.coroutines.launch

private const val DEFAULT_ORGANISATION = "Studentenwerk Dresden"

class CanteenListViewModel(
    appModule: AppModule
) : ViewModel() {
    private val dao: CanteenDao = appModule.canteenDao
    private val api: OpenMensaService = appModule.openMensaApi
    private val dataService: DataService = appModule.dataService

    private val _state = mutableStateOf(CanteenListState())
    val state: MutableState<CanteenListState> = _state

    private suspend fun setCanteens(organisationName: String = DEFAULT_ORGANISATION) {
        _state.value = _state.value.copy(
            canteensAndPositions = dao.getCanteensAndPositionsOrdered()
        )
    }

    fun changePosition(from: Int, to: Int) {
        _state.value = _state.value.copy(
            canteensAndPositions = _state.value.canteensAndPositions.toMutableStateList().apply {
                // Indices from the caller start at 1: moving from 1 to 3 on [A, B, C] removes
                // index 0 and inserts it at index 2, giving [B, C, A].
                add(to - 1, removeAt(from - 1))
            }
        )

        // Stored positions are list indices starting at 0, written for every canteen so that one
        // upsert saves the full order.
        val updatedPositions =
            _state.value.canteensAndPositions.mapIndexed { index: Int, canteenAndPosition: CanteenAndPosition ->
                Position(
                    position = index,
                    canteenId = canteenAndPosition.canteen.id,
                )
            }

        viewModelScope.launch {
            dao.upsertPositionList(updatedPositions)
            setCanteens()
        }
    }

    fun refreshState(organisationName: String = DEFAULT_ORGANISATION) {
        viewModelScope.launch {
            setCanteens(organisationName)

            // A first run for an organisation inserts a fresh record, which then decides below
            // whether the cached canteens are stale.
            val organisation = dao.getOrganisation(organisationName) ?: run {
                val o = Organisation(organisationName)
                dao.insertOrganisation(o)
                o
            }

            // The network is skipped only when cached canteens exist and are not yet stale.
            if (_state.value.canteensAndPositions.isNotEmpty()) {
                if (!organisation.areCanteensStale()) {
                    return@launch
                }
            }

            dataService.refreshCanteens(organisationName)
            setCanteens(organisationName)
        }
    }

    suspend fun forceRemoteRefreshSuspend() {
        onForceRefresh()
    }

    fun forceRemoteRefresh() {
        viewModelScope.launch {
           onForceRefresh()
        }
    }

    /**
     * Fetches unconditionally, then reloads the ordered list so the state shows the fetched data.
     */
    private suspend fun onForceRefresh(organisationName: String = DEFAULT_ORGANISATION) {
        dataService.refreshCanteens(organisationName)
        setCanteens(organisationName)
    }
}
