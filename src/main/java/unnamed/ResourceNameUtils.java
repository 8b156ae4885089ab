/*
 * Turns resource ids and the call site into readable strings, falling back to marker text when a
 * lookup cannot be done.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

public class ResourceNameUtils {

    public static String getCallerLocation() {
        // Index 0 is this method, so index 1 is its caller. The result looks like
        // ".(Foo.java:42)".
        StackTraceElement element = new Throwable().getStackTrace()[1];
        return ".(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }

    public static String getResourceName(Context context, int resourceId) {
        try {
            // -1 yields "UNKNOWN", and an id that fails to resolve yields "?" followed by the id,
            // for example "?123".
            if (resourceId != -1) {
                return context.getResources().getResourceEntryName(resourceId);
            } else {
                return "UNKNOWN";
            }
        } catch (Exception e) {
            return "?" + resourceId;
        }
    }

    public static String getViewResourceName(View view) {
        try {
            // An id with no entry, such as a view without an id, throws, which gives "UNKNOWN".
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "UNKNOWN";
        }
    }

    public static String getMotionStateName(MotionLayout motionLayout, int stateId){
        // Only -1 is special-cased here; any other unresolvable id lets the lookup exception
        // propagate.
        if (stateId == -1) {
            return "UNDEFINED";
        } else {
            Context context = motionLayout.getContext();
            return context.getResources().getResourceEntryName(stateId);
        }
    }
}
