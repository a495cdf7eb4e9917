/*
 * An Outcome that is ready at once and never fails: awaitValue returns false without suspending,
 * getError returns null, fail discards its error, and each instance keeps its own Registry.
 */
package unnamed;

public final class EmptyOutcome implements Outcome {
    public final Registry state = new Registry();

    @Override
    public final void fail(Throwable error) {
    }

    @Override
    public final Object awaitValue(int i, ContinuationImpl continuation) {
        return Boolean.FALSE;
    }

    @Override
    public final Throwable getError() {
        return null;
    }

    @Override
    public final Registry getState() {
        return this.state;
    }

    @Override
    public final boolean isReady() {
        return true;
    }
}
