package unnamed;

/**
 * Groups the callback contract for loading and the operations a widget exposes while loading.
 */
public interface WidgetCallbacks {
	interface LoadCallback {

		void onStart(RequestContext context);

		void onComplete(RequestContext context);

		void onError(RequestContext context, Exception e);
	}

	interface WidgetOperations {

		void setEnabled(boolean enabled);

		boolean isLoaded(RequestContext context);

		/**
		 * start is passed along with the key and callback to schedule a load.
		 */
		void scheduleLoad(String str, LoadCallback loadCallback, long start);

		void removeItem(String key);

		void renameItem(RequestContext curKey, String newKey);

		void deleteItem(String key);

		void onProgress(RequestContext context, String key, int bytes);
	}
}
