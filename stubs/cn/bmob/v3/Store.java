/*
 * Part of the stand-in for the Bmob SDK (no Bmob server or library is used). This helper keeps
 * the backend's data on the device: one JSON file per table, files/bmob/<Table>.json under the
 * app's files folder, holding a JSON array of rows. A row's keys are the bean's field names
 * (objectId, createdAt and updatedAt as "yyyy-MM-dd HH:mm:ss" included); a BmobFile column is
 * an object {"filename": ..., "url": ...}. Tables: the bean's simple class name, "_User" for
 * every BmobUser subclass; a table with no file yet starts from assets/bmob/<Table>.json. Every answer reaches its listener later on the main thread.
 */
package cn.bmob.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Store {

    public static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private Store() {
    }

    public static File dir(Context context) {
        File dir = new File(context.getFilesDir(), "bmob");
        dir.mkdirs();
        return dir;
    }

    public static String tableOf(Class<?> c) {
        return BmobUser.class.isAssignableFrom(c) ? "_User" : c.getSimpleName();
    }

    public static synchronized JsonArray read(Context context, String table) throws IOException {
        File f = new File(dir(context), table + ".json");
        Reader r;
        if (f.exists()) {
            r = new InputStreamReader(new FileInputStream(f), "UTF-8");
        } else {
            // A table that was never written starts from the rows the app ships in assets/bmob/, if any.
            try {
                r = new InputStreamReader(context.getAssets().open("bmob/" + table + ".json"), "UTF-8");
            } catch (IOException none) {
                return new JsonArray();
            }
        }
        try {
            JsonElement e = JsonParser.parseReader(r);
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } finally {
            r.close();
        }
    }

    public static synchronized void write(Context context, String table, JsonArray rows) throws IOException {
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir(context), table + ".json")), "UTF-8");
        try {
            w.write(GSON.toJson(rows));
        } finally {
            w.close();
        }
    }

    public static String newId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String sha256(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers as a network call does: on the main thread, after the calling code has returned. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
