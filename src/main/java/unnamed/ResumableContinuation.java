/*
 * Saves a resumed value and re-enters SuspendLoader.load with this frame as its continuation.
 */
package unnamed;

public final class ResumableContinuation extends ResponseContinuation {

    public LoadPhase owner;
    public LoadRequest request;
    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the sign bit of label before re-entering, passing null for the other two arguments.
        this.label |= Integer.MIN_VALUE;
        return SuspendLoader.load(null, null, this);
    }

    public ResumableContinuation(CoroutineFrame completion) {
        super(completion);
    }
}
