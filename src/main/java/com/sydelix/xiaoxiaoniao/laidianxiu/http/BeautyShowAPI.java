/*
 * Wraps AsyncHttpClient: it streams a url straight into a file under the sdcard download folder
 * and reports back through HttpResponseInterface.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.http;

import android.net.Uri;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.FileUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class BeautyShowAPI {
    /**
     * Downloads url into FileUtils.getSdcardPath()/download/, named after the url's last path
     * segment. onsuccess gets the local path as a String, onfailed the Throwable, onPro the
     * percentage written.
     */
    public static void downloadFile(final HttpResponseInterface listener, String url) {
        File dir = new File(FileUtils.getSdcardPath() + "/download/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String name = Uri.parse(url).getLastPathSegment();
        // A url with no path segment, such as a bare host, falls back to the name download.apk.
        File file = new File(dir, name == null ? "download.apk" : name);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                listener.onfailed(throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                listener.onsuccess(response.getAbsolutePath());
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Skipped when the size is unknown (0 or negative), which also avoids dividing by
                // zero.
                if (totalSize > 0) {
                    // The multiply is done in long before the cast, so large files cannot
                    // overflow. Example: 512 of 2048 bytes gives 25.
                    listener.onPro((int) (bytesWritten * 100 / totalSize));
                }
            }
        });
    }
}
