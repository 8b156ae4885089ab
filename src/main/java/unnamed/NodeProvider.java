/*
 * Supplies a root log and, for a given log, a collection of Common Schema logs.
 */
package unnamed;

import java.util.Collection;
import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.one.CommonSchemaLog;

public interface NodeProvider {

    Log getRootNode();

    Collection<CommonSchemaLog> getChildNodes(Log context);
}
