package unnamed

import kotlin.math.abs
import kotlinx.coroutines.withContext

class FloatAnimationSpec(
    val spring: SnapInfo,
    val scope: DecaySpec,
    val decay: TargetSpec
) : FlingHandler {

    val threshold: MotionScale = MotionScales.DEFAULT

    override suspend fun animate(session: ScrollSession, velocity: Float): Float =
        animateBounded(
            session, velocity, { }
        )

    suspend fun runAnimation(
        scroller: Scroller,
        velocity: Float,
        onRemaining: (Float) -> Unit
    ): AnimationOutcome {
        // Runs in the motion scale context, then reports that no distance is left.
        val result = withContext(threshold) {
            // The snap call receives the outer instance, not the context receiver, so it can reach
            // this spec's decay and target settings.
            spring.snap(this@FloatAnimationSpec, scroller, velocity, onRemaining)
        }
        // Reporting zero after the animation ends lets listeners clear any leftover distance even
        // if the snap stopped short.
        onRemaining(0f)
        return result
    }

    suspend fun animateBounded(
        scroller: Scroller,
        velocity: Float,
        onRemaining: (Float) -> Unit,
    ): Float {
        return runAnimation(scroller, velocity, onRemaining).run {
            // A zero remainder means the fling was fully consumed, so no leftover velocity is
            // passed back.
            if (remaining != 0f)
                state.velocity
            else
                0f
        }
    }

    suspend fun animateTo(
        scroller: Scroller,
        float: Float,
        velocity: Float,
        listener: ProgressListener
    ): AnimState {
        // With no offset or no velocity there is nothing to animate, so the current values are
        // returned as a finished state.
        if (abs(float) != 0f && abs(velocity) != 0f) {
            // Decay when the fling alone would reach the offset, otherwise animate to the target.
            val animation = if (abs(
                    decayTarget(
                        scope,
                        velocity
                    )
                ) >= abs(
                    float
                )
            ) DecayApproach(scope) else TargetApproach(decay)
            return animation.approach(
                scroller,
                float,
                velocity,
                listener
            ).state
        } else {
            return animStateOf(float, velocity)
        }
    }

    override fun equals(other: Any?): Boolean =
        other is FloatAnimationSpec &&
            other.decay == decay &&
            other.scope == scope &&
            other.spring == spring

    /**
     * Combines the same three fields that equals compares, keeping equal specs in the same hash
     * bucket.
     */
    override fun hashCode(): Int =
        (decay.hashCode() * 31 + scope.hashCode()) * 31 + spring.hashCode()

}
