/*
 * Leaf node that stores its attributes lazily: value holds a bare String for the one attribute
 * keyed by the node's own name, and ensureObject swaps it for an Attributes map when any other
 * key, the whole map, absUrl or hasAttribute is needed. While no map exists, getAttribute and
 * setAttribute serve the node-name key straight from the String. shallowClone gives a clone its
 * own copy of the map. The node reports no children, and it reads its base URI from its parent.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class AbstractJsonNode extends TreeNode {
    public static final List<TreeNode> emptyChildren = Collections.emptyList();
    // Holds either the node's single value as a String or, once promoted, an Attributes map
    public Object value;

    @Override
    public String absUrl(String attributeKey) {
        this.ensureObject();
        return super.absUrl(attributeKey);
    }

    @Override
    public TreeNode setAttribute(String attributeKey, String attributeValue) {
        // Before promotion, the node-name key just replaces the String; any other key promotes
        // first, so the existing value survives as an entry in the map.
        if (!(this.value instanceof Attributes) && attributeKey.equals(this.nodeName())) {
            this.value = attributeValue;
        } else {
            this.ensureObject();
            super.setAttribute(attributeKey, attributeValue);
        }

        return this;
    }

    @Override
    public String getAttribute(String key) {
        MediaDirs.requireNotNull(key);
        if (!(this.value instanceof Attributes)) {
            // Other keys give the empty string; with a null value, the node-name key gives null.
            return key.equals(this.nodeName()) ? (String) this.value : "";
        } else {
            return super.getAttribute(key);
        }
    }

    @Override
    public final Attributes attributes() {
        this.ensureObject();
        return (Attributes) this.value;
    }

    @Override
    public String baseUri() {
        return this.parent != null ? this.parent.baseUri() : "";
    }

    @Override
    public void setBaseUri(String baseUri) {
    }

    @Override
    public TreeNode shallowClone(TreeNode parent) {
        AbstractJsonNode clone = (AbstractJsonNode) super.shallowClone(parent);
        if (this.value instanceof Attributes) {
            clone.value = ((Attributes) this.value).clone();
        }

        return clone;
    }

    @Override
    public int childNodeSize() {
        return 0;
    }

    @Override
    public List<TreeNode> childNodeList() {
        return emptyChildren;
    }

    @Override
    public TreeNode unlink() {
        return this;
    }

    @Override
    public boolean hasAttribute(String key) {
        this.ensureObject();
        return super.hasAttribute(key);
    }

    @Override
    public final boolean hasAttributes() {
        return this.value instanceof Attributes;
    }

    public String getOwnValue() {
        return this.getAttribute(this.nodeName());
    }

    // Promotes a plain String value into an Attributes map keyed by the node name
    public final void ensureObject() {
        if (!(this.value instanceof Attributes)) {
            Attributes attributes = new Attributes();
            Object origVal = this.value;
            this.value = attributes;
            // A null value promotes to an empty map rather than a null entry.
            if (origVal != null) {
                attributes.put(this.nodeName(), (String) origVal);
            }

        }
    }
}
