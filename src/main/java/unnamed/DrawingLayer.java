/*
 * Caches a draw result on its host and replays it on each draw. The constructor links the host
 * back to this layer. The first draw after a reset runs a pass that must leave a result in
 * owner.result, and later draws reuse it. clearDrawState discards it on detach, remeasure, layout
 * change, draw completion or disposal.
 */
package unnamed;

public final class DrawingLayer extends Layer implements ObservingNode, Drawing, DrawParams {
    /**
     * True once a result has been produced; cleared together with owner.result.
     */
    public boolean drawn;
    public final DrawHost owner;
    public SuspendFunction drawable;

    public DrawingLayer(DrawHost owner, SuspendFunction drawable) {
        this.owner = owner;
        this.drawable = drawable;
        owner.layer = this;
    }

    @Override
    public final void onDetach() {
        clearDrawState();
    }

    @Override
    public final void onAttach() {
    }

    @Override
    public final void onRemeasured() {
        clearDrawState();
    }

    @Override
    public final void onLayoutChanged() {
        clearDrawState();
    }

    /**
     * Clearing drawn and owner.result forces the next draw to rebuild; the layer is also removed
     * from Scheduler.
     */
    public final void clearDrawState() {
        this.drawn = false;
        this.owner.result = null;
        Scheduler.remove(this);
    }

    @Override
    public final void draw(DrawScope drawScope) {
        // owner.result is nulled before the pass so that an earlier result cannot pass the check
        // below; a pass that sets none throws.
        if (!this.drawn) {
            this.owner.result = null;
            Pass.run(this, new DispatchRunnable(this, this.owner, (byte) 9));
            MultiStore multiStore = this.owner.result;
            if (multiStore != null) {
                this.drawn = true;
            } else {
                throw Errors.create("DrawResult not defined, did you forget to call onDraw?");
            }
        }
        MultiStore it = this.owner.result;
        ((SuspendFunction) it.value).invoke(drawScope);
    }

    @Override
    public final void onDrawComplete() {
        clearDrawState();
    }

    @Override
    public final Density getDensity() {
        return Nodes.find(this).density;
    }

    /**
     * Size comes from the coordinator found with the argument 4 and is converted by Sizes.of.
     */
    @Override
    public final long getSize() {
        return Sizes.of(Nodes.findCoordinator(this, 4).size);
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return Nodes.find(this).layoutDirection;
    }

    @Override
    public final void onDispose() {
        clearDrawState();
    }
}
