package unnamed;

/**
 * Collects every element in the walk that the evaluator matches against root. afterVisit does
 * nothing.
 */
public class FilteredCollector implements NodeVisitor {
    public final ParsedElement root;
    public final RequestSet results;
    public final Evaluator eval;

    public FilteredCollector(ParsedElement root, RequestSet results, Evaluator eval) {
        this.root = root;
        this.results = results;
        this.eval = eval;
    }

    @Override
    public void visit(TreeNode node, int depth) {
        // Only ParsedElement nodes are tested. Other node types are skipped.
        if (node instanceof ParsedElement) {
            ParsedElement el = (ParsedElement) node;
            if (eval.matches(root, el)) {
                results.add(el);
            }
        }
    }

    @Override public void afterVisit(TreeNode node, int depth) {  }
}
