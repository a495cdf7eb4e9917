/*
 * Holds two parallel fixed-size arrays, values and handles, of the same capacity, plus an owner;
 * count starts at 0, and a negative capacity throws NegativeArraySizeException.
 */
package unnamed;

public final class SlotTable {
    public int count;
    public final Owner owner;
    public final Object[] values;
    public final Handle[] handles;

    public SlotTable(int capacity, Owner owner) {
        this.owner = owner;
        this.values = new Object[capacity];
        this.handles = new Handle[capacity];
    }
}
