package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import com.sydelix.xiaoxiaoniao.laidianxiu.App;
import com.sydelix.xiaoxiaoniao.laidianxiu.Imp.DownloadFileListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class HttpUtil {
    /**
     * Downloads url into the file given by App.proceMusicFile(name) and reports the result to
     * listener.
     */
    public static void downloadFile(final DownloadFileListener listener, String url, String name) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, new FileAsyncHttpResponseHandler(App.proceMusicFile(name)) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                // The status code and throwable are dropped, so the listener always gets an empty
                // message.
                listener.onFaild("");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                listener.onSuccess(response);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Only defers to the base handler, so no progress reaches listener.
                super.onProgress(bytesWritten, totalSize);
            }
        });
    }
}
