package unnamed;

import android.view.View;

/**
 * Page that inflates item_simple_a and keeps the inherited binding unchanged.
 */
public class SimplePageA extends SimplePage {

    public SimplePageA(ItemBuilder.ConfigHost host) {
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
