/*
 * Process-wide in-memory bitmap cache keyed by MD5Utils.encryptionMD5 of a url, which falls back
 * to decoding a file on disk when the cache misses. One getBitmap overload treats the url as a
 * file path, and the other looks for a file named by the key inside a cache directory. Both store
 * whatever they decode so that later calls hit memory.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.example.raccoon.dialogwidget.app.utils.MD5Utils;

import java.io.File;

public class BitmapCache {

    public static LruCache<String, Bitmap>  memoryCache;

    static {
        // One eighth of the maximum heap in bytes; because sizeOf returns byte counts, eviction
        // starts once the cached pixels exceed this limit.
        int size = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new LruCache<String, Bitmap>(size){
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public static Bitmap getBitmap(String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        // put and both getBitmap overloads use the same key function, so an entry stored by any of
        // them is found by the others.
        String key = MD5Utils.encryptionMD5(url.getBytes());
        Bitmap bitmap = memoryCache.get(key);
        if(bitmap != null){
            return bitmap;
        }
        // Returns null when the file is missing or BitmapFactory cannot decode it; a failed decode
        // is not cached, so it is retried on the next call.
        File file = new File(url);
        if(file.exists()){
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if(bitmap != null){
                memoryCache.put(key,bitmap);
            }
        }

        return bitmap;
    }

    public static Bitmap getBitmap(String cacheDir,String url){
        if(TextUtils.isEmpty(url)){
            return null;
        }
        String key = MD5Utils.encryptionMD5(url.getBytes());
        Bitmap bitmap = memoryCache.get(key);
        if(bitmap != null){
            return bitmap;
        }
        File file = new File(cacheDir,key);

        if(file.exists()){
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if(bitmap != null){
                memoryCache.put(key,bitmap);
            }
        }

        return bitmap;
    }

    /**
     * Unlike the getters, there is no empty check here: a null url fails on getBytes, and LruCache
     * rejects a null bitmap with NullPointerException.
     */
    public static void put(String url,Bitmap bitmap){
        String key = MD5Utils.encryptionMD5(url.getBytes());
        memoryCache.put(key,bitmap);
    }

}
