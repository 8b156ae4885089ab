/*
 * Imports a color card passed in the data query parameter of the launching intent's URI and stores
 * it as a ColorCapture row. loadData validates the card and saves it on an IO thread. Any failure
 * shows one exception message in a toast, and the screen then closes. Success shows a confirmation
 * dialog whose buttons also close the screen. The colors are stored as the JSON array's text, the
 * same form ColorCaptureActivity splits back into codes.
 */
package com.example.raccoon.dialogwidget.app.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.db.ColorCapture;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

public class ColorShareActivity extends AppBaseActivity {

    /**
     * Smallest number of colors a shared card may carry; longer arrays are accepted and stored
     * whole.
     */
    private static final int CARD_COLOR_COUNT = 5;

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getToolbarId() {
        return 0;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBtnClick(View v) {

    }

    @Override
    public void loadData() {
        final ObservableOnSubscribe observable = new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                Uri uri = getIntent().getData();
                // Every validation failure throws the same message, and Rx delivers it to onError,
                // which shows it as the toast text.
                if (uri == null) {
                    throw new RuntimeException("参数错误");
                }
                String dataStr = uri.getQueryParameter("data");
                if (TextUtils.isEmpty(dataStr)) {
                    throw new RuntimeException("参数错误");
                }
                JSONObject jsonObject;
                try {
                    // The query value must be a JSON object that wraps the card in a data field,
                    // for example {"data":{"name":"Sea","colors":["#112233",...]}}.
                    jsonObject = new JSONObject(dataStr).getJSONObject("data");
                } catch (JSONException e) {
                    throw new RuntimeException("参数错误");
                }
                JSONArray colorArray = jsonObject.optJSONArray("colors");
                // optJSONArray yields null when colors is absent or is not an array, and that case
                // is rejected along with arrays of fewer than five entries.
                if (colorArray == null || colorArray.length() < CARD_COLOR_COUNT) {
                    throw new RuntimeException("参数错误");
                }
                // Each entry is checked with Color.parseColor and the parsed value is discarded.
                // One bad entry such as #12345 rejects the whole import.
                for (int i = 0; i < colorArray.length(); i++) {
                    try {
                        Color.parseColor(colorArray.optString(i));
                    } catch (IllegalArgumentException e) {
                        throw new RuntimeException("参数错误");
                    }
                }
                // toString gives the compact array text, for example ["#112233","#445566",...],
                // and that text is what gets stored and compared.
                String colors = colorArray.toString();
                // optString does not throw when name is missing.
                String name = jsonObject.optString("name");
                ColorCapture capture = new ColorCapture().setName(name).setColors(colors);
                // Duplicates are matched on the exact colors text. The same colors under another
                // name are not saved again, but the same colors in a different order are saved as
                // a new card.
                if (!LitePal.isExist(ColorCapture.class,"colors = ?",capture.getColors())) {
                    capture.save();
                }

                // Completion is signalled even when the card already existed, so the user sees the
                // same confirmation either way.
                emitter.onComplete();
            }
        };
        Observable.create(observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onError(Throwable e) {
                FrameWorkWidget.showToast(ColorShareActivity.this, e.getMessage());
                // The screen has no UI of its own, so it closes once the error is shown.
                finishAndRemoveTask();
            }

            @Override
            public void onComplete() {
                // The dialog cannot be cancelled, so the screen closes only through one of its
                // buttons.
                AlertDialog.Builder builder = new AlertDialog.Builder(ColorShareActivity.this)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setIcon(R.drawable.ic_app_icon)
                        .setMessage("已添加到会话微件色库中")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finishAndRemoveTask();
                            }
                        })
                        .setNeutralButton("如何使用？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the usage guide in the built-in web screen, then dismisses
                                // the dialog and closes this screen.
                                BuiltInWebActivity.start(ColorShareActivity.this, "https://docs.example/dialog-widget-x/2020/11/15/ColorCapture/");
                                dialog.dismiss();
                                finishAndRemoveTask();
                            }
                        });
                builder.show();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }
}
