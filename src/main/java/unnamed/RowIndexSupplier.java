/*
 * Action that picks one item from an IndexedSource. It takes a start and an end index around the
 * given index from the source's RowIndex, and corrects each one when its row differs from the
 * current row read from positionProvider. When target equals one bound, the item at the other
 * bound is returned; otherwise the choice depends on direction and orientation.
 */
package unnamed;

public final class RowIndexSupplier implements Action {
    public final IndexedSource source;
    public final int index;
    public final int target;
    public final Direction direction;
    public final IntState positionProvider;

    public RowIndexSupplier(IndexedSource source, int index, int target, Direction direction, IntState positionProvider) {
        this.source = source;
        this.index = index;
        this.target = target;
        this.direction = direction;
        this.positionProvider = positionProvider;
    }

    @Override
    public Object computeItem() {
        IndexedSource source = this.source;
        RowIndex rowIndex = (RowIndex) source.rows;

        int currentRow = ((Number) positionProvider.getValue()).intValue();
        boolean isReversed = direction.reversed;
        boolean isHorizontal = direction.resolve() == Orientation.CROSSED;

        int targetIndex = index;

        // The range packs the start index in the high 32 bits and the end index in the low 32
        // bits.
        long range = rowIndex.rangeOf(targetIndex);
        IndexRanges ranges = rowIndex.ranges;

        int start = (int) (range >> 32);
        int noIndex = RowConstants.NO_INDEX;
        int size = ranges.size;

        if (ranges.valueAt(start) != currentRow) {
            // A current row past the last row is clamped to row size - 1 before the start is
            // looked up.
            if (currentRow >= size) {
                start = rowIndex.startOf(size - 1);
            } else {
                start = rowIndex.startOf(currentRow);
            }
        }

        int end = (int) (range & 0xFFFFFFFFL);
        if (ranges.valueAt(end) != currentRow) {
            if (currentRow >= size) {
                // The end is corrected the same way, using indexOf with false on the current row
                // or the last row.
                end = ranges.indexOf(size - 1, false);
            } else {
                end = ranges.indexOf(currentRow, false);
            }
        }

        int target = this.target;
        if (start == target) {
            return source.get(end);
        }
        if (end == target) {
            return source.get(start);
        }

        // When exactly one of reversed and crossed orientation holds, end is used only if the
        // index lies past it; otherwise end is used whenever the index is at or after start. For
        // example, start 4, end 7 and index 5 give end in the second case and start in the first.
        boolean useEnd = (isReversed ^ isHorizontal)
                ? targetIndex > end
                : targetIndex >= start;

        return source.get(useEnd ? end : start);
    }
}
