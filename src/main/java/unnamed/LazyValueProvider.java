/*
 * Hands out the value of a LazyValue built once from the action; the resolve token is ignored.
 */
package unnamed;

public final class LazyValueProvider implements ValueProvider {
    public final LazyValue lazy;

    public LazyValueProvider(Action scope) {
        this.lazy = new LazyValue(scope);
    }

    @Override
    public final Object resolve(ResolveContext token) {
        return this.lazy.getValue();
    }
}
