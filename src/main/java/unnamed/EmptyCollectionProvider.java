package unnamed;

import java.util.Collection;
import java.util.Collections;

/**
 * Base provider whose nodes have no children; the shared empty list is immutable.
 */
public abstract class EmptyCollectionProvider implements NodeProvider {

    @Override
    public Collection<Resource> getChildNodes(RequestContext requestContext) {
        return Collections.emptyList();
    }

}
