/*
 * Holds one boolean as a typed property. It serializes the boolean under the key "value" after the
 * superclass's fields and reports its type as "boolean".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.properties.TypedProperty;

public class BooleanSetting extends TypedProperty {
    public boolean value;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class comparison means that a subclass instance never equals a BooleanSetting.
        if (o == null || BooleanSetting.class != o.getClass()) return false;
        if (!super.equals(o)) return false;

        BooleanSetting that = (BooleanSetting) o;

        return value == that.value;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Adds 1 for true or 0 for false to 31 times the superclass hash. For example, a super
        // hash of 2 gives 63 for true and 62 for false.
        result = 31 * result + (value ? 1 : 0);
        return result;
    }

    @Override
    public void write(JSONStringer stringer) throws JSONException {
        super.write(stringer);
        stringer.key("value").value(value);
    }



    @Override
    public void read(JSONObject jsonObject) throws JSONException {
        super.read(jsonObject);
        // getBoolean throws JSONException when "value" is missing or cannot be turned into a
        // boolean, so read fails instead of defaulting.
        value = jsonObject.getBoolean("value");
    }

    @Override
    public String getType() {
        return "boolean";
    }

}
