/*
 * Text node of a parsed document tree that stores its text as the node value. It writes that text
 * escaped in HTML output and indents it when pretty-printing.
 */
package unnamed;

import java.io.IOException;

// A text node. Core node type.
public class TextNode extends AbstractJsonNode {
    
    public TextNode(String text) {
        value = text;
    }

    public static boolean endsWithSpace(StringBuilder accum) {
        // An empty builder returns false, which avoids reading charAt(-1).
        return accum.length() != 0 && accum.charAt(accum.length() - 1) == ' ';
    }

    @Override
    public String toString() {
        return outerHtml();
    }

    @Override
    public TreeNode copyTree() {
        return clone();
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth,
                       Document.OutputSettings out)
        throws IOException {

        // Indentation is considered only when pretty-printing and this text is the first child of
        // a block element.
        boolean normaliseWhite = out.prettyPrint
            && siblingIndex == 0
            && parent instanceof ParsedElement
            && ((ParsedElement) parent).tag.isBlock;

        // Blank text is not indented.
        if (normaliseWhite && !StringChecks.isBlank(getOwnValue())) {
            indent(accum, depth, out);
        }

        // Leading whitespace is stripped unless the parent keeps whitespace, for example
        // preformatted content.
        boolean stripLeading = out.prettyPrint && !ParsedElement.preserveWhitespace(parent);
        TextEscaper.escape(accum, getOwnValue(), out, false, stripLeading, false);
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, Document.OutputSettings out) { // ignore
    } 

    @Override
    public TextNode clone() {
        // Reuses the base deep copy and casts it, so copyTree and clone give the same result.
        return (TextNode) super.copyTree();
    }

    @Override
    public String nodeName() { return "#text"; }
}
