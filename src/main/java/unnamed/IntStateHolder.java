/*
 * Holds an int boxed in an IntBox inside a mutable snapshot state.
 */
package unnamed;

public final class IntStateHolder implements StateHolder {
    public final MutableState state;

    public IntStateHolder(int value) {
        this.state = LayoutHelper.mutableStateOf(new IntBox(value));
    }
}
