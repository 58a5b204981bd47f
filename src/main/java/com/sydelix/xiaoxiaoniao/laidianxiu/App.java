package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sydelix.xiaoxiaoniao.laidianxiu.util.FileUtils;

import org.litepal.LitePal;

import java.io.File;

import cn.bmob.v3.Bmob;

/**
 * Sets up the image loader, the local database and Bmob once per process, and gives the app
 * context and the ring files to code that holds no context.
 */
public class App extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        LitePal.initialize(this);
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
    }

    public static Context getContext() {
        return context;
    }

    public static boolean sdcardIsMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isMusicExist(String name) {
        return proceMusicFile(name).exists();
    }

    public static File proceMusicFile(String name) {
        return FileUtils.proceMusicFile(name);
    }
}
