/*
 * Loads one canteen by id from the local DAO into Compose state for the UI to observe; the state
 * holds a blank default until a coroutine calls getCanteen.
 */
package de.renvevia.mensen.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.CanteenDao
import de.renvevia.mensen.data.local.Canteen

class CanteenDetailsViewModel(
    appModule: AppModule
) : ViewModel() {
    private val dao: CanteenDao = appModule.canteenDao

    private val canteenInit = Canteen()

    private var _canteenState = mutableStateOf(canteenInit)
    val canteen: MutableState<Canteen> = _canteenState

    suspend fun getCanteen(canteenId: Int) {
        val canteen = dao.getCanteen(canteenId)
        // An unknown id falls back to the blank default Canteen, so observers never see null.
        _canteenState.value = canteen ?: canteenInit
    }

}
