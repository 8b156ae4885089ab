package com.example.raccoon.dialogwidget.app.protect;

import android.content.Context;

/**
 * 签名验证
 */
public class SignValid {

    // Used to load the 'native-lib' library on application startup.
    static {
        // Loading happens in the static initializer, so the native methods below resolve before
        // any first call. If the library is absent, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */
    public static native String getSignMd5();

    public static native String getSignString();

    public static native byte[] getSignBytes();

    public static native String getServerAuth();

    public static native void init(Context context);
}
