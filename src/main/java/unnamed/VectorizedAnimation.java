/*
 * Decay animation for any type that a TwoWayConverter can turn into float vectors. The constructor
 * converts the target to a vector and runs each component through the FloatDecaySpec with the
 * matching component of the startVector parameter. It fixes the end value, duration and end
 * velocity up front. The getters then compute results per component until the play time counts as
 * finished, and return the stored end results after that.
 */
package unnamed;

public final class VectorizedAnimation implements Animation {
    public final VectorizedDecaySpec state;
    public final TwoWayConverter converter;
    public final Object target;
    public final AnimationVector startVector;
    public final AnimationVector endVector;
    public final Object finalValue;
    public final long durationNanos;
    public final AnimationVector velocityVector;

    public VectorizedAnimation(DecaySpec decay, TwoWayConverter converter, Object target, AnimationVector startVector) {
        // A new spec is created for each animation, so its cached target, velocity and value
        // vectors belong to this instance alone.
        VectorizedDecaySpec spec = new VectorizedDecaySpec(decay.floatDecaySpec);
        this.state = spec;
        this.converter = converter;
        this.target = target;
        // The startVector field holds the converted target, while endVector is a copy of the
        // startVector parameter; both feed every per-component spec call below.
        AnimationVector initialVector = (AnimationVector) converter.convertToVector.invoke(target);
        this.startVector = initialVector;
        this.endVector = Intrinsics.copy(startVector);
        SuspendFunction fromVector = converter.convertFromVector;
        AnimationVector targetVector = this.state.targetVector;
        // Scratch vectors are created lazily, with the same size as the converted target.
        if (targetVector == null) {
            targetVector = initialVector.newVector();
            this.state.targetVector = targetVector;
        }
        int targetSize = targetVector.getSize();
        int velocityIndex = 0;
        int targetIndex = 0;
        AnimationVector currentTarget;
        FloatDecaySpec floatSpec;
        while (true) {
            currentTarget = this.state.targetVector;
            floatSpec = this.state.floatDecaySpec;
            if (targetIndex >= targetSize) {
                break;
            }
            if (currentTarget == null) {
                Intrinsics.throwUninitialized("targetVector");
                throw null;
            }
            // Each target component is computed from the converted value and the parameter's
            // component at the same index.
            currentTarget.set(floatSpec.getTargetValue(initialVector.get(targetIndex), startVector.get(targetIndex)), targetIndex);
            targetIndex++;
        }
        if (currentTarget == null) {
            Intrinsics.throwUninitialized("targetVector");
            throw null;
        }
        // finalValue is the per-component targets converted back; getTargetValue returns it, and
        // so does getValueFromNanos once the animation is finished.
        this.finalValue = fromVector.invoke(currentTarget);
        AnimationVector velocity = this.state.velocityVector;
        if (velocity == null) {
            velocity = initialVector.newVector();
            this.state.velocityVector = velocity;
        }
        int velocitySize = velocity.getSize();
        long duration = 0;
        for (int durationIndex = 0; durationIndex < velocitySize; durationIndex++) {
            initialVector.getClass();
            // The duration is the longest per-component duration, so components needing 300 ms and
            // 500 ms give 500 ms.
            duration = Math.max(duration, floatSpec.getDurationNanos(startVector.get(durationIndex)));
        }
        this.durationNanos = duration;
        // The velocity at the full duration is copied out of the spec's result. Each component is
        // then passed through clamp with plus and minus absVelocityThreshold as bounds.
        this.velocityVector = Intrinsics.copy(this.state.getVelocityFromNanos(this.durationNanos, this.startVector, startVector));
        int endSize = this.velocityVector.getSize();
        for (; velocityIndex < endSize; velocityIndex++) {
            AnimationVector vector = this.velocityVector;
            float component = vector.get(velocityIndex);
            float threshold = this.state.absVelocityThreshold;
            vector.set(MathUtil.clamp(component, -threshold, threshold), velocityIndex);
        }
    }

    @Override
    public final Object getTargetValue() {
        return this.finalValue;
    }

    @Override
    public final long getDurationNanos() {
        return this.durationNanos;
    }

    @Override
    public final boolean isInfinite() {
        return false;
    }

    @Override
    public final Object getValueFromNanos(long playTimeNanos) {
        // Play times at which isFinishedFromNanos reports true return finalValue directly, without
        // touching the scratch vector.
        if (!isFinishedFromNanos(playTimeNanos)) {
            SuspendFunction fromVector = this.converter.convertFromVector;
            VectorizedDecaySpec spec = this.state;
            AnimationVector valueVector = spec.valueVector;
            AnimationVector initialVector = this.startVector;
            if (valueVector == null) {
                valueVector = initialVector.newVector();
                spec.valueVector = valueVector;
            }
            int size = valueVector.getSize();
            int index = 0;
            while (true) {
                valueVector = spec.valueVector;
                if (index < size) {
                    if (valueVector != null) {
                        // Each component is computed from the converted target, endVector and the
                        // play time, then written into the shared valueVector, which is reused
                        // across calls.
                        valueVector.set(spec.floatDecaySpec.getValueFromNanos(initialVector.get(index), this.endVector.get(index), playTimeNanos), index);
                        index++;
                    } else {
                        Intrinsics.throwUninitialized("valueVector");
                        throw null;
                    }
                } else if (valueVector != null) {
                    return fromVector.invoke(valueVector);
                } else {
                    Intrinsics.throwUninitialized("valueVector");
                    throw null;
                }
            }
        } else {
            return this.finalValue;
        }
    }

    @Override
    public final AnimationVector getVelocityVectorFromNanos(long playTimeNanos) {
        // Before the animation finishes, the spec computes the velocity for the given time;
        // afterwards the clamped vector from construction is returned, the same instance on every
        // call.
        if (!isFinishedFromNanos(playTimeNanos)) {
            AnimationVector initialVector = this.startVector;
            AnimationVector initialVelocity = this.endVector;
            return this.state.getVelocityFromNanos(playTimeNanos, initialVector, initialVelocity);
        }
        return this.velocityVector;
    }

    @Override
    public final TwoWayConverter getTypeConverter() {
        return this.converter;
    }
}
