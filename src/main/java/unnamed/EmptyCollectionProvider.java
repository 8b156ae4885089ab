/*
 * Gives node providers a default that reports no child nodes for any log.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.one.CommonSchemaLog;

public abstract class EmptyCollectionProvider implements NodeProvider {

    @Override
    public Collection<CommonSchemaLog> getChildNodes(Log requestContext) {
        // Callers cannot add to or change the shared empty list.
        return Collections.emptyList();
    }

}
