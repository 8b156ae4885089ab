/*
 * Writes the activity's current item order to the database when subscribed, then completes.
 */
package unnamed;

import android.content.ContentValues;

import com.example.raccoon.dialogwidget.app.activity.BaseSortActivity;

import org.litepal.LitePal;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

public class SortOrderSaver implements ObservableOnSubscribe<Object> {
    public final BaseSortActivity activity;

    public SortOrderSaver(BaseSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        // Sort values start at 1: the first item gets 1, the third gets 3. Each row is updated by
        // its id in the activity's sort class table.
        for (int i = 0; i < activity.sortItems.size(); i++) {
            SortItem.Entry item = activity.sortItems.get(i);
            ContentValues cv = new ContentValues();
            cv.put("sort", i + 1);
            LitePal.update(activity.getSortClass(), cv, item.id);
        }
        // Completion is signalled only after every update. If an update throws, Observable.create
        // reports the exception through onError instead.
        emitter.onComplete();
    }
}
