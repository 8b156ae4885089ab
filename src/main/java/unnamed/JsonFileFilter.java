/*
 * Accepts any file whose name ends in .json, case-sensitively, whatever the directory.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * JSON 文件过滤器
 */
public final class JsonFileFilter implements FilenameFilter {
    @Override public boolean accept(File dir, String filename) {
        return filename.endsWith(".json");
    }
}
