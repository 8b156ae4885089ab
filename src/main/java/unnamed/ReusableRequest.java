/*
 * Parsed element that keeps a RequestSet of pending removals. onRemoved runs the base handling
 * first and then drops the node from that set. copy returns a clone typed as ReusableRequest.
 */
package unnamed;

public class ReusableRequest extends ParsedElement {
    public final RequestSet pendingRemovals = new RequestSet();

    public ReusableRequest(RequestContext2 ctx, String namespaceUri, Attributes attrs) {
        super(ctx, namespaceUri, attrs);
    }

    @Override
    public TreeNode copy() {
        return this.clone();
    }

    @Override
    public void onRemoved(TreeNode node) {
        super.onRemoved(node);
        this.pendingRemovals.remove(node);
    }

    @Override
    public ReusableRequest clone() {
        return (ReusableRequest)super.clone();
    }
}
