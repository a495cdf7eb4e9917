/*
 * Pairs a fixed index with a mutable visibility flag that starts false.
 */
package unnamed;

public final class IndexedFlag {
    public final int index;
    public boolean visible;

    public IndexedFlag(int index) {
        this.index = index;
    }
}
