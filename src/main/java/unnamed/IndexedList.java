/*
 * Adapts AbstractList for subclasses that supply count and elementAt, with size reporting whatever
 * count returns.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList extends AbstractList implements List, MutableListMarker {
    public IndexedList() {}

    @Override
    public final int size() {
        return count();
    }

    public abstract int count();

    @Override
    public final Object remove(int index) {
        return elementAt(index);
    }

    public abstract Object elementAt(int index);

    public IndexedList(int i) {}
}
