package com.sydelix.xiaoxiaoniao.laidianxiu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sydelix.xiaoxiaoniao.laidianxiu.bean.LdxUser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** Rows for the tests in the backend stand-in's store (files/bmob/Table.json); ' stands for " in the JSON. */
final class Backend {

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void put(String table, String rows) throws Exception {
        File dir = new File(ctx().getFilesDir(), "bmob");
        dir.mkdirs();
        Files.write(new File(dir, table + ".json").toPath(), rows.replace('\'', '"').getBytes("UTF-8"));
    }

    static JsonArray rows(String table) throws Exception {
        File f = new File(ctx().getFilesDir(), "bmob/" + table + ".json");
        return f.exists() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), "UTF-8")).getAsJsonArray() : new JsonArray();
    }

    /** Signs up (password "secret") and logs in, as the account screens do. */
    static void login(String username, String nickname) {
        LdxUser user = new LdxUser();
        user.setUsername(username);
        user.setPassword("secret");
        user.setNickname(nickname);
        user.signUp(ctx(), null);
        user.login(ctx(), null);
    }

    /** The text of the view id in an activity or a view. */
    static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
