/*
 * Turns a stored weather code into a drawable id. All-digit codes go through the range table in
 * seniverseIcon, and anything else is looked up as a word code. Both paths end on weather_unknown
 * for codes they do not know, so a caller always gets a drawable.
 */
package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * Weather code to icon. The Seniverse server sends numeric "now" codes (0..38, 99 unknown); the
 * other server ("dw") sends words (qing, yun, yin, yu, lei, xue, wu, shachen, bingbao). The
 * code's form tells them apart, so a Weather row saved before the user switched servers still
 * gets its icon.
 */
public final class WeatherIcons {
    private WeatherIcons() {
    }

    /** Icon drawable for a stored code; "*" (no data yet) and unknown codes give weather_unknown. */
    public static int getIconId(String server, String code) {
        if (code == null) {
            return R.drawable.weather_unknown;
        }
        // The digit test alone picks the branch: for example, "4" goes to seniverseIcon, while
        // "yun" and "*" go to the word switch. A digit string too long for an int makes parseInt
        // throw NumberFormatException.
        if (code.matches("\\d+")) {
            return seniverseIcon(Integer.parseInt(code));
        }
        switch (code) {
            case "qing":
                return R.drawable.weather_qing;
            case "yun":
                return R.drawable.weather_yun;
            case "yin":
                return R.drawable.weather_yin;
            case "yu":
                return R.drawable.weather_yu;
            case "lei":
                return R.drawable.weather_lei;
            case "xue":
                return R.drawable.weather_xue;
            case "wu":
                return R.drawable.weather_wu;
            case "shachen":
                return R.drawable.weather_shachen;
            case "bingbao":
                return R.drawable.weather_bingbao;
            default:
                return R.drawable.weather_unknown;
        }
    }

    // Seniverse codes grouped onto the same icons as the word codes.
    private static int seniverseIcon(int code) {
        // The checks are ordered, so each later "code <= n" only sees codes that earlier checks
        // let through. For example, 10 passes the tests for 9, 11 and 12 and lands on rain at code
        // <= 19, while 37 is caught here before any range.
        if (code <= 3 || code == 37 || code == 38) {
            return R.drawable.weather_qing;      // clear, fair, cold, hot
        } else if (code <= 8) {
            return R.drawable.weather_yun;       // (partly/mostly) cloudy
        } else if (code == 9 || (code >= 32 && code <= 36)) {
            return R.drawable.weather_yin;       // overcast, wind and storms
        } else if (code == 11) {
            return R.drawable.weather_lei;       // thundershower
        } else if (code == 12) {
            return R.drawable.weather_bingbao;   // thundershower with hail
        } else if (code <= 19) {
            return R.drawable.weather_yu;        // shower, rain, ice rain
        } else if (code <= 25) {
            return R.drawable.weather_xue;       // sleet, snow
        } else if (code <= 29) {
            return R.drawable.weather_shachen;   // dust, sand
        } else if (code <= 31) {
            return R.drawable.weather_wu;        // fog, haze
        }
        // Every code of 39 or more, such as 99, reaches this line.
        return R.drawable.weather_unknown;
    }
}
