/*
 * Declares two callback contracts. LoadCallback reports the start, completion or failure of a
 * load, each with a Log. WidgetOperations schedules loads and removes, renames or deletes items by
 * key.
 */
package unnamed;

import com.microsoft.appcenter.ingestion.models.Log;

public interface WidgetCallbacks {
	interface LoadCallback {

		void onStart(Log context);

		void onComplete(Log context);

		void onError(Log context, Exception e);
	}

	interface WidgetOperations {

		void setEnabled(boolean enabled);

		boolean isLoaded(Log context);

		void scheduleLoad(String str, LoadCallback loadCallback, long start);

		void removeItem(String key);

		void renameItem(Log curKey, String newKey);

		void deleteItem(String key);

		void onProgress(Log context, String key, int bytes);
	}
}
