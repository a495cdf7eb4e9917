/*
 * Holds one canteen's details as observable state, loaded by id from the repository.
 */
package unnamed

import java.time.LocalDateTime

class MensaDetailViewModel(owner: ViewModelOwner) : CaseViewModel() {

    val repository: MealRepository = owner.repository()

    val emptyState = CanteenInfo(0, "", "", emptyList(), "", "", "",
                                        "", LocalDateTime.now(), emptyMap(), emptyMap())

    val stateFlow: MutableState<CanteenInfo> = StateFlows.of(emptyState)
    val state: MutableState<CanteenInfo> = stateFlow

    suspend fun loadDetail(id: Int) {
        val info = repository.fetch(id)
        // A missing result resets the state to the placeholder, whose timestamp was taken when
        // this view model was built, instead of keeping earlier details.
        stateFlow.value = info ?: emptyState
    }
}
