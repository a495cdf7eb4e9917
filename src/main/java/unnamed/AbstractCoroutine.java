/*
 * Ties a coroutine's completion to a job and exposes one context as both its continuation context
 * and its scope context. The constructor links the job to any parent job found in the incoming
 * context, then stores that context extended with this object. resumeWith turns a result into a
 * completion state and calls afterResume unless completion is still waiting. onCompletionInternal
 * routes the final state to one of two overridable hooks, onCancelled or onResult. startCoroutine
 * runs a two-argument block with a receiver in one of four ways, chosen by the start mode's
 * ordinal.
 */
package unnamed;

public abstract class AbstractCoroutine extends JobSupport implements Continuation, CoroutineScope {
    public final CoroutineContext context;

    public AbstractCoroutine(CoroutineContext coroutineContext, boolean active) {
        super(active);
        // The parent job is read from the incoming context before this object is added to it, so
        // the lookup cannot find this object itself.
        initParentJob((Job) coroutineContext.get(ContextKeys.JOB));
        this.context = coroutineContext.plus(this);
    }

    @Override // unnamed.JobSupport
    public final String cancellationExceptionMessage() {
        return getClass().getSimpleName().concat(" was cancelled");
    }

    @Override // unnamed.JobSupport
    public final void handleOnCompletionException(AppException appException) {
        TypesKt.handleCoroutineException(this.context, appException);
    }

    @Override // unnamed.JobSupport
    public String nameString() {
        return super.nameString();
    }

    @Override // unnamed.Continuation
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override // unnamed.CoroutineScope
    public final CoroutineContext getCoroutineContext() {
        return this.context;
    }

    @Override // unnamed.JobSupport
    public final void onCompletionInternal(Object state) {
        if (state instanceof CompletedExceptionally) {
            CompletedExceptionally completed = (CompletedExceptionally) state;
            // The handled flag is read as a volatile int at a fixed field offset, and only the
            // value 1 counts as handled.
            onCancelled(completed.cause, UnsafeAccess.UNSAFE.getIntVolatile(completed, CompletedExceptionally.HANDLED_OFFSET) == 1);
        } else {
            onResult(state);
        }
    }

    @Override // unnamed.Continuation
    public final void resumeWith(Object result) {
        Throwable exception = Results.exceptionOrNull(result);
        // A failed result is stored as a CompletedExceptionally whose handled flag starts as
        // false.
        if (exception != null) {
            result = new CompletedExceptionally(exception, false);
        }
        Object state = makeCompletingOnce(result);
        // COMPLETING_WAITING means the job cannot finish yet, so afterResume is left for later.
        if (state == CoroutineInternals.COMPLETING_WAITING) {
            return;
        }
        afterResume(state);
    }

    public void onCancelled(Throwable cause, boolean handled) {
    }

    public void onResult(Object value) {
    }

    public final void startCoroutine(CoroutineStart start, AbstractCoroutine receiver, LoadStep block) {
        int ordinal = start.ordinal();
        Unit unit = Unit.INSTANCE;
        // Ordinal 0 creates the coroutine, passes it through its interceptor and resumes it with
        // Unit in cancellable form. A throwable raised while doing so goes to
        // DispatchFailures.handleFailure.
        if (ordinal == 0) {
            try {
                CoroutineIntrinsics.resumeCancellableWith(CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(receiver, this, block)), unit);
                return;
            } catch (Throwable th) {
                DispatchFailures.handleFailure(this, th);
                throw null;
            }
        }
        // Ordinal 1 skips every branch below, so nothing runs and nothing is resumed.
        if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    Preconditions.noWhenBranchMatched();
                    return;
                }
                Object result;
                try {
                    CoroutineContext coroutineContext = this.context;
                    // Ordinal 3 runs the block at once on the calling thread. The thread context
                    // is switched to this coroutine's context for the call and restored in the
                    // finally block, even when the block throws.
                    Object oldValue = CoroutineInternals.updateThreadContext(coroutineContext, null);
                    try {
                        if (!(block instanceof BaseContinuation)) {
                            result = CoroutineIntrinsics.invokeWithReceiver(block, receiver, this);
                        } else {
                            TypeChecks.checkFunctionArity(2, block);
                            result = block.invoke(receiver, this);
                        }
                    } finally {
                        CoroutineInternals.restoreThreadContext(coroutineContext, oldValue);
                    }
                } catch (Throwable th2) {
                    // A DispatchException is unwrapped, so the coroutine fails with the cause it
                    // carries rather than with the wrapper.
                    Throwable cause = th2 instanceof DispatchException ? ((DispatchException) th2).wrapped : th2;
                    resumeWith(new Failure(cause));
                    return;
                }
                // A block that suspended will resume this coroutine itself later. Any other return
                // value is a finished result and completes the coroutine right away.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    resumeWith(result);
                }
                return;
            }
            // Ordinal 2 also passes the coroutine through its interceptor, but resumes it with a
            // plain resumeWith instead of the cancellable form.
            block.getClass();
            CoroutineIntrinsics.intercepted(CoroutineIntrinsics.createCoroutineUnintercepted(receiver, this, block)).resumeWith(unit);
        }
    }
}
