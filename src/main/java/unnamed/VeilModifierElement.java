/*
 * Describes a veil modifier as a value. create builds a fresh VeilModifier node, and update copies
 * the same four settings onto an existing one; equals and hashCode compare all five fields.
 */
package unnamed;

final class VeilModifierElement extends ModifierElementBase {
    /**
     * Takes part only in equals, hashCode and toString; neither create nor update passes it to the
     * node.
     */
    public final VisibilityTransition transition;
    public final VeilAnimation veilAnimation;
    public final EnterTransitionSpec enter;
    public final ExitTransitionSpec exit;
    public final TransformState mutableTransformState;

    public VeilModifierElement(VisibilityTransition transition, VeilAnimation veilAnimation, EnterTransitionSpec enter, ExitTransitionSpec exit, TransformState mutableTransformState) {
        this.transition = transition;
        this.veilAnimation = veilAnimation;
        this.enter = enter;
        this.exit = exit;
        this.mutableTransformState = mutableTransformState;
    }

    @Override
    public final ModifierNodeBase create() {
        VeilModifier algorithm = new VeilModifier();
        algorithm.veilAnimation = this.veilAnimation;
        algorithm.enter = this.enter;
        algorithm.exit = this.exit;
        algorithm.mutableTransformState = this.mutableTransformState;
        return algorithm;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof VeilModifierElement) {
            VeilModifierElement other = (VeilModifierElement) o;
            // transition and mutableTransformState compare by identity, enter through its own
            // equals, and the other two through Equality.areEqual.
            return transition == other.transition 
                && Equality.areEqual(veilAnimation, other.veilAnimation) 
                && enter.equals(other.enter) 
                && Equality.areEqual(exit, other.exit) 
                && mutableTransformState == other.mutableTransformState;
        } else {
            return false;
        }
    }

    @Override
    public final void update(ModifierNodeBase node) {
        // The node passed in must be a VeilModifier, or the cast throws ClassCastException.
        VeilModifier modifier = (VeilModifier) node;
        modifier.veilAnimation = this.veilAnimation;
        modifier.enter = this.enter;
        modifier.exit = this.exit;
        modifier.mutableTransformState = this.mutableTransformState;
    }

    @Override
    public final int hashCode() {
        // Expands to (((transition * 31 + veilAnimation) * 31 + enter.data) * 31 + exit.data) * 31
        // + mutableTransformState, using the hashes of the data fields for enter and exit.
        return this.mutableTransformState.hashCode() + (this.exit.data.hashCode() + (((this.veilAnimation.hashCode() + (this.transition.hashCode() * 31)) * 31) + this.enter.data.hashCode()) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "VeilModifierElement(transition=" + this.transition + ", veilAnimation=" + this.veilAnimation + ", enter=" + this.enter + ", exit=" + this.exit + ", mutableTransformState=" + this.mutableTransformState + ")";
    }
}
