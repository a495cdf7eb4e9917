/*
 * Continuation that re-enters its Caller. invokeSuspend records the resumed value in result, sets
 * the highest bit of flags while keeping the lower bits, and calls caller.resume(false, this),
 * returning what that returns.
 */
package unnamed;

public final class ResumableCall extends ContinuationImpl {
    public final Caller caller;
    public Frame frame;
    public Object result;
    public boolean started;
    public int flags;

    public ResumableCall(Caller caller, ContinuationImpl continuation) {
        super(continuation);
        this.caller = caller;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return this.caller.resume(false, this);
    }
}
