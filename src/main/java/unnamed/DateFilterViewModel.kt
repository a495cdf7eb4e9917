/*
 * Loads the meals for one date through repository queries on the repository's database and
 * publishes them as observable state. meals and loaded are the same state objects as dateState and
 * loadingState.
 */
package unnamed

import java.time.LocalDate

class DateFilterViewModel(owner: ViewModelOwner) : CaseViewModel() {

    val repository: MealRepository = owner.repository()

    val dateState: MutableState<List<Meal>> = StateFlows.of(emptyList())
    val meals: MutableState<List<Meal>> = dateState

    val loadingState: MutableState<Boolean> = StateFlows.of(false)
    val loaded: MutableState<Boolean> = loadingState

    suspend fun loadDay(id: Int, date: LocalDate) {
        val result = DatabaseCalls.runQuery(DayQuery(id, repository, date), repository.database, true, false)
        loadingState.value = result != null
    }

    suspend fun loadDays(list: ArrayList<Int>, date: LocalDate) {
        val mealsList = ArrayList<Meal>()
        list.forEach {
            val meal = DatabaseCalls.runQuery(MealQuery(it, repository, date), repository.database, true, false) as Meal?
            if (meal != null) {
                mealsList.add(meal)
            }
        }
        // Published once, after every id has been queried, with ids whose query returned null left
        // out; an empty id list publishes an empty list.
        dateState.value = mealsList
    }
}
