/*
 * Layout node that limits its child's size to a range taken from text metrics of a resolved style.
 * onAttach and resolveStyle store a style resolved against the layout node's density, and both end
 * with dirty set. The next measure or intrinsic query then recomputes minSize and maxSize through
 * updateRange, using the font resolver read from ModifierLocals. measureBox clamps that range into
 * the incoming height constraints before measuring the child, and the intrinsic methods clamp the
 * child's intrinsic size into the range.
 */
package unnamed;

public final class ResolvedStyleNode extends DrawNode implements LayoutModifier, IntrinsicsProvider, SizeModifier {
    public StyleData declaredStyle;
    public StyleData resolvedStyle;
    public TextMeasurer measurer;
    public boolean dirty;
    public int minSize;
    public int maxSize;
    public int maxLines;
    public boolean fillWidth;

    @Override
    public boolean getCanSkipLayout() {
        // Always returns false, so layout of this node is never skipped.
        return false;
    }

    @Override
    public MeasureResult measureBox(ParamMapFactory measureScope, Measurable measurable, long constraints) {
        // The size range is recomputed only after a style change or detach has set dirty.
        if (dirty) {
            var style = requireStyle();
            updateRange(measureScope, style, (FontResolver) ModifierLocals.get(this, FontKeys.RESOLVER));
            dirty = false;
        }

        int minSize = this.minSize;
        int maxSize = this.maxSize;

        int minHeight = Constraints.getMinHeight(constraints);
        int maxHeight = Constraints.getMaxHeight(constraints);

        // -1 means the size is unset, so the constraint bound is used unchanged; otherwise the
        // value is clamped into [minHeight, maxHeight].
        int layoutWidth = minSize != -1
                ? MathUtil.clamp(minSize, minHeight, maxHeight) : minHeight;
        int layoutHeight = maxSize != -1
                ? MathUtil.clamp(maxSize, minHeight, maxHeight) : maxHeight;
        // The clamped values go into the copied constraints, with 0 for the first two bounds. For
        // example, height constraints 0 to 500 with minSize 40 and maxSize 900 give 40 and 500.
        Placeable placeable = measurable.measure(Constraints.copy(constraints, 0, 0, layoutWidth, layoutHeight, 3));

        // This node takes the child's measured size and places it through a PlacementConverter of
        // kind 6, with no alignment lines.
        return measureScope.createMapDefault(placeable.width, placeable.height, Maps.EMPTY,
                new PlacementConverter(placeable, (byte) 6));
    }

    @Override
    public int intrinsicWidth(IntrinsicMeasureScope scope, Measurable measurable, int height) {
        // ensureRange first turns a negative minSize into 0 and a maxSize of -1 into
        // Integer.MAX_VALUE, so the comparisons below work on real bounds.
        ensureRange(scope);

        int minSize = this.minSize;
        int maxSize = this.maxSize;

        // A range of one value fixes the size without measuring the child.
        if (minSize == maxSize) {
            return minSize;
        }

        // The child's value is clamped into [minSize, maxSize]; for example, with 20 to 100 a
        // child width of 150 gives 100 and a width of 10 gives 20.
        int layoutWidth = measurable.maxIntrinsicWidth(height);
        if (layoutWidth < minSize) {
            layoutWidth = minSize;
        }

        if (layoutWidth > maxSize) {
            return maxSize;
        }
        return layoutWidth;
    }

    @Override
    public int intrinsicHeight(IntrinsicMeasureScope scope, Measurable measurable, int width) {
        ensureRange(scope);

        int minSize = this.minSize;
        int maxSize = this.maxSize;

        // Same clamping as intrinsicWidth, applied to the child's max intrinsic height.
        if (minSize == maxSize) {
            return maxSize;
        }

        int layoutHeight = measurable.maxIntrinsicHeight(width);
        if (layoutHeight < minSize) {
            layoutHeight = minSize;
        }

        if (layoutHeight > maxSize) {
            return maxSize;
        }

        return layoutHeight;
    }

