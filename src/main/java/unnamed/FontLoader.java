/*
 * Fetches a font through a font-provider query and turns it into a Typeface, caching the result by
 * id. fetchFont checks the 16-entry typefaceCache first. It then asks FontProviderHelper for the
 * font family and folds the provider status and each font's own code into one result code. Only
 * when that code is 0 does it build and cache the Typeface. The executor, lock and pending-request
 * map are shared static state that fetchFont does not use; it runs entirely on the calling thread.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FontLoader {

    /**
     * Class for holding results.
     */
    public static final class FontResult {
        /**
         * 0 means success and typeface is set; any other value comes from fetchFont's mapping and
         * leaves typeface null.
         */
        public final int resultCode;
        public final Typeface typeface;

        @SuppressLint("WrongConstant")
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            this.resultCode = 0;
        }

        public FontResult(int resultCode) {
            this.typeface = null;
            this.resultCode = resultCode;
        }
    }

    /**
     * Font cache, if the same font is reused between resources, we can reuse the Typeface instead
     * of loading it twice.
     */
    public static final MemoryCache<String, Typeface>
            typefaceCache =
            new MemoryCache<>(16);

    /**
     * Executor used to load fonts.
     */
    public static final ExecutorService
            fontExecutor;

    static {
        // At most one worker thread runs, tasks queue without bound, and the idle thread ends
        // after 10 seconds.
        ThreadPoolExecutor executor =
                new ThreadPoolExecutor(
                        0 /* corePoolSize */, 1 /* maxPoolSize */,
                        10000 /* keepAliveTime */, TimeUnit.MILLISECONDS,
                        new LinkedBlockingDeque<>(),
                        new NamedThreadFactory("fonts-androidx",
                                10 /* priority */));
        executor.allowCoreThreadTimeOut(true);
        fontExecutor = executor;
    }

    public static final Object requestLock = new Object();

    /**
     * Keeps track of any on-going requests, allowing us to avoid duplicate requests.
     */
    public static final KeyValueMap<String , ArrayList<ResultCallback<FontResult> >>
            pendingRequests = new KeyValueMap<>();


    /**
     * Fetches a font from the font provider synchronously and caches the resulting typeface under the given id.
     */
    public static FontResult fetchFont(final String id  , final Context context , final FontQuery request , final int style) {
        // A cache hit returns at once without querying the provider.
        Typeface typeface = typefaceCache.get(id);
        if (typeface != null) {
            return new FontResult(typeface);
        }
        try {
            FontFetchResult fontFamilyResult = FontProviderHelper.fetchFonts(context , request, null);
            int resultCode;

            // Status 0 with no fonts gives 1. Otherwise the first font with a non-zero code
            // decides: negative codes become -3 and positive ones pass through. For example, codes
            // [0, 2, -5] stop at 2, giving 2. Status 1 gives -2 and any other status gives -3.
            switch (fontFamilyResult.statusCode) {
                case 0:
                    FontEntry[] fonts = fontFamilyResult.fonts;
                    if (fonts == null || fonts.length == 0) {
                        resultCode = 1;
                    } else {
                        resultCode = 0;
                        for (FontEntry font : fonts) {
                            if (font.resultCode != 0) {
                                int result = font.resultCode;
                                if (result < 0) {
                                    resultCode = -3;
                                } else {
                                    resultCode = result;
                                }
                                break;
                            }
                        }
                    }
                    break;
                case 1:
                    resultCode = -2;
                    break;
                default:
                    resultCode = -3;
                    break;
            }
            // A failed lookup returns only the code, and nothing is cached.
            if (resultCode != 0) {
                return new FontResult(resultCode);
            }
            FontEntry[] fonts = fontFamilyResult.fonts;
            Typeface getTypeface = TypefaceFactory.IMPL.createFromFonts(context ,null,fonts,style);
            // A null Typeface from the factory is reported as -3 and is not cached, so a later
            // call queries the provider again.
            if (getTypeface != null) {
                typefaceCache.put(id,getTypeface);
                return new FontResult(getTypeface);
            } else {
                return new FontResult(-3);
            }

        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException from the provider lookup is reported as -1.
            return new FontResult(-1);
        }
    }

}
