package unnamed;

import java.util.Collection;

/**
 * Supplies a root context and the resources listed under a given context.
 */
public interface NodeProvider {

    RequestContext getRootNode();

    Collection<Resource> getChildNodes(RequestContext context);
}
