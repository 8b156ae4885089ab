/*
 * Design item whose settings button opens a dialog for the widget's random number range. The two
 * fields start with the stored start and end from the feature of WidgetDesignActivity.appWidget.
 * The positive button parses both values, stores them, persists the feature with update(getId())
 * and then calls notifyRemoteViewUpdated.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

public class RandomRangeButtonListener extends DesignItemBase implements View.OnClickListener {
    public RandomRangeButtonListener(DesignTab.TabHolder tabHolder) {
        super(tabHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_block_user_icon_randomize_range;
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.btnSetting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog layout is inflated anew on each click, so the fields always show the stored
        // values rather than earlier edits.
        View layout = View.inflate(getContext(), R.layout.dialog_random_range, null);
        EditText startText = layout.findViewById(R.id.editXStart);
        EditText endText = layout.findViewById(R.id.editYEnd);

        WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();

        startText.setText(feature.getRandomStart() + "");
        endText.setText(feature.getRandomEnd() + "");

        AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                .setTitle("设置随机数范围")
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The feature is fetched again at click time, so the values go to whatever
                    // feature appWidget holds when the button is pressed.
                    WidgetFeature saveFeature = WidgetDesignActivity.appWidget.getWidgetFeature();

                    String _left = startText.getText().toString();
                    String _right = endText.getText().toString();

                    // An empty field saves as 0. Text that is no whole number within int range
                    // is refused with a toast, and nothing is saved.
                    try {
                        int l = (TextUtils.isEmpty(_left) ? 0 : Integer.parseInt(_left));
                        int r = (TextUtils.isEmpty(_right) ? 0 : Integer.parseInt(_right));

                        // Both values are stored only after both parse, so a bad second field
                        // leaves the first unchanged too.
                        saveFeature.setRandomStart(l);
                        saveFeature.setRandomEnd(r);
                        saveFeature.update(saveFeature.getId());

                        notifyRemoteViewUpdated();
                    } catch (NumberFormatException e) {
                        // The dialog still closes after the click, because AlertDialog buttons
                        // dismiss it, so the toast is the only trace of the refused input.
                        FrameWorkWidget.showToast(getContext(), "请输入正确的数值");
                    }
                })
                .create();
        alertDialog.show();
    }
}
