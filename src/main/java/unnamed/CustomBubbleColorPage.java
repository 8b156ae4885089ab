package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;

public class CustomBubbleColorPage extends DesignItemBase implements View.OnClickListener{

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
    }

    @Override
    public void onClick(View view) {
        if(!WidgetNetworkChecker.check(((CityPickerHolder)host).outer.owner)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("将自定义那一侧气泡？");
        ChoiceZeroListener leftListener = new ChoiceZeroListener(this);
        builder.setNegativeButton("左侧气泡", leftListener);
        ChoiceOneListener rightListener = new ChoiceOneListener(this);
        builder.setPositiveButton("右侧气泡", rightListener);
        builder.show();
    }

    /**
     * Both buttons get null listeners; the BubbleColorConfirmDialog set as callback handles the
     * input. The current color is shown before the dialog opens.
     */
    public static void showColorCodeDialog(CustomBubbleColorPage helper){
        ColorDialog colorCodeDialog = new ColorDialog(helper.getContext());

        colorCodeDialog.setTitle("填写颜色代码");
        colorCodeDialog.setPositiveButton("确认", null);
        colorCodeDialog.setNegativeButton("清空", null);

        BubbleColorConfirmDialog listener = new BubbleColorConfirmDialog(helper);

        colorCodeDialog.callback = listener;

        listener.showCurrentColor(colorCodeDialog);

        colorCodeDialog.show();
    }

}
