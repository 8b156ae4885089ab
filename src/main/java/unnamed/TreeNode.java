/*
 * Abstract node of a document tree with parent links, attribute access, URL resolution and HTML
 * output. Each child records its parent and its siblingIndex, which is its position in the
 * parent's childNodeList. insertChildren, removeChild and reindexChildren keep both in step, and
 * nextSibling and removeChild rely on that index being current. Attribute reads accept an abs:
 * prefix that resolves the value against baseUri through absUrl. copyTree builds a deep copy from
 * shallowClone copies, and outerHtml serializes through OutputVisitor, which calls each subclass's
 * outerHtmlHead and outerHtmlTail.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public abstract class TreeNode implements Cloneable {
    /**
     * Null for a root or a detached node.
     */
    public TreeNode parent;
    public int siblingIndex;

    /**
     * Returns a deep copy from copyTree rather than a field copy.
     */
    public Object clone() {
        return this.copyTree();
    }

    @Override
    public String toString() {
        return this.outerHtml();
    }

    /**
     * Returns an empty string when the attribute is missing or no URL can be formed. With a
     * parseable base URI the value is resolved against it by StringUtil.resolve; otherwise the
     * value must parse as an absolute URL on its own, or the outer catch returns an empty string.
     */
    public String absUrl(String s) {
        ArrayUtils.checkNotEmpty(s);
        if (!this.hasAttribute(s)) {
            return "";
        }
        final String string = this.baseUri();
        final String attribute = this.getAttribute(s);
        try {
            URL url;
            try {
                url = new URL(string);
            } catch (MalformedURLException ex2) {
                return new URL(attribute).toExternalForm();
            }
            return StringUtil.resolve(url, attribute).toExternalForm();
        } catch (MalformedURLException ex) {
            return "";
        }
    }

    public abstract String baseUri();

    public abstract void setBaseUri(String s);

    public abstract Attributes attributes();

    public abstract String nodeName();

    public abstract boolean hasAttributes();

    public void insertChildren(int n, TreeNode... array) {
        if (array.length == 0) {
            return;
        }
        final List<TreeNode> childNodeList = this.childNodeList();
        TreeNode parent = array[0].parent();
        // Shortcut taken when the nodes being inserted are exactly the first node's parent's
        // children, in order. That parent is unlinked in one step instead of removing nodes one by one.
        if (parent != null && parent.childNodeSize() == array.length) {
            final List<TreeNode> childNodes = parent.childNodes();
            int length = array.length;
            while (true) {
                final int n3 = length - 1;
                // Compares by identity from the last element backwards, so length reaches 0 only
                // if every array element is the parent's child at the same index. Example: parent
                // children a, b with array a, b counts 2, 1, 0 and takes the shortcut; array b, a
                // stops at 2 and takes the general path.
                if (length <= 0 || array[n3] != childNodes.get(n3)) {
                    break;
                }
                length = n3;
            }
            if (length == 0) {
                parent.unlink();
                childNodeList.addAll(n, Arrays.asList(array));
                // The loop body is empty. Its update step sets each node's parent to this, from
                // last to first, and reindexChildren then fixes the sibling indexes.
                for (int length2 = array.length, n4; length2 > 0; array[n4].parent = this, length2 = n4) {
                    n4 = length2 - 1;
                }
                this.reindexChildren(n);
                return;
            }
        }
        // Every element is checked before any node moves, so a null entry fails while all trees
        // are still unchanged.
        for (final TreeNode treeNode : array) {
            if (treeNode != null) {
                continue;
            }
            throw new IllegalArgumentException("Array must not contain any null objects");
        }
        for (final TreeNode treeNode2 : array) {
            Objects.requireNonNull(treeNode2);
            final TreeNode parent2 = treeNode2.parent;
            // Each node is detached from its old parent first, which renumbers that parent's list.
            // If the old parent is this node, later children shift down by one before the insert
            // at n.
            if (parent2 != null) {
                parent2.removeChild(treeNode2);
            }
            treeNode2.parent = this;
        }
        childNodeList.addAll(n, Arrays.asList(array));
        // Entries before n keep their positions, so renumbering starts at n.
        this.reindexChildren(n);
    }

    public abstract TreeNode unlink();

    /**
     * Trims the key and normalizes it with StringTable.normalize unless the owning document's
     * settings preserve case. An existing key keeps its slot: its value is replaced, and the
     * stored key is rewritten only if its spelling differs. A new key is appended.
     */
    public TreeNode setAttribute(String s, final String s2) {
        final ParseSettings settings = DocumentHolder.ownerOf(this).settings;
        Objects.requireNonNull(settings);
        String s3 = s.trim();
        if (!settings.preserveCase) {
            s3 = StringTable.normalize(s3);
        }
        final Attributes attributes = this.attributes();
        final int indexOfKey = attributes.indexOfKey(s3);
        if (indexOfKey != -1) {
            attributes.vals[indexOfKey] = s2;
            if (!attributes.keys[indexOfKey].equals(s3)) {
                attributes.keys[indexOfKey] = s3;
            }
        } else {
            attributes.add(s3, s2);
        }
        return this;
    }

    /**
     * A node without attributes returns an empty string at once. An empty or absent value falls
     * through to the abs: check, which strips the four-character prefix, so abs:href yields href
     * resolved against baseUri.
     */
    public String getAttribute(String s) {
        ArrayUtils.checkNotNull(s);
        if (!this.hasAttributes()) {
            return "";
        }
        final String value = this.attributes().get(s);
        if (value.length() > 0) {
            return value;
        }
        if (s.startsWith("abs:")) {
            return this.absUrl(s.substring(4));
        }
        return "";
    }

    public TreeNode childNode(final int n) {
        return this.childNodeList().get(n);
    }

    /**
     * Read-only view of the live list. Structure changes must go through insertChildren or
     * removeChild so that siblingIndex stays correct.
     */
    public List<TreeNode> childNodes() {
        return Collections.unmodifiableList(this.childNodeList());
    }

    /**
     * Breadth-first copy. The root copy gets no parent. Each dequeued copy then has every child
     * entry in its list replaced by a shallowClone parented to it, and those copies are queued in
     * turn. The list is fetched again on each step from the copy being filled.
     */
    public TreeNode copyTree() {
        final TreeNode shallowClone = this.shallowClone(null);
        final LinkedList queue = new LinkedList();
        queue.add(shallowClone);
        while (!queue.isEmpty()) {
            final TreeNode treeNode = (TreeNode)queue.remove();
            for (int childNodeSize = treeNode.childNodeSize(), i = 0; i < childNodeSize; ++i) {
                final List<TreeNode> childNodeList = treeNode.childNodeList();
                final TreeNode shallowClone2 = childNodeList.get(i).shallowClone(treeNode);
                childNodeList.set(i, shallowClone2);
                queue.add(shallowClone2);
            }
        }
        return shallowClone;
    }

    /**
     * Field copy through Object.clone; TreeNode implements Cloneable, so the catch is not expected
     * to run. A copy without a parent gets siblingIndex 0, and a copy with a parent keeps the
     * source index.
     */
    public TreeNode shallowClone(final TreeNode parent) {
        TreeNode treeNode;
        try {
            treeNode = (TreeNode)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
        treeNode.parent = parent;
        int siblingIndex;
        if (parent == null) {
            siblingIndex = 0;
        }
        else {
            siblingIndex = this.siblingIndex;
        }
        treeNode.siblingIndex = siblingIndex;
        return treeNode;
    }

    public abstract List<TreeNode> childNodeList();

    /**
     * With an abs: prefix, returns true when the stripped attribute exists and resolves to a
     * non-empty URL. Otherwise the full key, prefix included, is looked up literally.
     */
    public boolean hasAttribute(String substring) {
        ArrayUtils.checkNotNull(substring);
        if (substring.startsWith("abs:")) {
            final String substring2 = substring.substring(4);
            if (this.attributes().indexOfKey(substring2) != -1 && !this.absUrl(substring2).equals("")) {
                return true;
            }
        }
        return this.attributes().indexOfKey(substring) != -1;
    }

    /**
     * Writes a newline and then n times indentAmount spaces, taking a cached string from
     * StringUtil.padding when the width is short enough. Example: depth 3 with indentAmount 2
     * gives 6 spaces. A negative product, including one caused by int overflow, throws.
     */
    public void indent(final Appendable appendable, final int n, final Document.OutputSettings outputSettings) throws IOException {
        final Appendable out = appendable.append('\n');
        final int width = n * outputSettings.indentAmount;
        if (width < 0) {
            throw new IllegalArgumentException("width must be > 0");
        }
        final String[] padding = StringUtil.padding;
        String spaces;
        if (width < padding.length) {
            spaces = padding[width];
        } else {
            // longer than the cached padding: build the spaces
            final char[] chars = new char[width];
            for (int i = 0; i < width; i++) {
                chars[i] = ' ';
            }
            spaces = String.valueOf(chars);
        }
        out.append(spaces);
    }

    public abstract int childNodeSize();

    /**
     * Looks up siblingIndex + 1 in the parent's list; returns null for a node with no parent or
     * for the last child.
     */
    public TreeNode nextSibling() {
        final TreeNode parent = this.parent;
        if (parent == null) {
            return null;
        }
        final List<TreeNode> childNodeList = parent.childNodeList();
        final int i = this.siblingIndex + 1;
        if (childNodeList.size() > i) {
            return childNodeList.get(i);
        }
        return null;
    }

    public abstract void outerHtmlHead(final Appendable p0, final int p1, final Document.OutputSettings p2) throws IOException;

    public abstract void outerHtmlTail(final Appendable p0, final int p1, final Document.OutputSettings p2) throws IOException;

    /**
     * A builder is borrowed from StringUtil and handed back through releaseBuilder, whose return
     * value is the resulting text. WxApiManager.traverse drives the visitor over this node.
     */
    public String outerHtml() {
        final StringBuilder borrowBuilder = StringUtil.borrowBuilder();
        WxApiManager.traverse(new OutputVisitor(borrowBuilder, DocumentHolder.outputSettingsOf(this)), this);
        return StringUtil.releaseBuilder(borrowBuilder);
    }

    public TreeNode parent() {
        return this.parent;
    }

    /**
     * Sets each child's siblingIndex to its list position from n to the end; earlier children are
     * untouched.
     */
    public final void reindexChildren(final int n) {
        final List<TreeNode> childNodeList = this.childNodeList();
        for (int i = n; i < childNodeList.size(); ++i) {
            childNodeList.get(i).siblingIndex = i;
        }
    }

    public void remove() {
        ArrayUtils.checkNotNull(this.parent);
        this.parent.removeChild(this);
    }

    /**
     * The child is removed by its stored siblingIndex, so that index must be current. Example:
     * with children a, b, c, removing b at 1 moves c from index 2 to 1.
     */
    public void removeChild(final TreeNode treeNode) {
        ArrayUtils.checkArgument(treeNode.parent == this);
        final int siblingIndex = treeNode.siblingIndex;
        this.childNodeList().remove(siblingIndex);
        this.reindexChildren(siblingIndex);
        treeNode.parent = null;
    }

    /**
     * Follows parent links up to the node that has none, so a detached node is its own root.
     */
    public TreeNode root() {
        TreeNode treeNode = this;
        while (true) {
            TreeNode treeNode2 = treeNode.parent;
            if (treeNode2 == null) {
                break;
            }
            treeNode = treeNode2;
        }
        return treeNode;
    }

    /**
     * Identity only: two distinct nodes with the same content are not equal.
     */
    public boolean equals(final Object o) {
        return this == o;
    }

    /**
     * Writes nodes into an Appendable. settings.prepare() is called once, when the visitor is
     * built, before any output.
     */
    public static class OutputVisitor implements NodeVisitor {
        public Appendable out;
        public Document.OutputSettings settings;

        public OutputVisitor(final Appendable out, final Document.OutputSettings settings) {
            this.out = out;
            this.settings = settings;
            settings.prepare();
        }

        @Override
        public void head(final TreeNode treeNode, final int n) {
            try {
                treeNode.outerHtmlHead(out, n, settings);
            } catch (IOException exception) {
                // NodeVisitor methods cannot throw IOException, so the exception is wrapped in
                // UncheckedException.
                throw new UncheckedException(exception);
            }
        }

        @Override
        public void tail(final TreeNode treeNode, final int n) {
            // Nodes named #text get no closing output.
            if (!treeNode.nodeName().equals("#text")) {
                try {
                    treeNode.outerHtmlTail(out, n, settings);
                } catch (IOException ex2) {
                    throw new UncheckedException(ex2);
                }
            }
        }
    }
}
