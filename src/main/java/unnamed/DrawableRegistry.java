/*
 * Builds a fixed static table from integer ids to DrawableEntry objects, filled once when the
 * class is first loaded. Each entry is made of two StringTable lookups and a drawable resource id.
 * describeKeys renders the registered ids as one string. findByIds turns numeric id strings into
 * the matching entries and stamps each entry with the id it was found under. All callers share the
 * same map and the same entry objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DrawableRegistry {
    /**
     * LinkedHashMap keeps insertion order, so iteration follows the put order below (1, 2, 3, 4,
     * 21, 22, 23, 24, 31, 5, 6, ...) rather than numeric order.
     */
    public static final Map<Integer, DrawableEntry> registry = new LinkedHashMap<>();

    static {
        // Ids are not contiguous: 16 has no entry, and 21 to 24 and 31 are put between 4 and 5,
        // which fixes their place in iteration order; 30 ids are registered in all.
        registry.put(1, new DrawableEntry(StringTable.get(-1804218720254L), StringTable.get(-1821398589438L),
                2131230967));
        registry.put(2, new DrawableEntry(StringTable.get(-1838578458622L), StringTable.get(-1855758327806L),
                2131230953));
        registry.put(3, new DrawableEntry(StringTable.get(-1872938196990L), StringTable.get(-1890118066174L),
                2131230969));
        registry.put(4, new DrawableEntry(StringTable.get(-1903002968062L), StringTable.get(-1920182837246L),
                2131230955));
        registry.put(21, new DrawableEntry(StringTable.get(-1933067739134L), StringTable.get(-1950247608318L),
                2131230968));
        registry.put(22, new DrawableEntry(StringTable.get(-1963132510206L), StringTable.get(-1980312379390L),
                2131230954));
        registry.put(23, new DrawableEntry(StringTable.get(-1993197281278L), StringTable.get(-2010377150462L),
                2131230970));
        registry.put(24, new DrawableEntry(StringTable.get(-2027557019646L), StringTable.get(-2044736888830L),
                2131230956));
        registry.put(31, new DrawableEntry(StringTable.get(-2061916758014L), StringTable.get(-2079096627198L),
                2131230877));
        registry.put(5, new DrawableEntry(StringTable.get(-2091981529086L), StringTable.get(-2113456365566L),
                2131230942));
        registry.put(6, new DrawableEntry(StringTable.get(-2130636234750L), StringTable.get(-2152111071230L),
                2131230943));
        registry.put(7, new DrawableEntry(StringTable.get(-2169290940414L), StringTable.get(-2190765776894L),
                2131230890));
        registry.put(8, new DrawableEntry(StringTable.get(-2207945646078L), StringTable.get(-2229420482558L),
                2131230907));
        registry.put(9, new DrawableEntry(StringTable.get(-2246600351742L), StringTable.get(-2263780220926L),
                2131230978));
        registry.put(10, new DrawableEntry(StringTable.get(-2280960090110L), StringTable.get(-2302434926590L),
                2131230908));
        registry.put(11, new DrawableEntry(StringTable.get(-2319614795774L), StringTable.get(-2341089632254L),
                2131230930));
        registry.put(12, new DrawableEntry(StringTable.get(-2358269501438L), StringTable.get(-2375449370622L),
                2131230937));
        registry.put(13, new DrawableEntry(StringTable.get(-2392629239806L), StringTable.get(-2414104076286L),
                2131230932));
        registry.put(14, new DrawableEntry(StringTable.get(-2431283945470L), StringTable.get(-2444168847358L),
                2131230913));
        registry.put(15, new DrawableEntry(StringTable.get(-2461348716542L), StringTable.get(-2482823553022L),
                2131231026));
        registry.put(17, new DrawableEntry(StringTable.get(-2495708454910L), StringTable.get(-2517183291390L),
                2131230957));
        registry.put(18, new DrawableEntry(StringTable.get(-2542953095166L), StringTable.get(-2564427931646L),
                2131230922));
        registry.put(19, new DrawableEntry(StringTable.get(-2581607800830L), StringTable.get(-2598787670014L),
                2131230931));
        registry.put(20, new DrawableEntry(StringTable.get(-2615967539198L), StringTable.get(-2633147408382L),
                2131230947));
        registry.put(25, new DrawableEntry(StringTable.get(-2650327277566L), StringTable.get(-2667507146750L),
                2131230857));
        registry.put(26, new DrawableEntry(StringTable.get(-2684687015934L), StringTable.get(-2706161852414L),
                2131230875));
        registry.put(27, new DrawableEntry(StringTable.get(-2723341721598L), StringTable.get(-2744816558078L),
                2131230855));
        registry.put(28, new DrawableEntry(StringTable.get(-2761996427262L), StringTable.get(-2779176296446L),
                2131230880));
        registry.put(29, new DrawableEntry(StringTable.get(-2796356165630L), StringTable.get(-2817831002110L),
                2131230863));
        registry.put(30, new DrawableEntry(StringTable.get(-2835010871294L), StringTable.get(-2847895773182L),
                2131230870));
    }

    /**
     * Appends each key followed by the same StringTable string, in map order, so that string also
     * trails the last key; an output for the current table starts with 1, 2, 3, 4, 21.
     */
    public static String describeKeys() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Integer, DrawableEntry> x : registry.entrySet()) {
            builder.append(x.getKey());
            builder.append(StringTable.get(-1795628785662L));
        }
        return builder.toString();
    }

    /**
     * 返回已注册的Drawable项
     */
    public static List<DrawableEntry> findByIds(String... ids) {
        List<DrawableEntry> result = new ArrayList<>();
        for (String x : ids) {
            // Integer.parseInt throws NumberFormatException for a null, empty, non-numeric or
            // out-of-range string, which aborts the whole call with no partial result; zero ids
            // give an empty list.
            int mapId = Integer.parseInt(x);
            DrawableEntry item = registry.get(mapId);
            // Unknown ids are skipped silently, so ("1", "16", "2") yields two entries; duplicates
            // are kept, so ("1", "1") yields the same object twice.
            if (item != null) {
                // Writes into the shared registry object, not a copy, so later readers see it;
                // each entry sits under one key, so the value written equals that key.
                item.mapId = mapId;
                result.add(item);
            }
        }
        return result;
    }

}
