/*
 * Runnable that fetches a config result for its request and context, passes the result's value as
 * a String to the manager, then clears the manager's cache; any failure is logged rather than
 * thrown.
 */
package unnamed;

import android.content.Context;

public class ConfigLoadTask implements Runnable {
   public final Context context;
   public final ConfigManager manager;
   public final ConfigRequest request;

   public ConfigLoadTask(ConfigManager manager, ConfigRequest request, Context context) {
      this.manager = manager;
      this.request = request;
      this.context = context;
   }

   @Override
   public void run() {
      try {
         ConfigResult result = new ConfigFetcher().fetch(this.request, this.context, "");
         if (result != null) {
            ConfigManager.applyConfig(this.manager, (String) result.value);
            // The cache is cleared only after a non-null result has been applied.
            ConfigManager.setCache(this.manager, null);
         }
      } catch (Throwable e) {
         CalendarHelper.logError(e);
      }
   }
}
