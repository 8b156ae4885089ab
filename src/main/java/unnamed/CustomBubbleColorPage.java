package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertController;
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
        AlertController.AlertParams params = builder.P;
        params.Ϳ = "将自定义那一侧气泡？";
        ChoiceZeroListener leftListener = new ChoiceZeroListener(this);
        params.ϣ = "左侧气泡";
        params.Ϥ = leftListener;
        ChoiceOneListener rightListener = new ChoiceOneListener(this);
        params.Ϗ = "右侧气泡";
        params.Ϣ = rightListener;
        builder.Ͷ();
    }

    /**
     * Both buttons get null listeners; the BubbleColorConfirmDialog set as callback handles the
     * input. The current color is shown before the dialog opens.
     */
    public static void showColorCodeDialog(CustomBubbleColorPage helper){
        ColorDialog colorCodeDialog = new ColorDialog(helper.getContext());

        AlertController.AlertParams params = colorCodeDialog.P;
        params.Ͷ = "填写颜色代码";
        params.Ϗ = "确认";
        params.Ϣ = null;
        params.ϣ = "清空";
        params.Ϥ = null;

        BubbleColorConfirmDialog listener = new BubbleColorConfirmDialog(helper);

        colorCodeDialog.callback = listener;

        listener.showCurrentColor(colorCodeDialog);

        colorCodeDialog.show();
    }

}
