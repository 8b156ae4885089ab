/*
 * Shows the feature's current chat content in an input dialog and, on save, stores the new text
 * and redraws the preview.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * The widget's text (WidgetFeature.chatContent): its button opens a dialog to edit it.
 */
public class BaseTextBinder extends ButtonDesignItem {

    public BaseTextBinder(DesignTab.TabHolder host) {
        super(host, "设置显示的文字");
    }

    @Override
    public void onClick(View v) {
        InputSaveListener.dialog(getContext(), "设置显示的文字",
                WidgetDesignActivity.appWidget.getWidgetFeature().getChatContent(), new InputSaveListener() {
                    @Override
                    public boolean save(String text) {
                        // The feature is fetched again at save time rather than captured, so the
                        // edit lands on the widget being designed when the user saves.
                        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                        feature.setChatContent(text);
                        feature.update(feature.getId());
                        notifyRemoteViewUpdated();
                        // Any text is saved, the empty string included, because unlike BorderItem
                        // there is no check before writing.
                        return true;
                    }
                }).show();
    }
}
