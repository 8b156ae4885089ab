/*
 * WxLoginHost screen reused to bind a WeChat account: it hides the login, helper and bind views,
 * sets its own title, and starts authorization when one specific view is clicked.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.wxapi.WXEntryActivity;

public class WxBindHost
extends WxLoginHost {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        this.wxLoginView.setVisibility(8);
        this.helperView.setVisibility(8);
        this.wxBindView.setVisibility(8);
        this.titleView.setText("\u7ed1\u5b9a\u5fae\u4fe1");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131297279) {
            // The result arrives later in WxBindAuthCallback, which calls back into this host.
            WXEntryActivity.startAuth(this.getContext(), new WxBindAuthCallback(this));
        }
    }
}
