/*
 * Stand-in for the Bmob SDK's BmobUpdateAgent: no server; the newest version is read from the
 * table "AppVersion" kept on the device (files/bmob/AppVersion.json, see cn.bmob.v3.Store), rows
 * like {"version_i": 2, "version": "1.1", "update_log": "..."}. The row with the highest
 * version_i is compared with the installed versionCode, and a Toast tells the user either way.
 */
package cn.bmob.v3.update;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.bmob.v3.Store;

public class BmobUpdateAgent {

    public static void forceUpdate(final Context context) {
        String text;
        try {
            JsonObject newest = null;
            for (JsonElement e : Store.read(context, "AppVersion")) {
                JsonObject row = e.getAsJsonObject();
                if (row.has("version_i") && (newest == null
                        || row.get("version_i").getAsInt() > newest.get("version_i").getAsInt())) {
                    newest = row;
                }
            }
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (newest != null && newest.get("version_i").getAsInt() > installed) {
                text = "发现新版本：" + (newest.has("version") ? newest.get("version").getAsString() : "")
                        + (newest.has("update_log") ? "\n" + newest.get("update_log").getAsString() : "");
            } else {
                text = "当前已是最新版本";
            }
        } catch (Exception e) {
            text = "检查更新失败";
        }
        final String message = text;
        Store.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
