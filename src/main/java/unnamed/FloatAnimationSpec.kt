/*
 * Runs fling animations on a Scroller. animate and animateBounded both go through runAnimation,
 * which passes this spec to snapInfo.snap inside the motionScale context. animateTo chooses a
 * decay or target approach for a single offset. Equality depends only on the three constructor
 * specs.
 */
package unnamed

import kotlin.math.abs
import kotlinx.coroutines.withContext

class FloatAnimationSpec(
    val snapInfo: SnapInfo,
    val decaySpec: DecaySpec,
    val targetSpec: TargetSpec
) : FlingHandler {

    val motionScale: MotionScale = MotionScales.DEFAULT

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
        val result = withContext(motionScale) {
            snapInfo.snap(this@FloatAnimationSpec, scroller, velocity, onRemaining)
        }
        // This runs only after snap returns normally, so the last value onRemaining sees is 0,
        // whatever snap reported before.
        onRemaining(0f)
        return result
    }

    suspend fun animateBounded(
        scroller: Scroller,
        velocity: Float,
        onRemaining: (Float) -> Unit,
    ): Float {
        // Leftover velocity is handed back only when distance remains. For example, remaining 12f
        // returns state.velocity, while remaining 0f returns 0f.
        return runAnimation(scroller, velocity, onRemaining).run {
            if (remaining != 0f)
                state.velocity
            else
                0f
        }
    }

    suspend fun animateTo(
        scroller: Scroller,
        offset: Float,
        velocity: Float,
        listener: ProgressListener
    ): AnimState {
        // A zero offset or a zero velocity skips animation and returns a state built from the
        // inputs. Signs are ignored in the choice: a decayTarget of -300 against an offset of 200
        // gives 300 >= 200, so DecayApproach is used.
        if (abs(offset) != 0f && abs(velocity) != 0f) {
            // Decay when the fling alone would reach the offset, otherwise animate to the target.
            val animation = if (abs(
                    decayTarget(
                        decaySpec,
                        velocity
                    )
                ) >= abs(
                    offset
                )
            ) DecayApproach(decaySpec) else TargetApproach(targetSpec)
            return animation.approach(
                scroller,
                offset,
                velocity,
                listener
            ).state
        } else {
            return animStateOf(offset, velocity)
        }
    }

    /**
     * motionScale is not compared here or hashed below, so two specs that differ only in
     * motionScale count as equal.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatAnimationSpec &&
            other.targetSpec == targetSpec &&
            other.decaySpec == decaySpec &&
            other.snapInfo == snapInfo

    override fun hashCode(): Int =
        (targetSpec.hashCode() * 31 + decaySpec.hashCode()) * 31 + snapInfo.hashCode()

}
