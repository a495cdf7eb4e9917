/*
 * Adapter that creates and rebinds StateRecordNode instances for its StateSource. createNode
 * delegates to a CallbackNode whose callback refers back to the new node, while bindNode only
 * swaps in the current source. Two adapters are equal only when they hold the same source
 * instance, and the hash comes from that source.
 */
package unnamed;

final class StateRecordAdapter extends NodeAdapter {
    public final StateSource source;

    public StateRecordAdapter(StateSource source) {
        this.source = source;
    }

    @Override
    public DrawNode createNode() {
        var stateRecordNode = new StateRecordNode();
        stateRecordNode.source = source;
        NodeCallback callback = new NodeCallback(stateRecordNode, (byte) 2);
        CallbackNode callbackNode = new CallbackNode();
        callbackNode.callback = callback;
        stateRecordNode.delegate(callbackNode);
        return stateRecordNode;
    }

    @Override
    public void bindNode(DrawNode node) {
        StateRecordNode stateRecordNode = (StateRecordNode) node;
        stateRecordNode.source = source;
    }

    public boolean equals(Object obj) {
        if ((this == obj)) {
            return true;
        }
        return ((obj instanceof StateRecordAdapter)
                && (source == ((StateRecordAdapter) obj).source));
    }

    public int hashCode() {
        return source.hashCode();
    }
}
