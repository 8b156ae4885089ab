/*
 * Element named "startService" whose JSON form adds a "services" string list to the fields
 * BaseElement writes and reads. Equality and hash combine the base state with the list, and a null
 * list equals only another null list.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Element of type "startService" that carries a list of service names.
 */
public class StartServiceRequest extends BaseElement {
	public List<String> services;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// The exact class check comes before super.equals, so a subclass instance never equals
		// this one.
		if (o == null || StartServiceRequest.class != o.getClass()) {
			return false;
		}
		if (!super.equals(o)) {
			return false;
		}

		StartServiceRequest that = (StartServiceRequest) o;

		return services != null ? services.equals(that.services) : that.services == null;
	}

	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (services != null ? services.hashCode() : 0);
		return result;
	}

	@Override
	public void toJson(JSONStringer jsonStringer) throws JSONException {
		super.toJson(jsonStringer);
		JsonUtils.putStringList(jsonStringer, "services", services);
	}

	@Override
	public void fromJson(JSONObject jsonObject) throws JSONException {
		super.fromJson(jsonObject);
		// Replaces the list with whatever getStringList returns for "services".
		services = JsonUtils.getStringList(jsonObject, "services");
	}

	@Override
	public String getMethodName() {
		return "startService";
	}
}
