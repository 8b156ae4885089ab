/*
 * Static helpers shared by the widget views: bubble direction constants and per-direction layout
 * pickers, scale-mode conversion, and gravity parsing for the card sentence widget, plus small
 * string, clock and palette helpers.
 */
package unnamed;

import android.view.Gravity;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.app.bean.MDColor;
import com.example.raccoon.dialogwidget.widget.image.ImageView;

import java.util.List;

/**
 * Time helpers of the widget and design code, plus two small tables of the widget views: the
 * bubble direction of the bubble/chip clock and chip express widgets, and the text gravity of the
 * card sentence widget.
 */
public final class TimeUtils {
    /** Bubble directions: the tail on the left or on the right. */
    public static final int LEFT = 1;
    /**
     * LEFT is 1 and RIGHT is 2, and the layout pickers below treat every value other than RIGHT as
     * left.
     */
    public static final int RIGHT = 2;

    private TimeUtils() {
    }

    /** Appends a then b to the builder and returns the whole text (TimeZoneItemClickListener's message). */
    public static String concat(StringBuilder sb, String a, String b) {
        // This changes sb itself, so calling it twice on one builder keeps the earlier text as
        // well.
        return sb.append(a).append(b).toString();
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Image scale mode of NewImageView: 1 centre-inside, 2 fit-xy, 3 centre-crop; an unknown mode
     * becomes 1, as ImageView.ImageScaleType.fromOrdinal falls back to CENTER_INSIDE.
     */
    public static int normalizeScale(int scaleMode) {
        // For example, 0 or 4 become 1, while 2 stays 2.
        return scaleMode >= 1 && scaleMode <= 3 ? scaleMode : 1;
    }

    /** The bubble directions; a view compares getDirectionName of each with the stored one. */
    public static int[] getDirections() {
        // A new array is built on every call, so a caller that changes it affects no one else.
        return new int[]{LEFT, RIGHT};
    }

    /** The direction as WidgetStyle stores it, written as text ("1" left, "2" right). */
    public static String getDirectionName(int direction) {
        return String.valueOf(direction);
    }

    /** Layout of the bubble clock for a direction (BubbleClockView). */
    public static int getLayoutId(int direction) {
        // Any value other than RIGHT, including 0 or -1, picks the left layout.
        return direction == RIGHT ? R.layout.widget_bubble_clock_right : R.layout.widget_bubble_clock_left;
    }

    /** Layout of the chip express widget for a direction (ChipExpressView). */
    public static int getLayout(int direction) {
        return direction == RIGHT ? R.layout.widget_chip_express_right : R.layout.widget_chip_express_left;
    }

    /** Layout of the chip clock for a direction (ChipClockView). */
    public static int layoutOf(int direction) {
        return direction == RIGHT ? R.layout.widget_chip_clock_right : R.layout.widget_chip_clock_left;
    }

    /**
     * Finds the position of name among getDirections by string comparison: "1" gives 0 and "2"
     * gives 1, while null, "" or "3" give -1.
     */
    public static int indexOfDirection(String name) {
        int[] directions = getDirections();
        for (int i = 0; i < directions.length; i++) {
            if (getDirectionName(directions[i]).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public static int formatDirection(String name) {
        int index = indexOfDirection(name);
        // Unknown names fall back to LEFT, so "3" or null yields 1.
        return index < 0 ? LEFT : getDirections()[index];
    }

    public static int getLayoutRes(int direction) {
        return direction == RIGHT ? R.layout.widget_bubble_usage_right : R.layout.widget_bubble_usage_left;
    }

    public static int getCountToolLayout(int direction) {
        return direction == RIGHT ? R.layout.widget_chip_count_tool_right : R.layout.widget_chip_count_tool_left;
    }

    public static int getLayoutForIndex(int index) {
        // A negative index, which indexOfDirection returns for an unknown name, picks the left
        // layout without reading the array.
        return index >= 0 && getDirections()[index] == RIGHT
                ? R.layout.widget_chip_text_right : R.layout.widget_chip_text_left;
    }

    public static int directionLayoutId(int direction) {
        return direction == RIGHT ? R.layout.widget_chip_icon_right : R.layout.widget_chip_icon_left;
    }

    public static int getWidgetLayout(int direction) {
        return direction == RIGHT ? R.layout.text_widget_right : R.layout.text_widget_left;
    }

    public static int toScaleMode(int imgScaleType) {
        // fromOrdinal turns the stored ordinal into an ImageScaleType, and adding one turns its
        // 0-based ordinal into the 1-based mode that normalizeScale uses.
        return ImageView.ImageScaleType.fromOrdinal(imgScaleType).ordinal() + 1;
    }

    /** One entry of MaterialColors' palette. */
    public static void addColor(String group, String name, String value, String extra, List<MDColor> colors) {
        colors.add(new MDColor(group, name, value, extra));
    }

    /**
     * The horizontal part of a stored gravity ("3", "1", "5", "8388611"...): Gravity.LEFT,
     * CENTER_HORIZONTAL or RIGHT; START/END count as left/right, anything else is centred.
     */
    public static int parseGravity(String gravity) {
        int g;
        try {
            // Null or non-numeric text makes trim or parseInt throw; both exceptions are
            // RuntimeExceptions, so the result is centre.
            g = Integer.parseInt(gravity.trim());
        } catch (RuntimeException e) {
            return Gravity.CENTER_HORIZONTAL;
        }
        // Layout direction 0 is LTR, so START becomes LEFT and END becomes RIGHT. For example,
        // "17" masks to 1, which is CENTER_HORIZONTAL, and "5" stays RIGHT.
        int horizontal = Gravity.getAbsoluteGravity(g, 0) & Gravity.HORIZONTAL_GRAVITY_MASK;
        // A horizontal part of 0, as in "48", is neither left nor right and is therefore centred.
        return horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT ? horizontal : Gravity.CENTER_HORIZONTAL;
    }

    /** The gravities that parseGravity returns, one sentence and one author view each. */
    public static int[] allViewIds() {
        // The values come in the order left, centre, right, and each one picks one sentence view
        // and one author view below.
        return new int[]{Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
    }

    /** Sentence TextView of activity_card_sentence aligned to a parseGravity result. */
    public static int textViewId(int gravity) {
        // Every value other than LEFT or RIGHT, CENTER_HORIZONTAL included, gets the centred view.
        switch (gravity) {
            case Gravity.LEFT:
                return R.id.tv_sentence_left;
            case Gravity.RIGHT:
                return R.id.tv_sentence_right;
            default:
                return R.id.tv_sentence_center;
        }
    }

    /** Author TextView of activity_card_sentence aligned to a parseGravity result. */
    public static int authorViewId(int gravity) {
        // This maps to the author views in the same way textViewId does, so the author line and
        // the sentence line can each use their own parseGravity result.
        switch (gravity) {
            case Gravity.LEFT:
                return R.id.tv_author_left;
            case Gravity.RIGHT:
                return R.id.tv_author_right;
            default:
                return R.id.tv_author_center;
        }
    }
}
