/*
 * An item exposing a title, observable integer state and indexed integer values.
 */
package unnamed;

import androidx.lifecycle.LiveData;

public interface LiveValueItem {
    String getTitle();

    LiveData<Integer> getLiveState();

    int getValueAt(int index);
}
