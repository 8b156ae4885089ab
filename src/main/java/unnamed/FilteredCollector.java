package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

/**
 * Collects every element in the walk that the evaluator matches against root. tail does
 * nothing.
 */
public class FilteredCollector implements NodeVisitor {
    public final Element root;
    public final Elements results;
    public final Evaluator eval;

    public FilteredCollector(Element root, Elements results, Evaluator eval) {
        this.root = root;
        this.results = results;
        this.eval = eval;
    }

    @Override
    public void head(Node node, int depth) {
        // Only Element nodes are tested. Other node types are skipped.
        if (node instanceof Element) {
            Element el = (Element) node;
            if (eval.matches(root, el)) {
                results.add(el);
            }
        }
    }

    @Override public void tail(Node node, int depth) {  }
}
