/*
 * Continuation frame for SuspendBody.run. On resume it stores the value, sets the sign bit of
 * label and re-enters run with itself as the continuation.
 */
package unnamed;

public final class ContinuationWrapper extends ResponseContinuation {
    public int label;
    public Object result;
    public final SuspendBody owner;

    public ContinuationWrapper(SuspendBody resource, ResponseContinuation requestId) {
        super(requestId);
        this.owner = resource;
    }

    @Override
    public Object resume(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(null, null, this);
    }
}
