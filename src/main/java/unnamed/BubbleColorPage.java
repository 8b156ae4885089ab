package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

/**
 * Quick bubble colours: a row of colour swatches. A tap colours the widget's bubble; on the chat
 * widget the user first picks the left or the right bubble.
 */
public class BubbleColorPage extends DesignItemBase {

    public BubbleColorPage(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.design_bubble_color_page;
    }

    @Override
    public void bindView(View view) {
        ClickBinder binder = new ClickBinder();
        binder.listener = new BubbleClickListener();
        binder.bind(view, R.id.right);
        setChipText("快速选取气泡颜色");
    }

    /**
     * Each view's tag is read as a color string, so every clickable view must carry a non-null
     * tag.
     */
    public class BubbleClickListener implements View.OnClickListener  {
        @Override
        public void onClick(View view) {
            String tag = view.getTag().toString();
            BubbleColorClickListener rightListener = new BubbleColorClickListener(BubbleColorPage.this, tag);
            if (!isChatWidget()) {
                // One bubble only: it takes the colour at once.
                rightListener.onClick(null, AlertDialog.BUTTON_POSITIVE);
                return;
            }

            // 点击后弹出确认框，选择应用到左侧或右侧气泡
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("将该颜色应用到？");
            // The left button goes to the other-chat data, the right one to the widget style.
            builder.setNegativeButton("左侧气泡", new BubbleColorSaveListener(BubbleColorPage.this, tag));
            builder.setPositiveButton("右侧气泡", rightListener);
            builder.show();
        }
    }
}
