/*
 * A single-method contract that maps a Uri to a Cursor of query results.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

/**
 * 获取url的查询指针
 * */
public interface UriQueryProvider {
    Cursor query(Uri uri);
}
