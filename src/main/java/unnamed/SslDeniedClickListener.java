/*
 * Dialog button handler for refusing an SSL error: it cancels the pending handler, reports the
 * denial, stores the current stamp in settings and closes the host activity.
 */
package unnamed;

import android.content.DialogInterface;

public class SslDeniedClickListener implements DialogInterface.OnClickListener {
   public final SslErrorContext activity;

   public SslDeniedClickListener(SslErrorContext activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.activity.handler.cancel();
      StatsReporter.report(this.activity.client.context, "net", "SSLDenied", "1");
      AppSettings.sslDeniedStamp = AppSettings.currentStamp();
      this.activity.hostActivity.finish();
   }
}
