/*
 * Animates from 0 to value using easing, handing each intermediate value and scope to callback.
 */
package unnamed

class FloatAnimator(
    private val value: Float,
    private val easing: Easing,
    private val callback: Sink
) : SuspendingAnimation() {

    override suspend fun invoke(scope: Input) {
        animate(0f, value, animationSpec = easing) { current, _ ->
            callback.onValue(scope, current)
        }
    }
}
