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
    public final float applyCurve(float f) {
        float f2;
        switch (this.kind) {
            case 0:
                f2 = this.delegate.applyCurve(f);
                break;
            default:
                f2 = this.delegate.applyCurve(f);
                break;
        }
        return f2;
    }

    public final int positionFor(int i) {
        byte b = this.kind;
        RangeSource rangeSource = this.source;
        switch (b) {
            case 0: {
                MonthSource monthSource = (MonthSource) rangeSource;
                Layout layout = monthSource.layoutInfo();
                boolean empty = layout.visibleItems.isEmpty();
                int offset = 0;
                if (!empty) {
                    int firstIndex = monthSource.firstVisibleIndex();
                    if (i <= getMaxIndex() && firstIndex <= i) {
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
                            if (((Item) obj).index == i) {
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
                    offset = (i - monthSource.firstVisibleIndex()) * itemSize - monthSource.firstVisibleOffset();
                }
                return offset;
            }
            default: {
                LinearSource linearSource = (LinearSource) rangeSource;
                int pageDelta = i - linearSource.currentPage();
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
                return item != null ? item.index : 0;
            }
            default:
                return ((Segment) Lists.last(((LinearSource) rangeSource).layoutInfo().visiblePages)).index;
        }
    }

    public final void scrollTo(int i) {
        switch (this.kind) {
            case 0:
                ((MonthSource) this.source).snapToItem(i, 0, true);
                break;
            default:
                LinearSource linearSource = (LinearSource) this.source;
                float f = linearSource.pageSizeWithSpacing();
                linearSource.snapToPage(i, f != 0.0f ? 0.0f / f : 0.0f, true);
                break;
        }
    }
}
