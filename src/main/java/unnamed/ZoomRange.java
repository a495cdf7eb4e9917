/*
 * Adapts two kinds of scroll source to one interface. Kind 0 treats the source as a MonthSource of
 * items and every other kind as a LinearSource of pages; a source of the wrong type throws
 * ClassCastException. positionFor turns a target index into a pixel distance from the current
 * position, and scrollTo snaps straight to an index. The getters report the first visible index,
 * its offset and the last visible index. applyCurve returns the delegate curve's result for every
 * kind.
 */
package unnamed;

import java.util.List;

public final class ZoomRange implements Curve {
    public final Curve delegate;
    public final RangeSource source;
    public final byte kind;

    public ZoomRange(Curve curve, RangeSource rangeSource, byte b) {
        this.kind = b;
        this.source = rangeSource;
        this.delegate = curve;
    }

    @Override
    public final float applyCurve(float fraction) {
        float curved;
        switch (this.kind) {
            case 0:
                curved = this.delegate.applyCurve(fraction);
                break;
            default:
                curved = this.delegate.applyCurve(fraction);
                break;
        }
        return curved;
    }

    public final int positionFor(int index) {
        byte b = this.kind;
        RangeSource rangeSource = this.source;
        switch (b) {
            case 0: {
                MonthSource monthSource = (MonthSource) rangeSource;
                Layout layout = monthSource.layoutInfo();
                // With no visible items the result is 0.
                boolean empty = layout.visibleItems.isEmpty();
                int offset = 0;
                if (!empty) {
                    int firstIndex = monthSource.firstVisibleIndex();
                    // getMaxIndex is the last visible item's index, so this tests whether the
                    // target lies in the visible range. A target in that range but missing from
                    // the list yields 0.
                    if (index <= getMaxIndex() && firstIndex <= index) {
                        // the target is visible: use its laid-out offset
                        List items = layout.visibleItems;
                        int size = items.size();
                        int position = 0;
                        Object obj;
                        while (true) {
                            if (position >= size) {
                                obj = null;
                                break;
                            }
                            obj = items.get(position);
                            if (((Item) obj).index == index) {
                                break;
                            }
                            position++;
                        }
                        Item item = (Item) obj;
                        if (item != null) {
                            offset = item.offset;
                        }
                        return offset;
                    }
                    // the target is off screen: estimate from the average item size
                    int itemSize = Measure.averageItemSize(layout);
                    // Example: index 10, first visible 4, average size 50 and first offset 20 give
                    // 6 * 50 - 20 = 280; targets before the first visible item give negative
                    // results.
                    offset = (index - monthSource.firstVisibleIndex()) * itemSize - monthSource.firstVisibleOffset();
                }
                return offset;
            }
            default: {
                LinearSource linearSource = (LinearSource) rangeSource;
                // For pages, the shift is the page distance times the page size, less the part of
                // the current page already scrolled. The target absolute offset is clamped to
                // minOffset..maxOffset, and the current absolute offset is subtracted again.
                // Example: page size 100, current page 3, fraction 0.25 and index 5 give a shift
                // of 200 - 25 = 175. From absolute 300 with maxOffset 400, the clamp turns 475
                // into 400, so 100 is returned.
                int pageDelta = index - linearSource.currentPage();
                int shift = Rounding.roundToInt(linearSource.pageSizeWithSpacing() * pageDelta - linearSource.currentPageOffsetFraction() * linearSource.pageSizeWithSpacing() + 0.0f);
                return (int) (Ranges.coerceIn(ScrollPositions.absoluteOffset(linearSource) + shift, linearSource.minOffset, linearSource.maxOffset) - ScrollPositions.absoluteOffset(linearSource));
            }
        }
    }

    public final int getStart() {
        byte b = this.kind;
        RangeSource rangeSource = this.source;
        switch (b) {
            case 0:
                return ((MonthSource) rangeSource).firstVisibleIndex();
            default:
                return ((LinearSource) rangeSource).firstVisiblePage;
        }
    }

    public final int getEnd() {
        byte b = this.kind;
        RangeSource rangeSource = this.source;
        switch (b) {
            case 0:
                return ((MonthSource) rangeSource).firstVisibleOffset();
            default:
                return ((LinearSource) rangeSource).firstVisiblePageOffset;
        }
    }

    public final int getMaxIndex() {
        byte b = this.kind;
        RangeSource rangeSource = this.source;
        switch (b) {
            case 0: {
                Item item = (Item) Lists.lastOrNull(((MonthSource) rangeSource).layoutInfo().visibleItems);
                // Returns 0 when no items are visible.
                return item != null ? item.index : 0;
            }
            default:
                return ((Segment) Lists.last(((LinearSource) rangeSource).layoutInfo().visiblePages)).index;
        }
    }

    public final void scrollTo(int index) {
        switch (this.kind) {
            case 0:
                ((MonthSource) this.source).snapToItem(index, 0, true);
                break;
            default:
                LinearSource linearSource = (LinearSource) this.source;
                float pageSize = linearSource.pageSizeWithSpacing();
                // The fraction passed is zero either way; the check keeps a zero page size from
                // producing 0/0, which is NaN.
                linearSource.snapToPage(index, pageSize != 0.0f ? 0.0f / pageSize : 0.0f, true);
                break;
        }
    }
}
