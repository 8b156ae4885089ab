/*
 * Design item with a single button for entering a private key for the weather data source.
 * bindView attaches the click listener and loads the "setting" SharedPreferences, so it must run
 * before any click or prefs is still null. A click opens an input dialog prefilled with the stored
 * key, unless the widget's weather server is "dw". A non-empty entry is saved, confirmed with a
 * toast, and triggers an update of the widget being designed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class WeatherKeyDialogBinder extends DesignItemBase implements View.OnClickListener {

    /**
     * Null until bindView assigns it. Both onClick and the dialog listener read it.
     */
    public SharedPreferences prefs;

    public WeatherKeyDialogBinder(DesignTab.TabHolder tabHolder) {
        super(tabHolder);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.weather_key_button) {
            String dataSource = WidgetDesignActivity.appWidget.getWidgetFeature().getWeatherServer();
            // getWeatherServer must not return null, or equals throws. For "dw" the method shows a
            // toast and returns without opening the dialog.
            if (dataSource.equals("dw")) {
                FrameWorkWidget.showToast(getContext(), "当前所选天气数据来源：【APP自带】，如有需要请选择其他数据来源。");
                return;
            }
            InputDialogBuilder builder = new InputDialogBuilder(getContext(),false);
            builder.setTitle("填写私钥");
            InputDialogBuilder.DialogListener listener = new InputDialogBuilder.DialogListener() {
                @Override
                public void onNegativeClick(AlertDialog dialog, EditText content) {
                    dialog.dismiss();
                }

                @Override
                public void onPositiveClick(AlertDialog dialog, EditText content) {
                    String input = content.getText().toString();
                    // Empty input only shows a toast. dismiss is called only after a non-empty key
                    // is saved.
                    if (!TextUtils.isEmpty(input)) {
                        // apply writes the preference asynchronously. The update request below is
                        // sent without waiting for the write.
                        prefs.edit().putString("weather_server_key", input).apply();
                        FrameWorkWidget.showToast(getContext(), "私钥设置成功");
                        // Requests a click-type update for just the widget being designed, using
                        // its id from WidgetDesignActivity.appWidget.
                        FrameWorkWidget.requestUpdate(getContext(), "TYPE_CLICK_UPDATE_WIDGET", new int[]{WidgetDesignActivity.appWidget.getAppWidgetId()});
                        dialog.dismiss();
                    } else
                        FrameWorkWidget.showToast(getContext(), "内容不能为空");
                }

                @Override
                public void onNeutralClick(AlertDialog dialog, EditText content) {
                    // The neutral button opens a help page through an ACTION_VIEW intent.
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/weather-key")));
                }

                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            };
            builder.listener = listener;
            // Prefills with the saved key, or an empty field if none, before the dialog shows.
            builder.setInputText(prefs.getString("weather_server_key", ""));
            builder.setPositiveButton("确定", null);
            builder.setNegativeButton("取消", null);
            builder.setNeutralButton("如何获取私钥？", null);
            builder.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_weather_key_dialog;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.weather_key_button).setOnClickListener(this);
        // Preferences are loaded here and not in the constructor, so they depend on bindView
        // having run.
        prefs = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
