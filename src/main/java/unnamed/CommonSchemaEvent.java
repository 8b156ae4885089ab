package unnamed;

/**
 * Event reported under the fixed name commonSchemaEvent.
 */
public class CommonSchemaEvent extends Resource {

    @Override
    public String getEventName() {
        return "commonSchemaEvent";
    }
}
