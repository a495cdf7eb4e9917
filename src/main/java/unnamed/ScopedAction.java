/*
 * Pairs AutoCloseable with one execute call that takes a boolean, a block and a continuation.
 */
package unnamed;

public interface ScopedAction extends AutoCloseable {
    public Object execute(boolean isForward, BlockFunction doScope, SuspendContinuation continuation);
}
