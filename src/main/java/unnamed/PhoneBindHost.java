/*
 * Variant of the WxLoginHost screen that binds a phone number. It hides the helper and send-code
 * views and replaces the title. On confirmation it sends the two phone parts and the codeInput
 * text to the bindPhone API through execute.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class PhoneBindHost extends WxLoginHost {
    @Override
    public void initViews(View view) {
        super.initViews(view);
        // 8 is View.GONE, so these views take no space in the layout.
        this.helperView.setVisibility(8);
        this.sendCodeView.setVisibility(8);
        this.titleView.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");
    }

    @Override
    public void onClick(View view) {
        int n = view.getId();
        // One view id submits directly and another validates the inputs; clicks on any other view
        // do nothing.
        if (n != 2131296643) {
            if (n == 2131296741) {
                // Index 1 is checked before index 0, and then the code is checked; each empty
                // value stops the process with a toast, so bindPhone is called only when all three
                // are non-empty.
                String[] parts = this.getPhoneParts();
                if (TextUtils.isEmpty(parts[1])) {
                    FrameWorkWidget.showToast(this.getContext(), "\u8bf7\u586b\u5199\u624b\u673a\u53f7");
                } else if (TextUtils.isEmpty(parts[0])) {
                    FrameWorkWidget.showToast(this.getContext(), "\u8bf7\u8f93\u5165\u533a\u53f7\uff01\u4e2d\u56fd\u5927\u9646\u533a\u53f7\u4e3a86");
                } else {
                    String code = this.codeInput.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        FrameWorkWidget.showToast(this.getContext(), "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    } else {
                        // A fresh client is built on every click.
                        UserApiService api = ApiService.createApiService();
                        this.execute(api, api.bindPhone(ApiService.getHeaders(), parts[0], parts[1], code));
                    }
                }
            }
        } else {
            this.submit();
        }
    }
}
