package unnamed;

import android.view.View;

public class BirthdayRuleItem extends DesignItemBase implements View.OnClickListener {
    public BirthdayRuleItem(TabHolder holder) {
        super(holder);
    }

    @Override
    public void onClick(View v) {
        // Only the rule button reacts to clicks.
        if (v.getId() == R.id.set_birthday_show_rule) {
            AlertDialogBuilder builder = new AlertDialogBuilder(((CityPickerHolder) host).outer.context);
            builder.setTitle("设置显示规则");
            // %d in the rule stands for the day count. The sample shows 8 filling that slot.
            builder.setMessage("表达式：还有%d天过生日\n效  果：还有8天过生日");
            // The watcher is stored on the builder and attached to its input before the dialog is
            // shown.
            RuleWatcher watcher = new RuleWatcher(this);
            builder.watcher = watcher;
            watcher.attach(builder.inputView);
            // All three buttons get null listeners here.
            builder.setPositiveButton("确定", null);
            builder.setNeutralButton("插入%d", null);
            builder.setNegativeButton("重置", null);
            builder.show();
        }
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
