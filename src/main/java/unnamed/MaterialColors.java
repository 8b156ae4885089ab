/*
 * Builds a static palette when the class loads. For each hue, the static block fills a list of
 * MDColor entries (hue, shade name, hex string, empty fourth argument) and stores it as an MDGroup
 * under the hue key in groups. The LinkedHashMap keeps the hues in put order, from red to
 * blue_grey. The shared colors field serves as a scratch list and is reassigned to a new ArrayList
 * before each hue after red. getPreviewColors reads three shades by position from a group, so it
 * depends on the order in which each hue's entries are added here.
 */
package unnamed;

import com.example.raccoon.dialogwidget.app.bean.MDColor;
import com.example.raccoon.dialogwidget.app.bean.MDGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MaterialColors {
    /**
     * Keys match the hue passed as the first argument of every entry in that group; 19 hues are
     * put, and iteration follows put order.
     */
    public static Map<String, MDGroup> groups = new LinkedHashMap<>();
    /**
     * Field initialisers and the static block run in source order, so this list already exists
     * when the red entries are added. After loading ends it points at the blue_grey list, not at a
     * list of every color.
     */
    public static List<MDColor> colors = new ArrayList<>();
    public static List<String> colorNames = new ArrayList<>();

    static {
//        Red
        TimeUtils.addColor("red", "red_50", "#ffebee", "",colors);
        // Each call passes the hue, a shade name and a hex string, with colors as the list to
        // fill.
        TimeUtils.addColor("red", "red_100", "#ffcdd2", "",colors);
        TimeUtils.addColor("red", "red_200", "#ef9a9a", "",colors);
        TimeUtils.addColor("red", "red_300", "#e57373", "",colors);
        TimeUtils.addColor("red", "red_400", "#ef5350", "",colors);
        TimeUtils.addColor("red", "red_500", "#f44336", "",colors);
        TimeUtils.addColor("red", "red_600", "#e53935", "",colors);
        TimeUtils.addColor("red", "red_700", "#d32f2f", "",colors);
        TimeUtils.addColor("red", "red_800", "#c62828", "",colors);
        TimeUtils.addColor("red", "red_900", "#b71c1c", "",colors);
        // The red group gets the initial colors list. Red is the only hue whose first shade also
        // goes through addColor. In the order added, positions 2 to 4 read by getPreviewColors are
        // red_200 "#ef9a9a", red_300 "#e57373" and red_400 "#ef5350".
        groups.put("red", new MDGroup(colors));
//        Pink
        colors = new ArrayList<>();
        // The list is fresh, so the pink shades don't land in the list already handed to the red
        // group; the first shade is built directly with the same four arguments addColor receives.
        colors.add(new MDColor("pink", "pink_50", "#fce4ec", ""));
        TimeUtils.addColor("pink", "pink_100", "#f8bbd0", "",colors);
        TimeUtils.addColor("pink", "pink_200", "#f48fb1", "",colors);
        TimeUtils.addColor("pink", "pink_300", "#f06292", "",colors);
        TimeUtils.addColor("pink", "pink_400", "#ec407a", "",colors);
        TimeUtils.addColor("pink", "pink_500", "#e91e63", "",colors);
        TimeUtils.addColor("pink", "pink_600", "#d81b60", "",colors);
        TimeUtils.addColor("pink", "pink_700", "#c2185b", "",colors);
        TimeUtils.addColor("pink", "pink_800", "#ad1457", "",colors);
        TimeUtils.addColor("pink", "pink_900", "#880e4f", "",colors);
        // Ten shades from pink_50; preview positions 2 to 4 are "#f48fb1", "#f06292" and
        // "#ec407a".
        groups.put("pink", new MDGroup(colors));
//        Purple
        colors = new ArrayList<>();
        colors.add(new MDColor("purple", "purple_50", "#f3e5f5", ""));
        TimeUtils.addColor("purple", "purple_100", "#e1bee7", "",colors);
        TimeUtils.addColor("purple", "purple_200", "#ce93d8", "",colors);
        TimeUtils.addColor("purple", "purple_300", "#ba68c8", "",colors);
        TimeUtils.addColor("purple", "purple_400", "#ab47bc", "",colors);
        TimeUtils.addColor("purple", "purple_500", "#9c27b0", "",colors);
        TimeUtils.addColor("purple", "purple_600", "#8e24aa", "",colors);
        TimeUtils.addColor("purple", "purple_700", "#7b1fa2", "",colors);
        TimeUtils.addColor("purple", "purple_800", "#6a1b9a", "",colors);
        TimeUtils.addColor("purple", "purple_900", "#4a148c", "",colors);
        // Ten shades; getPreviewColors("purple") takes purple_200 "#ce93d8", purple_300 "#ba68c8"
        // and purple_400 "#ab47bc".
        groups.put("purple", new MDGroup(colors));
//        Deep Purple
        colors = new ArrayList<>();
        colors.add(new MDColor("deep_purple", "deep_purple_50", "#ede7f6", ""));
        TimeUtils.addColor("deep_purple", "deep_purple_100", "#d1c4e9", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_200", "#b39ddb", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_300", "#9575cd", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_400", "#7e57c2", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_500", "#673ab7", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_600", "#5e35b1", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_700", "#512da8", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_800", "#4527a0", "",colors);
        TimeUtils.addColor("deep_purple", "deep_purple_900", "#311b92", "",colors);
        // The key uses an underscore, so a lookup must pass "deep_purple"; its preview shades are
        // "#b39ddb", "#9575cd" and "#7e57c2".
        groups.put("deep_purple", new MDGroup(colors));
//        indigo
        colors = new ArrayList<>();
        colors.add(new MDColor("indigo", "indigo_50", "#e8eaf6", ""));
        TimeUtils.addColor("indigo", "indigo_100", "#c5cae9", "",colors);
        TimeUtils.addColor("indigo", "indigo_200", "#9fa8da", "",colors);
        TimeUtils.addColor("indigo", "indigo_300", "#7986cb", "",colors);
        TimeUtils.addColor("indigo", "indigo_400", "#5c6bc0", "",colors);
        TimeUtils.addColor("indigo", "indigo_500", "#3f51b5", "",colors);
        TimeUtils.addColor("indigo", "indigo_600", "#3949ab", "",colors);
        TimeUtils.addColor("indigo", "indigo_700", "#303f9f", "",colors);
        TimeUtils.addColor("indigo", "indigo_800", "#283593", "",colors);
        TimeUtils.addColor("indigo", "indigo_900", "#1a237e", "",colors);
        // Ten shades from indigo_50; positions 2 to 4 hold "#9fa8da", "#7986cb" and "#5c6bc0".
        groups.put("indigo", new MDGroup(colors));
//        blue
        colors = new ArrayList<>();
        colors.add(new MDColor("blue", "blue_50", "#e3f2fd", ""));
        TimeUtils.addColor("blue", "blue_100", "#bbdefb", "",colors);
        TimeUtils.addColor("blue", "blue_200", "#90caf9", "",colors);
        TimeUtils.addColor("blue", "blue_300", "#64b5f6", "",colors);
        TimeUtils.addColor("blue", "blue_400", "#42a5f5", "",colors);
        TimeUtils.addColor("blue", "blue_500", "#2196f3", "",colors);
        TimeUtils.addColor("blue", "blue_600", "#1e88e5", "",colors);
        TimeUtils.addColor("blue", "blue_700", "#1976d2", "",colors);
        TimeUtils.addColor("blue", "blue_800", "#1565c0", "",colors);
        TimeUtils.addColor("blue", "blue_900", "#0d47a1", "",colors);
        // Preview for "blue" traces to blue_200 "#90caf9", blue_300 "#64b5f6" and blue_400
        // "#42a5f5".
        groups.put("blue", new MDGroup(colors));
//        light_blue
        colors = new ArrayList<>();
        colors.add(new MDColor("light_blue", "light_blue_50", "#e1f5fe", ""));
        TimeUtils.addColor("light_blue", "light_blue_100", "#b3e5fc", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_200", "#81d4fa", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_300", "#4fc3f7", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_400", "#29b6f6", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_500", "#03a9f4", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_600", "#039be5", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_700", "#0288d1", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_800", "#0277bd", "",colors);
        TimeUtils.addColor("light_blue", "light_blue_900", "#01579b", "",colors);
        // Positions 2 to 4 give light_blue_200 "#81d4fa", light_blue_300 "#4fc3f7" and
        // light_blue_400 "#29b6f6".
        groups.put("light_blue", new MDGroup(colors));
//        cyan
        colors = new ArrayList<>();
        colors.add(new MDColor("cyan", "cyan_50", "#e0f7fa", ""));
        TimeUtils.addColor("cyan", "cyan_100", "#b2ebf2", "",colors);
        TimeUtils.addColor("cyan", "cyan_200", "#80deea", "",colors);
        TimeUtils.addColor("cyan", "cyan_300", "#4dd0e1", "",colors);
        TimeUtils.addColor("cyan", "cyan_400", "#26c6da", "",colors);
        TimeUtils.addColor("cyan", "cyan_500", "#00bcd4", "",colors);
        TimeUtils.addColor("cyan", "cyan_600", "#00acc1", "",colors);
        TimeUtils.addColor("cyan", "cyan_700", "#0097a7", "",colors);
        TimeUtils.addColor("cyan", "cyan_800", "#00838f", "",colors);
        TimeUtils.addColor("cyan", "cyan_900", "#006064", "",colors);
        // The four A-suffixed cyan shades go after cyan_900, so they take positions 10 to 13 and
        // leave positions 0 to 9 in the same order as the other hues.
        TimeUtils.addColor("cyan", "cyan_A100", "#84ffff", "",colors);
        TimeUtils.addColor("cyan", "cyan_A200", "#18ffff", "",colors);
        TimeUtils.addColor("cyan", "cyan_A400", "#00e5ff", "",colors);
        TimeUtils.addColor("cyan", "cyan_A700", "#00b8d4", "",colors);
        // Fourteen entries in all; preview positions 2 to 4 are still cyan_200 "#80deea", cyan_300
        // "#4dd0e1" and cyan_400 "#26c6da".
        groups.put("cyan", new MDGroup(colors));
//        teal
        colors = new ArrayList<>();
        colors.add(new MDColor("teal", "teal_50", "#e0f2f1", ""));
        TimeUtils.addColor("teal", "teal_100", "#b2dfdb", "",colors);
        TimeUtils.addColor("teal", "teal_200", "#80cbc4", "",colors);
        TimeUtils.addColor("teal", "teal_300", "#4db6ac", "",colors);
        TimeUtils.addColor("teal", "teal_400", "#26a69a", "",colors);
        TimeUtils.addColor("teal", "teal_500", "#009688", "",colors);
        TimeUtils.addColor("teal", "teal_600", "#00897b", "",colors);
        TimeUtils.addColor("teal", "teal_700", "#00796b", "",colors);
        TimeUtils.addColor("teal", "teal_800", "#00695c", "",colors);
        TimeUtils.addColor("teal", "teal_900", "#004d40", "",colors);
        // Ten shades; getPreviewColors("teal") gives "#80cbc4", "#4db6ac" and "#26a69a".
        groups.put("teal", new MDGroup(colors));
//        green
        colors = new ArrayList<>();
        // Green starts at green_100 with no 50 shade, so every green shade sits one position
        // earlier than the same shade of the other hues.
        colors.add(new MDColor("green", "green_100", "#c8e6c9", ""));
        TimeUtils.addColor("green", "green_200", "#a5d6a7", "",colors);
        TimeUtils.addColor("green", "green_300", "#81c784", "",colors);
        TimeUtils.addColor("green", "green_400", "#66bb6a", "",colors);
        TimeUtils.addColor("green", "green_500", "#4caf50", "",colors);
        TimeUtils.addColor("green", "green_600", "#43a047", "",colors);
        TimeUtils.addColor("green", "green_700", "#388e3c", "",colors);
        TimeUtils.addColor("green", "green_800", "#2e7d32", "",colors);
        TimeUtils.addColor("green", "green_900", "#1b5e20", "",colors);
        // Nine entries, so positions 2 to 4 are green_300 "#81c784", green_400 "#66bb6a" and
        // green_500 "#4caf50", not the 200 to 400 shades the other hues yield.
        groups.put("green", new MDGroup(colors));
//        Light green
        colors = new ArrayList<>();
        colors.add(new MDColor("light_green", "light_green_50", "#f1f8e9", ""));
        TimeUtils.addColor("light_green", "light_green_100", "#dcedc8", "",colors);
        TimeUtils.addColor("light_green", "light_green_200", "#c5e1a5", "",colors);
        TimeUtils.addColor("light_green", "light_green_300", "#aed581", "",colors);
        TimeUtils.addColor("light_green", "light_green_400", "#9ccc65", "",colors);
        TimeUtils.addColor("light_green", "light_green_500", "#8bc34a", "",colors);
        TimeUtils.addColor("light_green", "light_green_600", "#7cb342", "",colors);
        TimeUtils.addColor("light_green", "light_green_700", "#689f38", "",colors);
        TimeUtils.addColor("light_green", "light_green_800", "#558b2f", "",colors);
        TimeUtils.addColor("light_green", "light_green_900", "#33691e", "",colors);
        // Ten shades from light_green_50; the preview is "#c5e1a5", "#aed581" and "#9ccc65".
        groups.put("light_green", new MDGroup(colors));
//        lime
        colors = new ArrayList<>();
        colors.add(new MDColor("lime", "lime_50", "#f9fbe7", ""));
        TimeUtils.addColor("lime", "lime_100", "#f0f4c3", "",colors);
        TimeUtils.addColor("lime", "lime_200", "#e6ee9c", "",colors);
        TimeUtils.addColor("lime", "lime_300", "#dce775", "",colors);
        TimeUtils.addColor("lime", "lime_400", "#d4e157", "",colors);
        TimeUtils.addColor("lime", "lime_500", "#cddc39", "",colors);
        TimeUtils.addColor("lime", "lime_600", "#c0ca33", "",colors);
        TimeUtils.addColor("lime", "lime_700", "#afb42b", "",colors);
        TimeUtils.addColor("lime", "lime_800", "#9e9d24", "",colors);
        TimeUtils.addColor("lime", "lime_900", "#827717", "",colors);
        // Positions 2 to 4 are lime_200 "#e6ee9c", lime_300 "#dce775" and lime_400 "#d4e157".
        groups.put("lime", new MDGroup(colors));
//        yellow
        colors = new ArrayList<>();
        colors.add(new MDColor("yellow", "yellow_50", "#fffde7", ""));
        TimeUtils.addColor("yellow", "yellow_100", "#fff9c4", "",colors);
        TimeUtils.addColor("yellow", "yellow_200", "#fff59d", "",colors);
        TimeUtils.addColor("yellow", "yellow_300", "#fff176", "",colors);
        TimeUtils.addColor("yellow", "yellow_400", "#ffee58", "",colors);
        TimeUtils.addColor("yellow", "yellow_500", "#ffeb3b", "",colors);
        TimeUtils.addColor("yellow", "yellow_600", "#fdd835", "",colors);
        TimeUtils.addColor("yellow", "yellow_700", "#fbc02d", "",colors);
        TimeUtils.addColor("yellow", "yellow_800", "#f9a825", "",colors);
        TimeUtils.addColor("yellow", "yellow_900", "#f57f17", "",colors);
        // Ten shades; getPreviewColors("yellow") returns "#fff59d", "#fff176" and "#ffee58".
        groups.put("yellow", new MDGroup(colors));
//        amber
        colors = new ArrayList<>();
        colors.add(new MDColor("amber", "amber_50", "#fff8e1", ""));
        TimeUtils.addColor("amber", "amber_100", "#ffecb3", "",colors);
        TimeUtils.addColor("amber", "amber_200", "#ffe082", "",colors);
        TimeUtils.addColor("amber", "amber_300", "#ffd54f", "",colors);
        TimeUtils.addColor("amber", "amber_400", "#ffca28", "",colors);
        TimeUtils.addColor("amber", "amber_500", "#ffc107", "",colors);
        TimeUtils.addColor("amber", "amber_600", "#ffb300", "",colors);
        TimeUtils.addColor("amber", "amber_700", "#ffa000", "",colors);
        TimeUtils.addColor("amber", "amber_800", "#ff8f00", "",colors);
        TimeUtils.addColor("amber", "amber_900", "#ff6f00", "",colors);
        // The preview traces to amber_200 "#ffe082", amber_300 "#ffd54f" and amber_400 "#ffca28".
        groups.put("amber", new MDGroup(colors));
//        orange
        colors = new ArrayList<>();
        colors.add(new MDColor("orange", "orange_50", "#fff3e0", ""));
        TimeUtils.addColor("orange", "orange_100", "#ffe0b2", "",colors);
        TimeUtils.addColor("orange", "orange_200", "#ffcc80", "",colors);
        TimeUtils.addColor("orange", "orange_300", "#ffb74d", "",colors);
        TimeUtils.addColor("orange", "orange_400", "#ffa726", "",colors);
        TimeUtils.addColor("orange", "orange_500", "#ff9800", "",colors);
        TimeUtils.addColor("orange", "orange_600", "#fb8c00", "",colors);
        TimeUtils.addColor("orange", "orange_700", "#f57c00", "",colors);
        TimeUtils.addColor("orange", "orange_800", "#ef6c00", "",colors);
        TimeUtils.addColor("orange", "orange_900", "#e65100", "",colors);
        // Ten shades from orange_50; positions 2 to 4 are "#ffcc80", "#ffb74d" and "#ffa726".
        groups.put("orange", new MDGroup(colors));
//        Deep orange
        colors = new ArrayList<>();
        colors.add(new MDColor("deep_orange", "deep_orange_50", "#fbe9e7", ""));
        TimeUtils.addColor("deep_orange", "deep_orange_100", "#ffccbc", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_200", "#ffab91", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_300", "#ff8a65", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_400", "#ff7043", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_500", "#ff5722", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_600", "#f4511e", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_700", "#e64a19", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_800", "#d84315", "",colors);
        TimeUtils.addColor("deep_orange", "deep_orange_900", "#bf360c", "",colors);
        // Stored under "deep_orange"; its preview shades are deep_orange_200 "#ffab91",
        // deep_orange_300 "#ff8a65" and deep_orange_400 "#ff7043".
        groups.put("deep_orange", new MDGroup(colors));
//        Brown
        colors = new ArrayList<>();
        colors.add(new MDColor("brown", "brown_50", "#efebe9", ""));
        TimeUtils.addColor("brown", "brown_100", "#d7ccc8", "",colors);
        TimeUtils.addColor("brown", "brown_200", "#bcaaa4", "",colors);
        TimeUtils.addColor("brown", "brown_300", "#a1887f", "",colors);
        TimeUtils.addColor("brown", "brown_400", "#8d6e63", "",colors);
        TimeUtils.addColor("brown", "brown_500", "#795548", "",colors);
        TimeUtils.addColor("brown", "brown_600", "#6d4c41", "",colors);
        TimeUtils.addColor("brown", "brown_700", "#5d4037", "",colors);
        TimeUtils.addColor("brown", "brown_800", "#4e342e", "",colors);
        TimeUtils.addColor("brown", "brown_900", "#3e2723", "",colors);
        // Ten shades; getPreviewColors("brown") gives "#bcaaa4", "#a1887f" and "#8d6e63".
        groups.put("brown", new MDGroup(colors));
//        Grey
        colors = new ArrayList<>();
        colors.add(new MDColor("grey", "grey_50", "#fafafa", ""));
        TimeUtils.addColor("grey", "grey_100", "#f5f5f5", "",colors);
        TimeUtils.addColor("grey", "grey_200", "#eeeeee", "",colors);
        TimeUtils.addColor("grey", "grey_300", "#e0e0e0", "",colors);
        TimeUtils.addColor("grey", "grey_400", "#bdbdbd", "",colors);
        TimeUtils.addColor("grey", "grey_500", "#9e9e9e", "",colors);
        TimeUtils.addColor("grey", "grey_600", "#757575", "",colors);
        TimeUtils.addColor("grey", "grey_700", "#616161", "",colors);
        TimeUtils.addColor("grey", "grey_800", "#424242", "",colors);
        TimeUtils.addColor("grey", "grey_900", "#212121", "",colors);
        // grey_1000 is added last at position 10, so the 50 to 900 shades keep their usual
        // positions.
        TimeUtils.addColor("grey", "grey_1000", "#000000", "",colors);
        // Eleven entries; the preview is grey_200 "#eeeeee", grey_300 "#e0e0e0" and grey_400
        // "#bdbdbd".
        groups.put("grey", new MDGroup(colors));
//        Blue Grey
        colors = new ArrayList<>();
        // This is the last reassignment, so the static colors field keeps this blue_grey list once
        // the class has loaded.
        colors.add(new MDColor("blue_grey", "blue_grey_50", "#eceff1", ""));
        TimeUtils.addColor("blue_grey", "blue_grey_100", "#cfd8dc", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_200", "#b0bec5", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_300", "#90a4ae", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_400", "#78909c", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_500", "#607d8b", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_600", "#546e7a", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_700", "#455a64", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_800", "#37474f", "",colors);
        TimeUtils.addColor("blue_grey", "blue_grey_900", "#263238", "",colors);
        // Last put, so blue_grey comes last when iterating groups; its preview is "#b0bec5",
        // "#90a4ae" and "#78909c".
        groups.put("blue_grey", new MDGroup(colors));
    }

    /**
     * Builds a new three-element list from the values at positions 2, 3 and 4 of the key's group.
     * The key must be one of the hue keys put above: an unknown key makes groups.get return null,
     * and the first read then throws NullPointerException. A group with fewer than five entries
     * can't supply position 4.
     */
    public static List<String> getPreviewColors(String key) {
        List<String> colors = new ArrayList<>(3);
        colors.add(groups.get(key).mdColors.get(2).getValue());
        colors.add(groups.get(key).mdColors.get(3).getValue());
        colors.add(groups.get(key).mdColors.get(4).getValue());
        return colors;
    }
}
