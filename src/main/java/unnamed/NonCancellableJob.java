/*
 * Job that stays active forever and ignores cancellation. isActive is always true, isCancelled is
 * always false, cancel does nothing, and completion handlers or children are not stored; those
 * calls just return NonDisposableHandle.INSTANCE. getCancellationException and join throw, since
 * this job never ends.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class NonCancellableJob extends AbstractContextElement implements Job {
  public static final NonCancellableJob INSTANCE = new NonCancellableJob(ContextKeys.JOB);

  @Override
  public final CancellationException getCancellationException() {
    // When BranchingContinuation's channel read fails under this job, this throw makes the read
    // failure itself the error that is rethrown.
    throw new IllegalStateException("This job is always active");
  }

  @Override
  public final DisposableHandle invokeOnCompletion(SuspendFunction handler) {
    return NonDisposableHandle.INSTANCE;
  }

  @Override
  public final Object join(ResponseContinuation continuation) {
    throw new UnsupportedOperationException("This job is always active");
  }

  @Override
  public final boolean isActive() {
    return true;
  }

  @Override
  public final boolean isCancelled() {
    return false;
  }

  @Override
  public final void cancel(CancellationException cause) {
  }

  @Override
  public final DisposableHandle invokeOnCompletionFull(boolean onCancelling, boolean invokeImmediately, SuspendFunction handler) {
    return NonDisposableHandle.INSTANCE;
  }

  @Override
  public final ChildHandle attachChild(ChildJob child) {
    return NonDisposableHandle.INSTANCE;
  }

  @Override
  public final boolean start() {
    return false;
  }

  @Override
  public final String toString() {
    return "NonCancellable";
  }

  public NonCancellableJob(ContextKey key) {
    super(key);
  }
}
