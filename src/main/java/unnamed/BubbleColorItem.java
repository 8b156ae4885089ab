package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

/**
 * Font colour of one chat bubble by code: the user picks the left or the right bubble's text,
 * then types the colour code.
 */
public class BubbleColorItem extends DesignItemBase implements View.OnClickListener {

    /**
     * Side whose bubble font is being customised; RightBubbleFontListener sets it to 1 before the
     * colour-code dialog opens.
     */
    public int bubbleSide;

    public BubbleColorItem(DesignTab.TabHolder tabHolder) {
        super(tabHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bubble_font_color_item;
    }

    public static void showColorCodeDialog(BubbleColorItem item) {
        InputDialogBuilder dialog = new InputDialogBuilder(item.getContext());
        dialog.setTitle("填写颜色代码")
                .setPositiveButton("确认", null)
                .setNegativeButton("清空", null);
        // The same listener is set on the dialog and attached to it before the dialog is shown.
        ColorCodeInputListener listener = new ColorCodeInputListener(item);
        dialog.listener = listener;
        listener.attach(dialog);
        dialog.show();
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.bubble_font_color_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        final Context context = ((DesignTab.CityPickerHolder) host).designTab.context;
        // When hasPermission returns false the click does nothing and no side choice is offered.
        if (!PermissionChecker.hasPermission(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("将自定义那一侧气泡字体？").setNegativeButton("左侧气泡字体", new ResetClickListener(this))
                .setPositiveButton("右侧气泡字体", new RightBubbleFontListener(this))
                .show();
    }
}
