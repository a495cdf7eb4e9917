/*
 * Wraps another offset function and shifts its inputs by the provider's current offset, truncated
 * to an int. Max is always reduced by it, and position is too unless the layout is right-to-left
 * and applyOffsetAtStart is false. With offset 10, position 50 and max 200, the delegate receives
 * 40 and 190 when position is shifted, or 50 and 190 when it is not.
 */
package unnamed;

/**
 * An offset function that takes reading direction into account.
 */
public final class RtlOffsetFunction implements OffsetFunction {
    public final OffsetProvider offsetProvider;
    public final LayoutDirection layoutDirection;
    public final boolean applyOffsetAtStart;
    public final OffsetFunction delegate;

    public RtlOffsetFunction(OffsetProvider offsetProvider, LayoutDirection layoutDirection, boolean applyOffsetAtStart, OffsetFunction delegate) {
        this.offsetProvider = offsetProvider;
        this.layoutDirection = layoutDirection;
        this.applyOffsetAtStart = applyOffsetAtStart;
        this.delegate = delegate;
    }

    @Override
    public final float computeOffset(float position, float min, float max) {
        int offset = ((Number) offsetProvider.getOffset()).intValue();
        boolean isRtl = layoutDirection == LayoutDirection.Rtl;
        float adjustedPosition = (applyOffsetAtStart || !isRtl) ? position - offset : position;
        float adjustedMax = max - offset;

        return delegate.computeOffset(adjustedPosition, min, adjustedMax);
    }
}
