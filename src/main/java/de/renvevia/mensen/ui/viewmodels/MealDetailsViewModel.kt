/*
 * Holds one meal as Compose state for a details screen: a default Meal until getMeal replaces it
 * with the canteen DAO's row for an id.
 */
package de.renvevia.mensen.ui.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import de.renvevia.mensen.AppModule
import de.renvevia.mensen.data.local.Meal

class MealDetailsViewModel(
    appModule: AppModule,
) : ViewModel() {
    private val dao = appModule.canteenDao

    private val _mealInit = Meal()
    private var _mealState = mutableStateOf(_mealInit)
    val meal: MutableState<Meal> = _mealState

    suspend fun getMeal(mealId: Int) {
        // The !! throws NullPointerException when the DAO returns null for the id.
        _mealState.value =
            dao.getMeal(
                mealId = mealId,
            )!!
    }
}
