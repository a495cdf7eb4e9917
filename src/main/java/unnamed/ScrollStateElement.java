/*
 * Describes a scroll node by its enabled flag, action, scroll status and fraction, and creates or
 * refreshes a ScrollNode from these four values. update copies the values into an existing node
 * and marks it active. Only when the enabled flag has flipped does it store the new flag and
 * launch a NodeTask job on the node's scope.
 */
package unnamed;

public final class ScrollStateElement extends NodeElement {
    public final boolean enabled;
    public final Action scope;
    public final ScrollStatus state;
    public final float fraction;

    public ScrollStateElement(boolean enabled, Action scope, ScrollStatus state, float fraction) {
        this.enabled = enabled;
        this.scope = scope;
        this.state = state;
        this.fraction = fraction;
    }

    @Override
    public final UiNode createNode() {
        ScrollStatus status = this.state;
        float amount = this.fraction;
        boolean isEnabled = this.enabled;
        Action action = this.scope;
        return new ScrollNode(isEnabled, action, status, amount);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScrollStateElement) {
                ScrollStateElement sse = (ScrollStateElement) other;
                boolean otherEnabled = sse.enabled;
                // The action is compared by reference, while state and fraction are compared
                // through Checks.equal and Dimensions.equal.
                if (this.enabled == otherEnabled && this.scope == sse.scope && Checks.equal(this.state, sse.state) && Dimensions.equal(this.fraction, sse.fraction)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void update(UiNode node) {
        ScrollNode scrollNode = (ScrollNode) node;
        scrollNode.action = this.scope;
        scrollNode.active = true;
        scrollNode.state = this.state;
        scrollNode.fraction = this.fraction;
        boolean wasEnabled = scrollNode.enabled;
        boolean isEnabled = this.enabled;
        // No job is started when enabled is unchanged, so repeated updates with the same flag do
        // not relaunch the task.
        if (wasEnabled != isEnabled) {
            scrollNode.enabled = isEnabled;
            Jobs.start(scrollNode.getScope(), null, null, new NodeTask(scrollNode, null, (byte) 2), 3);
        }
    }

    @Override
    public final int hashCode() {
        int result = Hashing.mix(Boolean.hashCode(this.enabled) * 31, 31, true);
        return (((this.scope.hashCode() + result) * 31) + this.state.hashCode()) * 31 + Float.hashCode(this.fraction);
    }
}
