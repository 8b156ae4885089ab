/*
 * App Center ingestion model carrying a single time-zone string, written to and read from JSON
 * under the key "tz". equals requires exactly this class, so a subclass instance never compares
 * equal, and two null zones count as equal. hashCode uses the same null handling, so equal objects
 * hash alike.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;
import com.microsoft.appcenter.ingestion.models.Model;
import com.microsoft.appcenter.ingestion.models.json.JSONUtils;

public class TimeZoneSetting implements Model{

	public String timeZone;
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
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
		return this.timeZone != null ? this.timeZone.hashCode() : 0;
	}

	@Override
	public void write(JSONStringer out) throws JSONException {
		JSONUtils.write( out, "tz", timeZone);
	}
	
	@Override
	public void read(JSONObject in)  {
		// A missing "tz" key leaves timeZone null rather than an empty string.
		timeZone = in.optString("tz", null);
	}
}