    public void updateRange(ParamMapFactory measureScope, StyleData style, FontResolver resolver) {
        var builder = TextLayoutBuilder.build(style, measureScope, resolver, 3, true);

        ParagraphLayout paragraphLayout = builder.layout;

        float f0 = paragraphLayout.getFloat(0);
        float f1 = paragraphLayout.getFloat(1);
        float f2 = paragraphLayout.getFloat(2);

        // Both bounds come from the first three floats of the paragraph layout. The lower bound
        // passes 1 or 0 depending on fillWidth, with a limit of 1; the upper bound passes maxLines
        // with no upper limit.
        minSize = SizeClamp.compute(f0, f1, f2, this.fillWidth ? 1 : 0, 1);
        maxSize = SizeClamp.compute(f0, f1, f2, this.maxLines, Integer.MAX_VALUE);
    }

    /**
     * Measure, layout and intrinsic queries can arrive in any order, so this shares the same dirty
     * check and also normalises the stored bounds.
     */
    public void ensureRange(IntrinsicMeasureScope scope) {
        if (dirty) {
            updateRange(scope, requireStyle(), (FontResolver) ModifierLocals.get(this, FontKeys.RESOLVER));
            dirty = false;
        }

        int minSize = this.minSize;
        this.minSize = minSize >= 0 ? minSize : 0;

        int maxSize = this.maxSize;
        // -1 is treated as unbounded here, but measureBox reads the raw value and treats -1 as
        // unset.
        this.maxSize = maxSize == -1 ? Integer.MAX_VALUE : maxSize;
    }

    public StyleData requireStyle() {
        StyleData style = resolvedStyle;
        if (style == null)
            throw Errors.illegalState("Resolved style is not set.");
        return style;
    }

    @Override
    public void markDirty() {
        this.dirty = true;
        // Requesting layout makes sure the next measure sees the dirty flag.
        LayoutRequests.requestLayout(this);
    }

    @Override
    public void resolveStyle() {
        FontResolver resolver = (FontResolver) ModifierLocals.get(this, FontKeys.RESOLVER);

        this.resolvedStyle = StyleResolver.resolve(declaredStyle, NodeUtils.getLayoutNode(this).density);

        FontSpec font = requireStyle().font;
        FontFamily family = font.family;
        FontWeight weight = font.weight;
        FontStyle fontStyle = font.style;
        // A missing weight defaults to FontWeight.Normal, a missing style to 0 and missing
        // synthesis to 65535 before the font is loaded.
        this.measurer = ((FontLoader) resolver).load(family,
                weight == null ? FontWeight.Normal : weight,
                fontStyle != null ? fontStyle.value : 0,
                font.synthesis != null ? font.synthesis.value : 65535);

        // ResolveAction kind 0 is registered with Snapshot.observe, and dirty is then set
        // directly, without a layout request.
        Snapshot.observe(this, new ResolveAction(this, (byte) 0));
        this.dirty = true;
    }

    @Override
    public void clearResolved() {
        this.resolvedStyle = null;
        this.measurer = null;
        // Clearing dirty keeps measure from recomputing the range while there is no style to
        // recompute it from.
        this.dirty = false;
    }

    @Override
    public void onDetach() {
        // ResolveAction kind 1 is observed only if a font was loaded for this node.
        if (measurer != null) {
            Snapshot.observe(this, new ResolveAction(this, (byte) 1));
        }
        this.markDirty();
    }

    @Override
    public void onAttach() {
        StyleData declared = this.declaredStyle;
        NodeLayout layout = NodeUtils.getLayoutNode(this);
        // Only the style is resolved here, not the measurer; markDirty then forces a range update
        // and a layout request.
        this.resolvedStyle = StyleResolver.resolve(declared, layout.density);
        this.markDirty();
    }
}
