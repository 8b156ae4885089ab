package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

/**
 * Bubble colour by code: a dialog takes a colour code for the widget's bubble; on the chat widget
 * the user first picks the left or the right bubble.
 */
public class CustomBubbleColorPage extends DesignItemBase implements View.OnClickListener{

    /** 0 = the left (other-chat) bubble, 1 = the widget's own bubble. */
    public int side;

    public CustomBubbleColorPage(DesignTab.TabHolder host) {
        super(host);
    }

    @Override
    public int getLayoutId() {
        return R.layout.panel_choose_bubble_custom;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.custom_self_color).setOnClickListener(this);
        setChipText("自定义气泡颜色");
    }

    @Override
    public void onClick(View view) {
        if(!PermissionChecker.hasPermission(getContext())) return;
        if (!isChatWidget()) {
            showWidgetColorDialog();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("将自定义那一侧气泡？");
        ChoiceZeroListener leftListener = new ChoiceZeroListener(this);
        builder.setNegativeButton("左侧气泡", leftListener);
        ChoiceOneListener rightListener = new ChoiceOneListener(this);
        builder.setPositiveButton("右侧气泡", rightListener);
        builder.show();
    }

    /** The colour-code dialog for the widget's only bubble (ColorInputCallback saves it). */
    public void showWidgetColorDialog() {
        InputDialogBuilder dialog = new InputDialogBuilder(getContext());
        dialog.setTitle("填写颜色代码");
        dialog.setPositiveButton("确认", null);
        dialog.setNeutralButton("清空", null);
        ColorInputCallback callback = new ColorInputCallback(this);
        dialog.listener = callback;
        callback.initColor(dialog);
        dialog.show();
    }

    /**
     * Both buttons get null listeners; the BubbleColorConfirmDialog set as listener handles the
     * input. The current color is shown before the dialog opens.
     */
    public static void showColorCodeDialog(CustomBubbleColorPage helper){
        InputDialogBuilder colorCodeDialog = new InputDialogBuilder(helper.getContext());

        colorCodeDialog.setTitle("填写颜色代码");
        colorCodeDialog.setPositiveButton("确认", null);
        colorCodeDialog.setNegativeButton("清空", null);

        BubbleColorConfirmDialog listener = new BubbleColorConfirmDialog(helper);

        colorCodeDialog.listener = listener;

        listener.showCurrentColor(colorCodeDialog);

        colorCodeDialog.show();
    }

}
