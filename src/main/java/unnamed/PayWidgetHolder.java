/*
 * Keeps the given view for the payment callback it implements; the class declares no methods of
 * its own.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.wxapi.WXPayEntryActivity;

/**
 * The screen (its view) that started a WeChat payment; WXPayEntryActivity answers to it.
 */
public class PayWidgetHolder implements WXPayEntryActivity.PayCallback {
    public final View view;

    public PayWidgetHolder(View view) {
        this.view = view;
    }
}
