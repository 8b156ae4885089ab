/*
 * Settings row in the widget design screen that opens an input dialog for the web widget's url.
 * Confirming a non-empty value saves it on the current widget's feature record, notifies the
 * design screen, removes the widget's cached web view and closes the dialog. An empty value only
 * shows a toast and leaves the dialog open. Cancel just dismisses it.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidget.widget.web.service.WebDataSource;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class WebUrlSettingsItem extends DesignItemBase implements View.OnClickListener {
   public WebUrlSettingsItem(DesignTab.TabHolder holder) {
      super(holder);
   }

   @Override
   public void onClick(View view) {
      InputDialogBuilder builder = new InputDialogBuilder(this.getContext());
      builder.setPositiveButton("确认", null);
      builder.setNegativeButton("取消", null);
      InputDialogBuilder.DialogListener listener = new InputDialogBuilder.DialogListener() {
         @Override
         public void onNegativeClick(AlertDialog dialog, EditText input) {
            dialog.dismiss();
         }

         @Override
         public void onPositiveClick(AlertDialog dialog, EditText input) {
            String url = input.getText().toString();
            if (TextUtils.isEmpty(url)) {
               FrameWorkWidget.showToast(WebUrlSettingsItem.this.getContext(), "请填写网站url地址");
            } else {
               // The feature is read from the static widget held by the design activity, so that
               // widget must be set before this dialog is confirmed.
               WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
               feature.setWebViewUrl(url);
               // The record is updated before the screen is notified of the change.
               feature.update(feature.getId());
               WebUrlSettingsItem.this.notifyWidgetDataUpdated();
               Integer appWidgetId = WidgetDesignActivity.appWidget.getAppWidgetId();
               // Drop the cached web view so the new url gets loaded
               WebDataSource.webViews.remove(appWidgetId);
               FrameWorkWidget.showToast(WebUrlSettingsItem.this.getContext(), "正在刷新页面，请稍等......");
               dialog.dismiss();
            }
         }

         @Override
         public void onDismiss(DialogInterface dialog) {
         }

         @Override
         public void onNeutralClick(AlertDialog dialog, EditText input) {
         }
      };
      builder.listener = listener;
      // Filled before show, so the dialog opens with the current url already in the field; the
      // hint shows only when that value is empty.
      builder.input.setHint("例如：www.guge.com");
      builder.input.setText(WidgetDesignActivity.appWidget.getWidgetFeature().getWebViewUrl());
      builder.show();
   }

   @Override
   public void bindView(View view) {
      // Clicking this view in the row opens the dialog; the view id and the layout id are fixed
      // resource ids.
      view.findViewById(2131296507).setOnClickListener(this);
   }

   @Override
   public int getLayoutId() {
      return 2131493296;
   }
}
