/*
 * Delete button handler of the restore list. It takes the record at the position fixed when the
 * dialog was built, deletes it from the database, closes the dialog and has the activity reload
 * its list.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.raccoon.dialogwidget.app.activity.ResumeWidgetActivity;
import com.example.raccoon.dialogwidget.app.db.AppWidget;

import java.util.List;

/**
 * 删除小部件配置：删除选中的未使用配置并重新加载列表
 */
public class ResumeDeleteListener implements DialogInterface.OnClickListener {
    public final ResumeWidgetActivity activity;
    public final List widgets;
    public final int position;

    public ResumeDeleteListener(ResumeWidgetActivity activity, List widgets, int position) {
        this.activity = activity;
        this.widgets = widgets;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position must still point into widgets when the button is pressed, because the list is
        // reloaded only after the delete.
        AppWidget widget = (AppWidget) widgets.get(position);
        widget.delete();
        dialog.dismiss();
        // 重新加载未使用的配置
        activity.loadWidgets();
    }
}
