package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.ColorCaptureActivity;
import com.example.raccoon.dialogwidget.app.activity.MdColorActivity;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.LeftChatData;
import com.example.raccoon.dialogwidget.app.db.WidgetStyle;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * Lets the user choose a bubble colour by capture or by a palette screen, then apply it to the
 * left or the right bubble.
 */
public class ColorPickerHolder extends DesignItemBase implements View.OnClickListener {
    public ColorPickerHolder(ConfigHost strategy) {
        super(strategy);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_advanced) {
            ItemBuilder itemBuilder2 = ((CityPickerHolder) this.host).builder;
            // activeHolder is set before launching so the result is routed back to this holder.
            itemBuilder2.activeHolder = this;
            // This local is unused; the request code actually sent is 843, which onActivityResult
            // matches.
            int captureRequest = ColorCaptureActivity.REQUEST_FOR_RESULT;
            itemBuilder2.startActivityForResult(new Intent(itemBuilder2.getContext(), ColorCaptureActivity.class), 843);
        } else if (id == R.id.layout_pick_color && NetworkUtil.isConnected(((CityPickerHolder) this.host).builder.context)) {
            ItemBuilder itemBuilder = ((CityPickerHolder) this.host).builder;
            itemBuilder.activeHolder = this;
            MdColorActivity.launchForResult(itemBuilder);
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 843) {
            // -1 is Activity.RESULT_OK; a cancel or a missing intent shows no dialog.
            if (intent != null && i2 == -1) {
                String[] stringArrayExtra = intent.getStringArrayExtra("colors");
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("将该颜色应用到？");
                LeftBubbleListener leftBubbleListener = new LeftBubbleListener(this, stringArrayExtra);
                builder.setNegativeButton("左侧气泡", leftBubbleListener);
                RightBubbleListener rightBubbleListener = new RightBubbleListener(this, stringArrayExtra);
                builder.setPositiveButton("右侧气泡", rightBubbleListener);
                builder.show();
            }
        } else if ((i == 1268) && intent != null && i2 == 41) {
            String stringExtra = intent.getStringExtra("COLOR_CODE_INTENT_KEY");
            try {
                // parseColor throws on a malformed code, which skips applying it and shows an
                // error toast instead.
                Color.parseColor(stringExtra);
                applyBubbleColor(stringExtra);
            } catch (Exception e) {
                e.printStackTrace();
                FrameWorkWidget.showToast(getContext(), "颜色代码错误");
            }
        }
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.layout_pick_color).setOnClickListener(this);
        view.findViewById(R.id.layout_advanced).setOnClickListener(this);
    }

    /**
     * Asks the user which bubble gets str; the colour is saved only when a button is tapped.
     */
    public final void applyBubbleColor(final String str) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("将该颜色应用到？");
        DialogInterface.OnClickListener leftListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The left bubble's colour lives in the feature's other-chat data, not in
                // WidgetStyle.
                LeftChatData otherChatData = WidgetDesignActivity.appWidget.getWidgetFeature().getOtherChatData();
                otherChatData.setBubbleColor(str);
                otherChatData.update(otherChatData.getId());
                ColorPickerHolder.this.setSeekBarProgress(R.id.sbProgress, ColorUtils.toColorInt(str));
                ColorPickerHolder.this.notifyRemoteViewUpdated();
            }
        };
        builder.setNegativeButton("左侧气泡", leftListener);
        DialogInterface.OnClickListener rightListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
                widgetStyle.setBubbleColor(str);
                // Clears the background image path so the new solid colour is shown instead of the
                // image.
                widgetStyle.setImgBgPath("");
                // Persists the change by id, then syncs the seek bar and refreshes the widget
                // views.
                widgetStyle.update(widgetStyle.getId());
                ColorPickerHolder.this.setSeekBarProgress(R.id.sbProgress, ColorUtils.toColorInt(str));
                ColorPickerHolder.this.notifyRemoteViewUpdated();
            }
        };
        builder.setPositiveButton("右侧气泡", rightListener);
        builder.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_colorpicker;
    }
}
