package unnamed;

/**
 * Lifecycle owner that always reports the shared StaticLifecycles.DEFAULT lifecycle.
 */
public final class EmptyCoroutineProvider implements LifecycleOwner {
    @Override // unnamed.LifecycleOwner
    public final Lifecycle getLifecycle() {
        return StaticLifecycles.DEFAULT;
    }
}
