/*
 * Selects the annotation ranges of an AnnotatedString that touch a query window from start to end,
 * optionally keeping only items the filter accepts. Kept ranges come back with offsets relative to
 * the window start, and rangeOverlaps is the test used to choose them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class AnnotatedRanges {
    public static final AnnotatedString EMPTY = new AnnotatedString("");

    /**
     * Two non-empty ranges overlap when each starts before the other ends, so 2..5 and 5..8 don't.
     * An empty range or window also counts when both start at the same offset, so 2..2 matches
     * 2..5.
     */
    public static final boolean rangeOverlaps(int start, int end, int rangeStart, int rangeEnd) {
        return start < rangeEnd & rangeStart < end | (start == end | rangeStart == rangeEnd) & start == rangeStart;
    }

    public static final List filterAnnotationRanges(AnnotatedString annotatedString, int start, int end, FilterFunction filter) {
        List annotations;
        // An empty window or absent annotations give null, not an empty list.
        if (start == end || (annotations = annotatedString.annotations) == null) {
            return null;
        }
        if (start == 0 && end >= annotatedString.text.length()) {
            if (filter == null) {
                // A whole-text window with no filter returns the annotation list itself, not a
                // copy.
                return annotations;
            }
            ArrayList arrayList = new ArrayList(annotations.size());
            int size = annotations.size();
            int index = 0;
            while (index < size) {
                Object annotation = annotations.get(index);
                if (((Boolean) filter.invoke(((Range) annotation).item)).booleanValue()) {
                    arrayList.add(annotation);
                }
                index++;
            }
            return arrayList;
        }
        ArrayList arrayList2 = new ArrayList(annotations.size());
        int size2 = annotations.size();
        int index = 0;
        while (index < size2) {
            Range range = (Range) annotations.get(index);
            if (filter != null ? ((Boolean) filter.invoke(range.item)).booleanValue() : true) {
                int rangeStart = range.start;
                int rangeEnd = range.end;
                if (rangeOverlaps(start, end, rangeStart, rangeEnd)) {
                    // Each end goes through coerceIn with the window bounds and is shifted by
                    // -start, so a range 3..4 inside window 2..5 becomes 1..2.
                    arrayList2.add(new Range(range.item, MathUtil.coerceIn(range.start, start, end) - start, MathUtil.coerceIn(rangeEnd, start, end) - start, range.tag));
                }
            }
            index++;
        }
        return arrayList2;
    }
}
