/*
 * One-shot attach listener that requests window insets when a view is attached and then removes
 * itself.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewAttachInsetsListener extends Object implements android.view.View.OnAttachStateChangeListener {
   public ViewAttachInsetsListener() {
   }

   @Override
   public void onViewAttachedToWindow(View view) {
      view.removeOnAttachStateChangeListener(this);
      view.requestApplyInsets();
   }

   @Override
   public void onViewDetachedFromWindow(View view) {
   }
}
