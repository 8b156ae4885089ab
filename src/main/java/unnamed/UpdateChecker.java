/*
 * Runs one version check as an RxJava chain. The HTTP GET with the ApiService headers runs on an
 * io thread, and its JSON body is parsed into VersionData. The result or the error is handled on
 * the main thread. The manual flag decides whether the user sees the start and any failure.
 * buildUpdateDialog turns a VersionData into a dialog whose download button opens the link.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.example.raccoon.dialogwidget.app.bean.VersionData;
import com.example.raccoon.dialogwidgetx.appwidget.FrameWorkWidget;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the app's server for the newest published version; the app names its own version in the
 * headers of ApiService.getHeaders (DwVersionCode), and the answer says whether the published one
 * is newer. The answer goes to callback on the main thread.
 */
public class UpdateChecker {

    /** Receives the steps of one check. */
    public interface Callback {
        void onCheckStarted();

        void onVersionChecked(UpdateChecker checker, VersionData versionData);
    }

    /**
     * Must be set before check is called: it receives every successful answer, and also
     * onCheckStarted when manual is set.
     */
    public Callback callback;
    /** A check the user asked for: it tells when it starts and when it fails. */
    public boolean manual;

    public void check(final Context context) {
        if (manual) {
            callback.onCheckStarted();
        }
        Observable.fromCallable(() -> {
                    Request.Builder request = new Request.Builder().url(ApiService.baseUrl + "/dialogwidget/version/check");
                    for (Map.Entry<String, String> header : ApiService.getHeaders().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    // try-with-resources closes the response, and its body with it, whether
                    // parsing succeeds or throws.
                    try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
                        if (!response.isSuccessful()) {
                            // A non-2xx status becomes an IOException so it reaches the error
                            // handler below; a manual check toasts this message with the code, for
                            // example 404.
                            throw new IOException("检查更新失败 (" + response.code() + ")");
                        }
                        return new Gson().fromJson(response.body().string(), VersionData.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionData -> callback.onVersionChecked(this, versionData), e -> {
                    // Automatic checks fail silently; only manual ones show the error message.
                    if (manual) {
                        FrameWorkWidget.showToast(context, e.getMessage());
                    }
                });
    }

    /** The new version's name and changes; "下载" opens its download page. */
    public AlertDialog.Builder buildUpdateDialog(final Context context, final VersionData versionData) {
        return new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionData.getVersionName())
                .setMessage(versionData.getContent())
                .setNegativeButton("以后再说", null)
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW on the parsed URL lets the system pick an app, normally a
                        // browser, for the download link.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionData.getDownloadUrl())));
                    }
                });
    }
}
