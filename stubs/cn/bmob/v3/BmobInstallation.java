/*
 * Stand-in for the Bmob SDK's BmobInstallation: this device's one row in the table
 * "BmobInstallation" kept on the device (see Store); its installationId stays in
 * SharedPreferences "bmob_installation", and save() adds the row only when it is not there yet.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;

import java.util.UUID;

public class BmobInstallation extends BmobObject {

    private String installationId;
    private transient Context context;

    public static BmobInstallation getCurrentInstallation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bmob_installation", Context.MODE_PRIVATE);
        String id = prefs.getString("installationId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("installationId", id).commit();
        }
        BmobInstallation installation = new BmobInstallation();
        installation.installationId = id;
        installation.context = context;
        return installation;
    }

    public void save() {
        try {
            for (JsonElement e : Store.read(context, "BmobInstallation")) {
                JsonElement id = e.getAsJsonObject().get("installationId");
                if (id != null && installationId.equals(id.getAsString())) {
                    return;
                }
            }
        } catch (Exception e) {
            return;
        }
        save(context);
    }
}
