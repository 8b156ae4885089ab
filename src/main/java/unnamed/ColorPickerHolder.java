package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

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
 * left or the right bubble (the chat widget) or to the widget's bubble. Its seek bar sets the
 * opacity of the widget's (right) bubble.
 */
public class ColorPickerHolder extends DesignItemBase implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public ColorPickerHolder(DesignTab.TabHolder strategy) {
        super(strategy);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_advanced) {
            // The request code 843 is the one onActivityResult matches; launchActivityForResult
            // makes this item the tab's active item so the result comes back here.
            launchActivityForResult(new Intent(getContext(), ColorCaptureActivity.class), 843);
        } else if (id == R.id.layout_pick_color && PermissionChecker.hasPermission(getContext())) {
            // activeItem is set before launching so the result is routed back to this holder.
            ((DesignTab.CityPickerHolder) this.host).designTab.activeItem = this;
            MdColorActivity.launchForResult(getFragment());
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (i == 843) {
            // -1 is Activity.RESULT_OK; a cancel or a missing intent shows no dialog.
            if (intent != null && i2 == -1) {
                String[] stringArrayExtra = intent.getStringArrayExtra("colors");
                RightBubbleListener rightBubbleListener = new RightBubbleListener(this, stringArrayExtra);
                if (!isChatWidget()) {
                    // One bubble only: the card's colours go to it at once.
                    rightBubbleListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("将该颜色应用到？");
                LeftBubbleListener leftBubbleListener = new LeftBubbleListener(this, stringArrayExtra);
                builder.setNegativeButton("左侧气泡", leftBubbleListener);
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
        SeekBar opacity = view.findViewById(R.id.sbProgress);
        int alpha = bubbleAlpha(WidgetDesignActivity.appWidget.getWidgetStyle().getBubbleColor());
        opacity.setProgress(alpha);
        ((TextView) view.findViewById(R.id.tvProgress)).setText(alpha + "");
        // Attached after the stored opacity is shown, so showing it saves nothing.
        opacity.setOnSeekBarChangeListener(this);
    }

    /**
     * Asks the user which bubble gets str (the chat widget), else colours the widget's bubble;
     * the colour is saved only when a side is chosen.
     */
    public final void applyBubbleColor(final String str) {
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
                ColorPickerHolder.this.setSeekBarProgress(R.id.sbProgress, bubbleAlpha(str));
                ColorPickerHolder.this.notifyRemoteViewUpdated();
            }
        };
        if (!isChatWidget()) {
            rightListener.onClick(null, DialogInterface.BUTTON_POSITIVE);
            return;
        }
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
                ColorPickerHolder.this.notifyRemoteViewUpdated();
            }
        };
        builder.setNegativeButton("左侧气泡", leftListener);
        builder.setPositiveButton("右侧气泡", rightListener);
        builder.show();
    }

    /** The alpha (0-255) of a colour code; an empty or unreadable code counts as opaque. */
    public static int bubbleAlpha(String color) {
        return ColorUtils.isValidColor(color) ? Color.alpha(Color.parseColor(color)) : 255;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((TextView) rootView.findViewById(R.id.tvProgress)).setText(progress + "");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Saves the bubble colour with the new opacity when the drag ends; an unset bubble colour is
     * the default white.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        WidgetStyle widgetStyle = WidgetDesignActivity.appWidget.getWidgetStyle();
        String color = widgetStyle.getBubbleColor();
        int rgb = ColorUtils.isValidColor(color) ? Color.parseColor(color) : Color.WHITE;
        int argb = (seekBar.getProgress() << 24) | (rgb & 0x00FFFFFF);
        widgetStyle.setBubbleColor(String.format("#%08X", argb));
        widgetStyle.update(widgetStyle.getId());
        notifyRemoteViewUpdated();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_colorpicker;
    }
}
