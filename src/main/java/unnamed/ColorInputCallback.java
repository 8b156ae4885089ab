/*
 * Handles the buttons of an input dialog for entering the bubble color of the widget being
 * designed. A valid entry is written into the shared WidgetDesignActivity.appWidget style and
 * saved, then the host page is notified. initColor prefills the dialog from the same style.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import java.util.Objects;

public class ColorInputCallback implements InputDialogBuilder.DialogListener {
    public final CustomBubbleColorPage host;


    public ColorInputCallback(CustomBubbleColorPage host) {
        this.host = host;
    }

    @Override
    public void onNeutralClick(androidx.appcompat.app.AlertDialog d, EditText et) {
        // The neutral button only clears the field and does not close the dialog.
        et.setText("");
    }

    @Override
    public void onPositiveClick(androidx.appcompat.app.AlertDialog d, EditText et) {
        String input = et.getText().toString();
        // Invalid text shows a toast and leaves the dialog open, so the user can correct the
        // entry.
        if (ColorUtils.isValidColor(input)) {

            CustomBubbleColorPage host = this.host;
            Objects.requireNonNull(host);

            WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
            widgetStyle.setBubbleColor(input);
            // Choosing a color replaces any stored image background path with an empty string
            // before the style is saved.
            widgetStyle.setImgBgPath("");
            widgetStyle.update(widgetStyle.getId());

            host.notifyRemoteViewUpdated();
            d.dismiss();

        } else {
            FrameWorkWidget.showToast(host.getContext(), "颜色代码填写有误");
        }
    }

    public void initColor(InputDialogBuilder dialog) {
        Objects.requireNonNull(host);
        dialog.setInputText(WidgetDesignActivity.appWidget.getWidgetStyle().getBubbleColor());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onNegativeClick(androidx.appcompat.app.AlertDialog d, EditText et) {
        d.dismiss();
    }
}
