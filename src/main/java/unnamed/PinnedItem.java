/*
 * Counts pins on an item. The first pin adds the item to its owner's items and pins the parent
 * held in parentRef. The release that brings the count back to zero removes the item and releases
 * that same parent. Each parent is thus pinned once for each pinned child, up the chain.
 */
package unnamed;

public final class PinnedItem {
    public int index;
    public final Object key;
    public final PinRegistry owner;
    public int pinCount;
    /**
     * The parent captured at the first pin, so a later change to parentRef does not change which
     * parent gets released.
     */
    public PinnedItem pinParent;
    public final ParentRef parentRef;
    public boolean disposed;

    public PinnedItem(Object key, PinRegistry owner) {
        this.key = key;
        this.owner = owner;
        this.index = -1;
        this.parentRef = Cell.stateOf(null);
    }

    public final PinnedItem pin() {
        if (this.disposed) {
            Diagnostics.report("Pin should not be called on an already disposed item ");
        }
        if (this.pinCount == 0) {
            this.owner.items.add(this);
            PinnedItem p = (PinnedItem) this.parentRef.getValue();
            if (p != null) {
                p.pin();
            } else {
                p = null;
            }
            this.pinParent = p;
        }
        this.pinCount++;
        return this;
    }

    public final void release() {
        if (this.disposed) {
            return;
        }
        // A release at zero is only reported: the count still drops below zero and unlink does not
        // run.
        if (this.pinCount <= 0) {
            Diagnostics.report("Release should only be called once");
        }
        if (--this.pinCount == 0) {
            unlink();
        }
    }

    public final void unlink() {
        this.owner.items.remove(this);
        PinnedItem pr = this.pinParent;
        if (pr != null) {
            pr.release();
        }
        this.pinParent = null;
    }
}
