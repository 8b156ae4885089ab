/*
 * Callback that receives a list of string values or a cancellation.
 */
package unnamed;

import java.util.List;

public interface ValueCallback {
    void onValues(List<String> list);

    void onCancel();
}
