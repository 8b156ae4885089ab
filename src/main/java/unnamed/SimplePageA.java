/*
 * A FontColorPage that differs only in its layout, item_simple_a; bindView just runs
 * FontColorPage's binding.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;

public class SimplePageA extends FontColorPage {

    public SimplePageA(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);

    }



    @Override
    public int getLayoutId() {
        return R.layout.item_simple_a;
    }
}
