/*
 * Common schema log whose type string marks it as an event.
 */
package unnamed;

import com.microsoft.appcenter.ingestion.models.one.CommonSchemaLog;

public class CommonSchemaEvent extends CommonSchemaLog {

    @Override
    public String getType() {
        return "commonSchemaEvent";
    }
}
