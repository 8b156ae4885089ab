/*
 * A design item with two clickable labels showing the widget's left and right logo texts. A click
 * opens an input dialog prefilled with the stored text. The left label saves through
 * SiteTextDialogListener, and the right one through an inline listener that refuses empty input,
 * writes the feature row and calls refresh. refresh re-reads both texts from
 * WidgetDesignActivity.appWidget and redraws the preview.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;

/**
 * Two-label logo widget: its left and right labels (WidgetFeature.pSiteLeftText /
 * pSiteRightText), each edited in an input dialog; the widget shows "会话" / "微件" while a label
 * is empty.
 */
public class WidgetHost extends DesignItemBase implements View.OnClickListener {
    public TextView leftText;
    public TextView rightText;

    public WidgetHost(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_item_site_text;
    }

    @Override
    public void bindView(View view) {
        setChipText("设置标志文字");
        leftText = view.findViewById(R.id.site_left_text);
        rightText = view.findViewById(R.id.site_right_text);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        showTexts();
    }

    @Override
    public void onClick(View v) {
        // One handler serves both labels: the clicked view's id picks the side, and any id other
        // than the left one counts as right.
        final boolean left = v.getId() == R.id.site_left_text;
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        String current = left ? feature.getpSiteLeftText() : feature.getpSiteRightText();
        InputDialogBuilder.DialogListener listener;
        if (left) {
            listener = new SiteTextDialogListener(this);
        } else {
            listener = new InputSaveListener() {
                @Override
                public boolean save(String site) {
                    // Like the left label: empty input keeps the dialog open and the stored text.
                    if (TextUtils.isEmpty(site)) {
                        return false;
                    }
                    WidgetFeature widgetFeature = WidgetDesignActivity.appWidget.getWidgetFeature();
                    widgetFeature.setpSiteRightText(site);
                    widgetFeature.update(widgetFeature.getId());
                    // refresh runs after the write, so the label and the preview show the new
                    // text.
                    refresh();
                    return true;
                }
            };
        }
        // A null stored text opens the dialog empty.
        InputSaveListener.dialog(getContext(), left ? "左侧文字" : "右侧文字", current == null ? "" : current, listener).show();
    }

    /** After a label was saved: shows both labels and redraws the preview. */
    public void refresh() {
        showTexts();
        notifyRemoteViewUpdated();
    }

    private void showTexts() {
        // The defaults are only displayed here; the stored fields stay empty until a label is
        // saved.
        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
        leftText.setText(TextUtils.isEmpty(feature.getpSiteLeftText()) ? "会话" : feature.getpSiteLeftText());
        rightText.setText(TextUtils.isEmpty(feature.getpSiteRightText()) ? "微件" : feature.getpSiteRightText());
    }
}
