/*
 * Resumes a held continuation with UnitValue.INSTANCE when the callback fails, and reports itself
 * as not cancellable.
 */
package unnamed;

public final class ResumeOnFinishCallback extends CompletionCallback {
    public final ResumableHandle continuation;

    public ResumeOnFinishCallback(ResumableHandle continuation) {
        this.continuation = continuation;
    }

    @Override
    public final boolean isCancellable() {
        return false;
    }

    @Override
    public final void onFailure(Throwable error) {
        // The error is ignored; only the resume happens.
        this.continuation.resume(UnitValue.INSTANCE);
    }
}
