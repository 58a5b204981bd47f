package com.sydelix.xiaoxiaoniao.laidianxiu.util;

import android.os.Environment;

import java.io.File;

public class FileUtil {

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
}
