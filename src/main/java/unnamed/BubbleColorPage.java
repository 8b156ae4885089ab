package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import unnamed.TabHolder;

public class BubbleColorPage extends DesignItemBase {

    public BubbleColorPage(TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return 2131493221;
    }

    @Override
    public void bindView(View view) {
        ClickBinder binder = new ClickBinder();
        binder.init();
        binder.listener = new BubbleClickListener();
        binder.bind(view, R.id.right);
    }

    /**
     * Each view's tag is read as a color string, so every clickable view must carry a non-null
     * tag.
     */
    public class BubbleClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View view) {
            String tag = view.getTag().toString();

            // 点击后弹出确认框，选择应用到左侧或右侧气泡
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("将该颜色应用到？");
            // The left button goes to the other-chat data, the right one to the widget style.
            builder.setNegativeButton("左侧气泡", new LeftBubbleColorClickListener(BubbleColorPage.this, tag));
            builder.setPositiveButton("右侧气泡", new BubbleColorClickListener(BubbleColorPage.this, tag));
            builder.show();
        }
    }
}
