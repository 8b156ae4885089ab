/*
 * Lets the user pick a font colour. A click, if the permission check passes, marks this item
 * active on its tab and opens the palette screen for a result. The returned colour code is
 * validated and written to the widget's style and to the other side's chat data. Both records are
 * saved by id, and then the widget preview is refreshed.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.example.raccoon.dialogwidget.R;

import com.example.raccoon.dialogwidget.app.activity.MdColorActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Font colour from the palette screen (MdColorActivity): the colour goes to the text of both chat
 * bubbles.
 */
public class ColorPickerItem extends DesignItemBase implements View.OnClickListener {
    public ColorPickerItem(DesignTab.TabHolder fragment) {
        super(fragment);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_design_item_color_picker;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.pick_color).setOnClickListener(this);
        setChipText("从颜色库中选取字体颜色");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pick_color) {
            // Without the permission the click does nothing and no screen opens.
            if(PermissionChecker.hasPermission(getContext())) {
                // The tab sends the palette's result to its active item.
                ((DesignTab.CityPickerHolder) host).designTab.activeItem = this;
                MdColorActivity.launchForResult(getFragment());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match and data must be present; any other result is ignored without
        // notice.
        if (requestCode == 1268) {
            if (data != null && resultCode == 41) {
                String color = data.getStringExtra("COLOR_CODE_INTENT_KEY");
                try {
                    // Used only as a check: an invalid code or a null extra throws before anything
                    // is written, so nothing is saved and the catch shows an error toast. For
                    // example "#FF0000" passes, while "FF0000" fails because it lacks the '#'.
                    Color.parseColor(color);
                    WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
                    widgetStyle.setFontColor(color);
                    // Each record is saved under its own id right after it changes.
                    widgetStyle.update(widgetStyle.getId());
                    LeftChatData leftChatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
                    leftChatData.setFontColor(color);
                    leftChatData.update(leftChatData.getId());
                    notifyRemoteViewUpdated();
                } catch (Exception e) {
                    e.printStackTrace();
                    FrameWorkWidget.showToast(getContext(), "颜色代码错误");
                }
            }
        }
    }
}
