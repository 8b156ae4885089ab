package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class TimeZoneSetting implements JsonSerializable{

	public String timeZone;
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Exact class comparison, so subclasses never equal this one.
		if (obj == null || !(TimeZoneSetting.class).equals(obj.getClass())) {
			return false;
		}
		TimeZoneSetting other = (TimeZoneSetting) obj;
		if (this.timeZone != null) {
			if (!this.timeZone.equals(other.timeZone)) {
				return false;
			}
		} else if (other.timeZone != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Consistent with equals: a null zone hashes to 0.
		return this.timeZone != null ? this.timeZone.hashCode() : 0;
	}

	@Override
	public void writeJson(JSONStringer out) throws JSONException {
		JsonUtils.writeValue( out, "tz", timeZone);
	}
	
	@Override
	public void readJson(JSONObject in)  {
		// A missing "tz" key leaves the zone null.
		timeZone = in.optString("tz", null);
	}
}
