/*
 * Lifecycle callback that resumes the wrapped cancellable continuation with Unit on any lifecycle
 * event it receives, whatever the owner.
 */
package unnamed;

public final class CompletionCallback implements LifecycleCallbacks {
    public final CancellableContinuation cancellable;

    public CompletionCallback(CancellableContinuation continuation) {
        this.cancellable = continuation;
    }

    @Override // unnamed.LifecycleCallbacks
    public final void onLifecycleEvent(LifecycleOwner owner) {
        this.cancellable.resumeWith(Unit.INSTANCE);
    }
}
