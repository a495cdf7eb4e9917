/*
 * Starts date loading work: loadDetails drives DateLoadRunner with a fresh step and the month
 * state's step updater, and loadDay hands the request to a DayLoader.
 */
package unnamed

import java.time.LocalDate

class DateLoadCoroutine {
    suspend fun loadDetails(scope: StepScope, source: MonthSource, index: Int) {
        val stepTransitions = DateLoadStep(scope, source, 0)
        // The source state must be a MonthState, or this cast throws.
        val stepUpdater = (source.state.value as MonthState).loadStep
        DateLoadRunner.run(
            stepTransitions,
            index,
            100,
            stepUpdater
        )
    }

    suspend fun loadDay(loader: DayLoader, id: Int, date: LocalDate) {
        loader.load(id, date)
    }
}
