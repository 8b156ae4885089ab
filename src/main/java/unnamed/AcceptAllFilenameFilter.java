/*
 * A FilenameFilter whose accept method returns true for every directory and name, so no file is
 * ever filtered out.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

public final class AcceptAllFilenameFilter implements FilenameFilter {

    /** Accepts all files */
    @Override
    public boolean accept(File dir, String name) {
        return true;
    }

}
