package unnamed;

/**
 * The ids 1..n of a ChineseNumerals table (its idsThree, timeFormatIds, ...).
 */
public final class HalfStatement {
    private HalfStatement() {
    }

    public static int[] getIds(int n) {
        int[] ids = new int[n];
        for (int i = 0; i < n; i++) {
            ids[i] = i + 1;
        }
        return ids;
    }
}
