/*
 * Download callback: onSuccess receives the saved file, onFaild an error message.
 */
package com.sydelix.xiaoxiaoniao.laidianxiu.Imp;

import java.io.File;

public interface DownloadFileListener {
    void onSuccess(File file);

    void onFaild(String msg);
}
