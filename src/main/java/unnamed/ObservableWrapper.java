package unnamed;

/**
 * Layout modifier node that only holds the measure block it was built with.
 */
public final class ObservableWrapper extends ModifierNodeBase implements LayoutNodeMarker {
    public final MeasureBlock source;

    public ObservableWrapper(MeasureBlock block) {
        this.source = block;
    }
}
