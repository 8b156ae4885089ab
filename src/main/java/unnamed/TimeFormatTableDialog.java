/*
 * Dialog builder whose constructor formats every entry of PATTERNS against one captured moment,
 * appends a combined example and shows the resulting table at once.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reference table of the date-format letters a clock format may use, each with what it gives for
 * the current time. Shown as soon as it is created.
 */
public class TimeFormatTableDialog extends AlertDialog.Builder {

    /**
     * Each row holds a format pattern and its label, and the pattern is given to SimpleDateFormat
     * as written.
     */
    private static final String[][] PATTERNS = {
            {"yyyy", "年"}, {"yy", "两位年"}, {"MM", "月"}, {"M", "月（不补零）"}, {"dd", "日"}, {"d", "日（不补零）"},
            {"HH", "时（24小时制）"}, {"hh", "时（12小时制）"}, {"mm", "分"}, {"ss", "秒"},
            {"a", "上午/下午"}, {"EEEE", "星期"}, {"E", "星期（简写）"}, {"D", "一年中的第几天"},
    };

    public TimeFormatTableDialog(Context context) {
        super(context);
        // A single Date is used for every row, so all rows show the same instant.
        Date now = new Date();
        StringBuilder table = new StringBuilder();
        for (String[] pattern : PATTERNS) {
            table.append(pattern[0]).append("\t\t").append(pattern[1]).append("\t\t")
                    .append(new SimpleDateFormat(pattern[0], Locale.getDefault()).format(now)).append('\n');
        }
        table.append("\n例如 MM/dd HH:mm → ").append(new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(now));
        setTitle("时间格式表");
        setMessage(table);
        setPositiveButton("知道了", null);
        // The dialog is already shown here, and calling show() again on this builder would open a
        // second dialog.
        show();
    }
}
