/*
 * Builds a PageResult from a scoped LoadAction when enabled, otherwise from a LoadTask run on the
 * scope's executor.
 */
package unnamed

class CoroutineLoader(
    private val enabled: Boolean,
    private val scope: TaskScope,
    private val flow: suspend (Boolean) -> Int
) {
    suspend operator fun invoke(): PageResult {
        return if (enabled) {
            val value = ScopeRunner.runScoped(LoadAction(scope, null, 1))
            // A null value gives 0; flow runs after runScoped, always with true.
            PageResult(value?.hashCode() ?: 0, flow(enabled), value)
        } else {
            scope.executor().execute(LoadTask(scope, flow, null)) as PageResult
        }
    }
}
