/*
 * Accepts a name that begins with prefix, case-sensitively; the directory is ignored, and an empty
 * prefix accepts every name.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public class PrefixFilenameFilter implements FilenameFilter {
    public final String prefix;

    public PrefixFilenameFilter(FileCache cache, String prefix) {
        this.prefix = prefix;
    }
    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(prefix);
    }
}
