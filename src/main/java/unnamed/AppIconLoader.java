/*
 * Builds a package-to-icon map for a list of packages. loadIcons and withIconPackage reduce their
 * input to package names and hand them to loadPackages. loadPackages reads the pack's appfilter
 * once through readAppFilter. For each package it then resolves the pack's drawable name in the
 * pack's own resources, or falls back to the installed app's icon. Each result is wrapped in an
 * AppIconEntry, which turns the drawable into a bitmap when asked.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App icons for the usage widgets, taken from an installed icon pack when the style names one
 * (WidgetStyle.getIconPkgName()) and the pack draws that app, otherwise the app's own icon.
 * An icon pack lists its icons in res/xml/appfilter.xml:
 * {@code <item component="ComponentInfo{pkg/activity}" drawable="name"/>}.
 */
public class AppIconLoader {
    /**
     * Used for its PackageManager, which each load asks afresh.
     */
    public final Context context;

    public AppIconLoader(Context context) {
        this.context = context;
    }

    /** The icon of one package, keyed by that package. */
    public Map<String, AppIconEntry> withIconPackage(String iconPkg, String pkg) {
        // An empty or null iconPkg skips the pack, so the single entry holds the app's own icon.
        return loadPackages(iconPkg, Collections.singletonList(pkg));
    }

    /** The icons of the launcher apps, keyed by package. */
    public Map<String, AppIconEntry> loadIcons(String iconPkg, List<ResolveInfo> apps) {
        List<String> pkgs = new ArrayList<>();
        // Several launcher activities of one package add the same name more than once, but the
        // result map keeps one entry per package.
        for (ResolveInfo info : apps) {
            pkgs.add(info.activityInfo.applicationInfo.packageName);
        }
        return loadPackages(iconPkg, pkgs);
    }

    /** The icons of the packages, keyed by package (the pack's list is read once). */
    public Map<String, AppIconEntry> loadPackages(String iconPkg, List<String> pkgs) {
        PackageManager pm = context.getPackageManager();
        Map<String, String> packIcons = new HashMap<>();
        // packRes stays null unless the pack's resources load, and packIcons is then still empty,
        // so the lookup below never reaches packRes with null.
        Resources packRes = null;
        if (!TextUtils.isEmpty(iconPkg)) {
            try {
                packRes = pm.getResourcesForApplication(iconPkg);
                // packIcons is replaced only when readAppFilter returns, so a parse failure leaves
                // it empty and every package falls back to its own icon.
                packIcons = readAppFilter(packRes, iconPkg);
            } catch (Exception e) {
                // A pack that is gone or unreadable leaves the apps' own icons.
                e.printStackTrace();
            }
        }
        Map<String, AppIconEntry> icons = new HashMap<>();
        for (String pkg : pkgs) {
            Drawable icon = null;
            String name = packIcons.get(pkg);
            if (name != null) {
                // The name is resolved in the pack's package, not this app's, so a name the pack
                // lists but does not ship gives 0 and the app's own icon.
                int id = packRes.getIdentifier(name, "drawable", iconPkg);
                if (id != 0) {
                    icon = packRes.getDrawable(id, null);
                }
            }
            // Reached when no pack is set, the pack has no item for the package, or the item's
            // drawable is missing.
            if (icon == null) {
                try {
                    icon = pm.getApplicationIcon(pkg);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed still gets an entry with the generic
                    // activity icon, so every requested package is a key of the result.
                    icon = pm.getDefaultActivityIcon();
                }
            }
            icons.put(pkg, new AppIconEntry(pkg, icon));
        }
        return icons;
    }

    // Package -> drawable name of the pack's appfilter (the first item of a package wins).
    private static Map<String, String> readAppFilter(Resources res, String iconPkg) throws Exception {
        Map<String, String> map = new HashMap<>();
        // A pack without res/xml/appfilter.xml yields an empty map, so every app keeps its own
        // icon.
        int xmlId = res.getIdentifier("appfilter", "xml", iconPkg);
        if (xmlId == 0) {
            return map;
        }
        XmlPullParser parser = res.getXml(xmlId);
        // Walks the whole document event by event and reads only start tags named item; text and
        // end tags pass through the continue.
        for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
            if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                continue;
            }
            String component = parser.getAttributeValue(null, "component");
            String drawable = parser.getAttributeValue(null, "drawable");
            if (component == null || drawable == null || !component.startsWith("ComponentInfo{")) {
                continue;
            }
            // The package runs from after "ComponentInfo{" to the first slash, so
            // ComponentInfo{com.example.app/.Main} gives com.example.app. With no slash it stops
            // before the last character, dropping the closing brace.
            int slash = component.indexOf('/');
            String pkg = component.substring("ComponentInfo{".length(), slash < 0 ? component.length() - 1 : slash);
            // A pack may list several activities of one package, and the earliest such item in the
            // file decides the icon.
            if (!map.containsKey(pkg)) {
                map.put(pkg, drawable);
            }
        }
        return map;
    }

    /** One app's icon. */
    public static class AppIconEntry {
        public final String packageName;
        public final Drawable drawable;

        public AppIconEntry(String packageName, Drawable drawable) {
            this.packageName = packageName;
            this.drawable = drawable;
        }

        /** The icon drawn into a bitmap (also the Glide model: asBitmap decodes a Bitmap, not a Drawable). */
        public Bitmap getIcon() {
            // The entry stores only the drawable, and IconLoader.toBitmap is called on it each
            // time the bitmap is asked for.
            return IconLoader.toBitmap(drawable);
        }
    }
}
