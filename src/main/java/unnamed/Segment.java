/*
 * Holds a segment's index and its list, plus offsets and links that stay null until assigned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Segment implements ContainedItem {
    public final int index;
    public final List entries;
    public Float startOffset;
    public Float endOffset;
    public SegmentLink startLink;
    public SegmentLink endLink;

    public Segment(int index, ArrayList list) {
        this.index = index;
        this.entries = list;
    }

    @Override
    public final boolean isInList() {
        // Segment does not override equals, so this asks whether this very object is an element of
        // entries.
        return this.entries.contains(this);
    }
}
