/*
 * Adds an optional string-to-string properties map to an App Center AbstractLog. The map is
 * written and read as a nested JSON object under the key properties, after the base fields, and it
 * is counted in equals and hashCode.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.AbstractLog;

public abstract class PropertyHolder extends AbstractLog {
    public Map<String, String> properties;

    @Override
    public void write(JSONStringer stringer) throws JSONException {
        super.write(stringer);

        // A null map writes no key at all, which read turns back into null.
        if(properties != null) {
            stringer.key("properties");

            stringer.object();

            for(Map.Entry<String, String> entry : properties.entrySet())
                stringer.key(entry.getKey()).value(entry.getValue());

            stringer.endObject();
        }
    }

    @Override
    public void read(JSONObject object) throws JSONException {
        super.read(object);

        JSONObject propertiesObject = object.optJSONObject("properties");
        // A missing or non-object properties value gives null, while an empty object gives an
        // empty map, so the two cases stay distinct.
        Map<String, String> properties =
                propertiesObject == null ? null : new HashMap(propertiesObject.length());
        if(properties != null) {
            Iterator<String> iterator = propertiesObject.keys();

            while(iterator.hasNext()) {
                String k = iterator.next();
                properties.put(k, propertiesObject.getString(k));
            }
        }

        this.properties = properties;
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        // Exact class comparison keeps two different subclasses from comparing equal.
        if(o == null || getClass() != o.getClass()) {
            return false;
        }
        if(!super.equals(o)) {
            return false;
        }

        PropertyHolder that = (PropertyHolder) o;
        return properties != null ?
                properties.equals(that.properties) : (that.properties)== null;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the map's hash into the base hash with the usual factor 31; a null map adds 0.
        result = 31 * result + (properties != null ? properties.hashCode() : 0);
        return result;
    }
}
