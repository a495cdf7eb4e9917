/*
 * Chooses the animation spec for one transition segment from the host's enter or exit data. Kind 0
 * reads the size-change slot and every other kind reads the slide slot. A segment from PreEnter to
 * Visible uses the enter data, one from Visible to PostExit uses the exit data, and any other
 * segment gets the default spec. A missing slot or spec also falls back to the default, so the
 * result is null only if that default spec is null.
 */
package unnamed;

public final class StateSelector extends Selector implements SuspendFunction {
    public final StateHost host;
    public final byte kind;

    public StateSelector(StateHost host, byte b) {
        super(1);
        this.kind = b;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        StateKey postExit = StateKey.PostExit;
        StateKey visible = StateKey.Visible;
        StateKey preEnter = StateKey.PreEnter;
        StateHost host = this.host;
        switch (kind) {
            case 0:
                TransitionSegment segment = (TransitionSegment) obj;
                boolean entering = segment.isTransitioningTo(preEnter, visible);
                Values spec = null;
                if (entering) {
                    Slot sizeChange = host.enter.data.sizeChange;
                    if (sizeChange != null) {
                        spec = sizeChange.spec;
                    }
                } else if (segment.isTransitioningTo(visible, postExit)) {
                    Slot sizeChange2 = host.exit.data.sizeChange;
                    if (sizeChange2 != null) {
                        spec = sizeChange2.spec;
                    }
                } else {
                    spec = DefaultSpecs.sizeSpec;
                }
                // For example, an entering segment whose enter data has no sizeChange leaves spec
                // null, so DefaultSpecs.sizeSpec is returned.
                return spec == null ? DefaultSpecs.sizeSpec : spec;
            default:
                TransitionSegment segment2 = (TransitionSegment) obj;
                Values spec2;
                if (segment2.isTransitioningTo(preEnter, visible)) {
                    SlideSlot slide = host.enter.data.slide;
                    if (slide != null) {
                        spec2 = slide.spec;
                        if (spec2 != null) {
                            return spec2;
                        }
                    }
                    // Reached when the slide slot or its spec is null.
                    spec2 = DefaultSpecs.slideSpec;
                } else if (segment2.isTransitioningTo(visible, postExit)) {
                    SlideSlot slide2 = host.exit.data.slide;
                    if (slide2 != null) {
                        spec2 = slide2.spec;
                        if (spec2 != null) {
                            return spec2;
                        }
                    }
                    spec2 = DefaultSpecs.slideSpec;
                } else {
                    spec2 = DefaultSpecs.slideSpec;
                }
                return spec2;
        }
    }
}
