/*
 * Callbacks for AsyncTaskRunner. onStart shows progress, doInBackground renders the widget view,
 * and onFinish or onError hides the progress and then shows either the view or an error.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;

/**
 * Draws the edited widget (WidgetDesignActivity.appWidget, with its current style and feature)
 * into the design screen's preview container, replacing the previous drawing.
 */
public class LoadWidgetDataTask implements AsyncTaskRunner.AsyncCallback<Void, View> {
    public final WidgetDesignActivity activity;

    public LoadWidgetDataTask(WidgetDesignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.progressBar.show();
    }

    @Override
    public View doInBackground(Void[] params) {
        // The rendered view is the only thing passed on to onFinish.
        return PreviewImages.renderWidget(activity, WidgetDesignActivity.appWidget);
    }

    @Override
    public void onFinish(View widgetView) {
        activity.progressBar.hide();
        // Cleared first, so repeated loads never stack previews.
        activity.widgetContainer.removeAllViews();
        // The preview fills the whole container.
        activity.widgetContainer.addView(widgetView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
        activity.progressBar.hide();
        // The message may be null; string concatenation then shows "null".
        activity.showToast("预览加载失败：" + e.getMessage());
    }
}
