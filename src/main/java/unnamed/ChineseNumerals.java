/*
 * Static lookup tables map small integer ids, starting at 1, to fixed ints or strings, and a few
 * resolve methods invert them by scanning the id arrays that HalfStatement.getIds returns. Most
 * tables throw NullPointerException on an unknown id, while the last three return the string
 * "null" instead. Other helpers build strings, configure a ProgressDialog, add two option pages to
 * a container, write a log line, open a built URL through an AppLauncher and read CameraX options.
 * The class has no fields, so calls need no particular order and their effects land on the objects
 * passed in.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.ReadableConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Type;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

public final class ChineseNumerals {
    // Colour resource for each widget category.
    public static int getColorText(int colorId) {
        // Ids 1, 2 and 13 share one value, as do 5 and 15, 8 and 16, and 12 and 17. Any id outside
        // 1–17 reaches throw null, which throws NullPointerException.
        switch (colorId) {
            case 1:
                return 2131100136;
            case 2:
                return 2131100136;
            case 3:
                return 2131099855;
            case 4:
                return 2131099730;
            case 5:
                return 2131100089;
            case 6:
                return 2131099700;
            case 7:
                return 2131099680;
            case 8:
                return 2131100105;
            case 9:
                return 2131099837;
            case 10:
                return 2131100139;
            case 11:
                return 2131100101;
            case 12:
                return 2131099865;
            case 13:
                return 2131100136;
            case 14:
                return 2131099764;
            case 15:
                return 2131100089;
            case 16:
                return 2131100105;
            case 17:
                return 2131099865;
            default:
                throw null;
        }
    }

    public static String getTimeFormatText(int formatId) {
        // Only ids 1 and 2 are defined, matching the two ids that timeFormatIds asks for;
        // resolveDailyA inverts this table.
        switch (formatId) {
            case 1:
                return "HH:mm";
            case 2:
                return "HH:mm:ss";
            default:
                throw null;
        }
    }

    public static String getActionText(int actionId) {
        // Ids 1–6 map to fixed action strings; any other id throws NullPointerException rather
        // than returning a value.
        switch (actionId) {
            case 1:
                return "none";
            case 2:
                return "js://wappay";
            case 3:
                return "js://update";
            case 4:
                return "loc:openweb";
            case 5:
                return "loc:setResult";
            case 6:
                return "loc:exit";
            default:
                throw null;
        }
    }

    // Drawable resource for each widget category.
    public static int getIconRes(int categoryId) {
        // Ids 1 and 2 share a value and ids 3–17 each get a distinct one; other ids throw
        // NullPointerException.
        switch (categoryId) {
            case 1:
                return 2131230871;
            case 2:
                return 2131230871;
            case 3:
                return 2131230886;
            case 4:
                return 2131230887;
            case 5:
                return 2131230872;
            case 6:
                return 2131230869;
            case 7:
                return 2131230861;
            case 8:
                return 2131230853;
            case 9:
                return 2131230888;
            case 10:
                return 2131230849;
            case 11:
                return 2131230865;
            case 12:
                return 2131230852;
            case 13:
                return 2131230866;
            case 14:
                return 2131230881;
            case 15:
                return 2131230856;
            case 16:
                return 2131230876;
            case 17:
                return 2131230867;
            default:
                throw null;
        }
    }

    // Position of each widget category; -1 for the first two.
    public static int getCategoryIndex(int categoryId) {
        // Ids 3–17 yield fifteen distinct values between 0 and 15, with 13 not among them, so
        // callers must handle -1 before using the result as an index.
        switch (categoryId) {
            case 1:
                return -1;
            case 2:
                return -1;
            case 3:
                return 0;
            case 4:
                return 4;
            case 5:
                return 1;
            case 6:
                return 7;
            case 7:
                return 5;
            case 8:
                return 11;
            case 9:
                return 2;
            case 10:
                return 6;
            case 11:
                return 9;
            case 12:
                return 14;
            case 13:
                return 15;
            case 14:
                return 3;
            case 15:
                return 8;
            case 16:
                return 12;
            case 17:
                return 10;
            default:
                throw null;
        }
    }

    public static String getCategoryName(int categoryId) {
        // Ids 1 and 2 return the empty string and ids 3–17 return fixed escaped names. This uses
        // the same 1–17 range as the colour, icon and index tables, so an id valid here is valid
        // there too.
        switch (categoryId) {
            case 1:
                return "";
            case 2:
                return "";
            case 3:
                return "\u684c\u9762\u6587\u5b57";
            case 4:
                return "\u5012\u8ba1\u65f6";
            case 5:
                return "\u53e5\u5b50\u96c6";
            case 6:
                return "\u684c\u9762\u56fe\u7247";
            case 7:
                return "APP\u4f7f\u7528\u65f6\u95f4";
            case 8:
                return "\u5b9e\u7528\u5de5\u5177";
            case 9:
                return "\u5b9e\u51b5\u5929\u6c14";
            case 10:
                return "\u684c\u9762\u65f6\u949f";
            case 11:
                return "\u5f85\u529e\u6e05\u5355";
            case 12:
                return "\u7cfb\u7edf\u4fe1\u606f";
            case 13:
                return "\u4e60\u60ef\u517b\u6210";
            case 14:
                return "\u65b0\u95fb\u8d44\u8baf";
            case 15:
                return "\u5feb\u9012\u4fe1\u606f";
            case 16:
                return "\u8ba1\u6570\u5668";
            case 17:
                return "\u4e92\u52a8\u5a31\u4e50";
            default:
                throw null;
        }
    }

    public static String getEditorText(int editorId) {
        // Id n maps to the decimal string of n - 1, so 4 gives "3"; getValueText, getKey and
        // getTagName hold the same table.
        switch (editorId) {
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "3";
            case 5:
                return "4";
            default:
                throw null;
        }
    }

    public static String getValueText(int valueId) {
        switch (valueId) {
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "3";
            case 5:
                return "4";
            default:
                throw null;
        }
    }

    /**
     * resolveMode inverts this table, so a case added here also changes what resolveMode can
     * return.
     */
    public static String getKey(int keyId) {
        switch (keyId) {
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "3";
            case 5:
                return "4";
            default:
                throw null;
        }
    }

    public static String getTagName(int tagId) {
        switch (tagId) {
            case 1:
                return "0";
            case 2:
                return "1";
            case 3:
                return "2";
            case 4:
                return "3";
            case 5:
                return "4";
            default:
                throw null;
        }
    }

    public static int resolveListViewType(int categoryId) {
        // Each id from idsThree is passed to getItemViewType, and the first one whose view type
        // equals categoryId is returned. For example, if the ids include 2, a categoryId of 1
        // returns 2. An id outside 1–3 would make getItemViewType throw.
        for (int id : idsThree()) {
            if (getItemViewType(id) == categoryId) {
                return id;
            }
        }
        // No match falls back to 1, which is also the id whose view type is -100.
        return 1;
    }

    public static int resolveDailyA(String value) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the equals call
        // below.
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        for (int id : timeFormatIds()) {
            // The comparison is exact and case-sensitive: "HH:mm:ss" gives 2, while "hh:mm"
            // matches nothing and falls back to 1.
            if (value.equals(getTimeFormatText(id))) {
                return id;
            }
        }
        return 1;
    }

    public static int resolveMode(String value) {
        for (int id : idsFive()) {
            // equals is called on the table string, so a null value is simply unequal and the loop
            // ends at the fallback 1. A value of "3" returns 4 when 4 is among the ids.
            if (getKey(id).equals(value)) {
                return id;
            }
        }
        return 1;
    }

    public static int[] idsThree() {
        return HalfStatement.getIds(3);
    }

    public static int[] idsFive() {
        return HalfStatement.getIds(5);
    }

    /**
     * Returns the same value as getSecondaryLayoutResId for each id 1–5; ids 1 and 2 share one
     * value.
     */
    public static int getLayoutResId(int categoryId) {
        switch (categoryId) {
            case 1:
                return 2131493000;
            case 2:
                return 2131493000;
            case 3:
                return 2131493001;
            case 4:
                return 2131493002;
            case 5:
                return 2131492999;
            default:
                throw null;
        }
    }

    public static int getItemViewType(int typeId) {
        // Defined for ids 1–3 only; resolveListViewType searches these values in reverse.
        switch (typeId) {
            case 1:
                return -100;
            case 2:
                return 1;
            case 3:
                return 3;
            default:
                throw null;
        }
    }

    public static boolean shouldLoadData(int typeId) {
        // True only for ids 4 and 5; any id outside 1–5 throws NullPointerException.
        switch (typeId) {
            case 1:
                return false;
            case 2:
                return false;
            case 3:
                return false;
            case 4:
                return true;
            case 5:
                return true;
            default:
                throw null;
        }
    }

    public static int getSpanCount(int categoryId) {
        // Returns a fixed constant for each id, shared by ids 1 and 2; nothing is computed here.
        switch (categoryId) {
            case 1:
                return 2131492958;
            case 2:
                return 2131492958;
            case 3:
                return 2131492959;
            case 4:
                return 2131492960;
            case 5:
                return 2131492957;
            default:
                throw null;
        }
    }

    public static int getAdapterViewId(int categoryId) {
        // Same shape as getSpanCount: ids 1 and 2 share a constant, ids 3–5 each have their own,
        // and anything else throws.
        switch (categoryId) {
            case 1:
                return 2131492965;
            case 2:
                return 2131492965;
            case 3:
                return 2131492966;
            case 4:
                return 2131492967;
            case 5:
                return 2131492952;
            default:
                throw null;
        }
    }

    public static int getSecondaryLayoutResId(int categoryId) {
        switch (categoryId) {
            case 1:
                return 2131493000;
            case 2:
                return 2131493000;
            case 3:
                return 2131493001;
            case 4:
                return 2131493002;
            case 5:
                return 2131492999;
            default:
                throw null;
        }
    }

    public static int[] modes() {
        // modes, idsFive, windowModes and optionIds all pass 5 to HalfStatement.getIds.
        return HalfStatement.getIds(5);
    }

    public static int[] widgetTypes() {
        // 17 matches the number of cases in the category tables above.
        return HalfStatement.getIds(17);
    }

    public static int[] shapes() {
        return HalfStatement.getIds(6);
    }

    public static int[] windowModes() {
        return HalfStatement.getIds(5);
    }

    public static int[] optionIds() {
        return HalfStatement.getIds(5);
    }

    public static int[] timeFormatIds() {
        // 2 matches the two cases of getTimeFormatText.
        return HalfStatement.getIds(2);
    }

    public static float scaleOffset(float value, float factor, float scale, float offset) {
        // Shifts by factor, scales, then adds offset: (5 - 2) * 3 + 1 = 10. With a scale of 0 and
        // a finite value, the result is just offset.
        return (value - factor) * scale + offset;
    }

    public static UserApiService configureDialog(
            ProgressDialog dialog, boolean isCancelable, String message) {
        // Cancelability and message are set before the service is created. The returned service
        // comes from ApiService.createApiService and takes nothing from the dialog or the other
        // arguments.
        dialog.setCancelable(isCancelable);
        dialog.setMessage(message);
        return ApiService.createApiService();
    }

    public static String concatLong(String key, long value) {
        // String concatenation turns a null key into "null", so concatLong(null, 5) gives "null5".
        return key + value;
    }

    public static String concatUri(String param, Uri uri) {
        // The Uri adds its toString form, and a null Uri becomes "null".
        return param + uri;
    }

    public static String buildUrl(String userId, Fragment fragment, String str) {
        // The Fragment adds its toString text, not any id or tag it holds.
        return userId + fragment + str;
    }

    public static String joinParams(String base, String param, String presentFlat) {
        return base + param + presentFlat;
    }

    public static String concatArgs(String s, Type type) {
        return s + type;
    }

    public static String appendInt(StringBuilder builder, int value, String text) {
        // Appends to the caller's builder in place and returns all of its content, so earlier text
        // is kept: a builder holding "a", given 7 and "b", returns "a7b".
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    public static String appendNestedName(
            XmlPullParser xmlPullParser, StringBuilder builder, String suffix) {
        // getPositionDescription describes where the parser currently is, so the text depends on
        // how far the parser has advanced.
        builder.append(xmlPullParser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String prefix) {
        // Each overload makes a fresh builder, so callers share nothing; null arguments append as
        // "null".
        StringBuilder buffer = new StringBuilder();
        buffer.append(prefix);
        return buffer;
    }

    public static StringBuilder newBuilder(String text1, String text2, String text3) {
        StringBuilder builder = new StringBuilder();
        builder.append(text1);
        builder.append(text2);
        builder.append(text3);
        return builder;
    }

    public static StringBuilder newBuilder(
            String a, String b, String c, String d, String y) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(y);
        return builder;
    }

    public static void addPanels(
            DesignTab.TabHolder tabHolder, ViewGroup viewContainer, DesignTab.TabHolder tabHolder2) {
        // The background picker's view is added first and the round-radius page's view second, so
        // their order in viewContainer follows this call order. Each page is built on its own tab
        // holder.
        BackgroundPickerFragment backgroundPickerFragment = new BackgroundPickerFragment(tabHolder);
        viewContainer.addView(backgroundPickerFragment.inflateView());
        RoundRadiusOptionPage roundRadiusOptionPage = new RoundRadiusOptionPage(tabHolder2);
        viewContainer.addView(roundRadiusOptionPage.inflateView());
    }

    public static void logDebug(String str, int i, String userId) {
        // userId is the log tag and the message is str followed by i, so ("count=", 3, "Tag") logs
        // "count=3" under "Tag".
        String number = String.valueOf(i);
        Log.d(userId, str + number);
    }

    public static void breakSet(StringBuilder tag, String name, char lastTag, String tag2) {
        // Changes tag in place and returns nothing; the char is appended as one character, not as
        // its numeric code.
        tag.append(name);
        tag.append(lastTag);
        tag.append(tag2);
    }

    /**
     * The builder keeps the appended prefix and hidden text even when open returns false. The
     * return value is the launcher's result. id is a hidden-string id (DrawboardActivity passes
     * the ids of its deep links), so it is looked up in StringTable, not printed as a number.
     */
    public static boolean appendAndDispatch(
            StringBuilder builder, String path, long id, AppLauncher launcher,
            Context context) {
        builder.append(path);
        String thisId = StringTable.get(id);
        builder.append(thisId);
        // The URL is the builder's earlier content, then path, then the looked-up string, in that
        // order.
        String url = builder.toString();
        return launcher.open(context, url);
    }

    // CameraX configuration outlines: the bodies of ReadableConfig's and UseCaseConfig's default
    // methods (getOptionPriority, listOptions, retrieveOption, getDefaultCaptureConfig,
    // getSessionOptionUnpacker).
    public static Config.OptionPriority getEntry(ReadableConfig config, Config.Option option) {
        // Each of these accessors goes through getConfig(), so it reads whatever Config the
        // ReadableConfig wraps.
        return config.getConfig().getOptionPriority(option);
    }

    public static Set getKeys(ReadableConfig config) {
        return config.getConfig().listOptions();
    }

    public static Object getValue(ReadableConfig config, Config.Option option) {
        return config.getConfig().retrieveOption(option);
    }

    /**
     * Reads with valueIfMissing as the fallback. It stores nothing in the config.
     */
    public static Object setValue(ReadableConfig config, Config.Option option, Object valueIfMissing) {
        return config.getConfig().retrieveOption(option, valueIfMissing);
    }

    public static CaptureConfig applyOption(UseCaseConfig<?> config, CaptureConfig valueIfMissing) {
        // Calls retrieveOption on the UseCaseConfig itself for the default-capture-config option;
        // valueIfMissing comes back when that option is absent.
        return config.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, valueIfMissing);
    }

    public static SessionConfig.OptionUnpacker applyAltOption(UseCaseConfig<?> config, SessionConfig.OptionUnpacker valueIfMissing) {
        return config.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, valueIfMissing);
    }

    public static String getMessageText(int messageId) {
        // Unlike the tables above, an unknown id returns the four-letter string "null" rather than
        // throwing, so each call yields a non-null String.
        switch (messageId) {
            case 1:
                return "INITIALIZE";
            case 2:
                return "SWITCH_TO_SOURCE_SERVICE";
            case 3:
                return "DECODE_DATA";
            default:
                return "null";
        }
    }

    public static String getConstraintText(int constraintId) {
        // Defined for ids 1–8; any other id also yields the string "null".
        switch (constraintId) {
            case 1:
                return "UNKNOWN";
            case 2:
                return "HORIZONTAL_DIMENSION";
            case 3:
                return "VERTICAL_DIMENSION";
            case 4:
                return "LEFT";
            case 5:
                return "RIGHT";
            case 6:
                return "TOP";
            case 7:
                return "BOTTOM";
            case 8:
                return "BASELINE";
            default:
                return "null";
        }
    }

    public static String getStateText(int stateId) {
        // Defined for ids 1–3, with the same "null" string fallback as getMessageText.
        switch (stateId) {
            case 1:
                return "NONE";
            case 2:
                return "ADDING";
            case 3:
                return "REMOVING";
            default:
                return "null";
        }
    }
}
