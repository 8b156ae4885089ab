/*
 * Clicking the rule button opens an input dialog that is prefilled with the widget's stored rule,
 * or DEFAULT_RULE when none is stored. Its message shows the rule and how it renders. Confirming
 * checks the text with isValidRule, writes it to the widget's WidgetFeature, persists it,
 * refreshes the preview and closes the dialog. The neutral button inserts "%d" at the cursor, and
 * the negative button restores the default. A TextWatcher, attached after the dialog is shown,
 * rebuilds the message on every edit.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.activity.WidgetDesignActivity;
import com.example.raccoon.dialogwidget.app.db.WidgetFeature;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;

/**
 * The sentence of the day-count widgets (WidgetFeature.timeFormatText): "%d" stands for the day
 * count, e.g. "还有%d天过生日". The dialog shows the result for 8 days while the rule is typed.
 */
public class BirthdayRuleItem extends DesignItemBase implements View.OnClickListener {
    /**
     * Used both when the feature has no rule stored (null) and by the reset button.
     */
    public static final String DEFAULT_RULE = "还有%d天";

    public BirthdayRuleItem(DesignTab.TabHolder holder) {
        super(holder);
    }

    @Override
    public void onClick(View v) {
        // bindView registers this listener on set_birthday_show_rule, and that id is the one acted
        // on here.
        if (v.getId() == R.id.set_birthday_show_rule) {
            InputDialogBuilder builder = new InputDialogBuilder(getContext());
            builder.setTitle("设置显示规则");
            String rule = WidgetDesignActivity.appWidget.getWidgetFeature().getTimeFormatText();
            // The same null fallback feeds both the message and the input. For example, a null
            // rule shows the default, which describe renders as "还有8天".
            builder.setMessage(describe(rule == null ? DEFAULT_RULE : rule));
            builder.setInputText(rule == null ? DEFAULT_RULE : rule);
            // All three buttons get null listeners here; the listener below handles them.
            builder.setPositiveButton("确定", null);
            builder.setNeutralButton("插入%d", null);
            builder.setNegativeButton("重置", null);
            builder.listener = new InputDialogBuilder.DialogListener() {
                @Override
                public void onPositiveClick(AlertDialog dialog, EditText input) {
                    String text = input.getText().toString();
                    // An invalid rule leaves the dialog open with the text untouched, so the user
                    // can correct it.
                    if (!isValidRule(text)) {
                        FrameWorkWidget.showToast(getContext(), "表达式需包含一个%d");
                        return;
                    }
                    WidgetFeature feature = WidgetDesignActivity.appWidget.getWidgetFeature();
                    feature.setTimeFormatText(text);
                    // The new text is set on the feature first, then persisted under its own id,
                    // and only then is the preview asked to redraw, so the redraw sees the saved
                    // rule.
                    feature.update(feature.getId());
                    notifyRemoteViewUpdated();
                    dialog.dismiss();
                }

                @Override
                public void onNeutralClick(AlertDialog dialog, EditText input) {
                    // getSelectionStart gives -1 when the field has no cursor; Math.max turns that
                    // into 0, so "%d" then goes at the start instead of causing an out-of-range
                    // insert.
                    input.getText().insert(Math.max(input.getSelectionStart(), 0), "%d");
                }

                @Override
                public void onNegativeClick(AlertDialog dialog, EditText input) {
                    // Replacing the text also fires the TextWatcher added below, so the effect
                    // line updates to the default too.
                    input.setText(DEFAULT_RULE);
                }

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            };
            // The dialog reference is kept so that the watcher can rewrite its message later.
            final AlertDialog dialog = builder.show();
            // The effect line follows the rule while it is typed.
            builder.input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The message is recomputed from the whole current text, so an invalid rule
                    // shows the error marker instead of throwing.
                    dialog.setMessage(describe(s.toString()));
                }
            });
        }
    }

    /** Exactly one %d and no other format specifier. */
    public static boolean isValidRule(String rule) {
        try {
            // Matching first and last index means "%d" occurs exactly once: "%d天%d" fails because
            // 0 is not 2. The format call with 8L then rejects other specifiers, such as "%d%s",
            // which throws for a missing argument.
            return rule.indexOf("%d") >= 0 && rule.indexOf("%d") == rule.lastIndexOf("%d")
                    && String.format(rule, 8L) != null;
        } catch (RuntimeException e) {
            // Format errors and a null rule, which makes indexOf throw, both end up here as
            // invalid.
            return false;
        }
    }

    static String describe(String rule) {
        // Renders the rule with a sample of 8 days. For example, "还有%d天过生日" gives "还有8天过生日", and
        // an invalid rule gives "(表达式有误)".
        return "表达式：" + rule + "\n效  果：" + (isValidRule(rule) ? String.format(rule, 8L) : "(表达式有误)");
    }

    @Override
    public void bindView(View view) {
        view.findViewById(R.id.set_birthday_show_rule).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_birthday_rule;
    }
}
