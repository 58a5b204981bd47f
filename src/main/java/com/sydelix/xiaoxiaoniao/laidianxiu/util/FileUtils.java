package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 返回本地铃声文件，必要时创建目录.
     */
    public static File proceMusicFile(String name) {
        // Only the directory is created, and the returned file may not exist yet. For example,
        // name "a" gives .../laidianxiu/rings/a.aac.
        File dir = new File(getSdcardPath() + "/rings/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(getSdcardPath() + "/rings/" + name + ".aac");
    }

    public static String getSdcardPath() {
        return Environment
                .getExternalStorageDirectory() + "/" + "laidianxiu";
    }

    /**
     * Whether a file exists at path; a null path has none.
     */
    public static boolean isExsit(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * A file named name in the app's storage directory, which is created if needed; the file
     * itself is not created.
     */
    public static File getEmptyFile(String name) {
        File dir = new File(getSdcardPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name);
    }
}
