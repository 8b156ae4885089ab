/*
 * Text style design item that keeps BaseTextBinder's binding unchanged and only supplies
 * draw_style_text as its layout id.
 */
package unnamed;

import android.view.View;

import com.example.raccoon.dialogwidget.R;

public class TextWidgetBinder extends BaseTextBinder {
    public TextWidgetBinder(DesignTab.TabHolder tabHolder) {
        super(tabHolder);
    }
    @Override
    public void bindView(View view) {
        super.bindView(view);
    }
    @Override
    public int getLayoutId() {
        return R.layout.draw_style_text;
    }
}
