/*
 * Stand-in for the Bmob SDK's BmobUser: accounts kept on the device in the table "_User"
 * (files/bmob/_User.json, see Store), the password only as its SHA-256 hex in the column
 * "password". The logged-in user's objectId stays in SharedPreferences "bmob_user" until logOut.
 */
package cn.bmob.v3;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import cn.bmob.v3.listener.SaveListener;

public class BmobUser extends BmobObject {

    private String username;
    private transient String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Writes the account to the local "_User" file instead of the Bmob server, and leaves the
     * "bmob_user" entry untouched, so getCurrentUser returns whatever it returned before.
     */
    public void signUp(Context context, SaveListener listener) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            answer(listener, 304, "username or password is empty.");
            return;
        }
        try {
            if (findRow(context, username) != null) {
                answer(listener, 202, "username '" + username + "' already taken.");
                return;
            }
            JsonArray rows = Store.read(context, "_User");
            objectId = Store.newId();
            createdAt = Store.now();
            updatedAt = createdAt;
            JsonObject row = toRow();
            row.addProperty("password", Store.sha256(password));
            rows.add(row);
            Store.write(context, "_User", rows);
            answer(listener, 0, null);
        } catch (Exception e) {
            answer(listener, 9015, String.valueOf(e));
        }
    }

    /**
     * Compares the SHA-256 of the password with the local row instead of asking the Bmob server,
     * and sets none of this object's fields.
     */
    public void login(Context context, SaveListener listener) {
        try {
            JsonObject row = username == null ? null : findRow(context, username);
            JsonElement hash = row == null ? null : row.get("password");
            if (password == null || hash == null || !Store.sha256(password).equals(hash.getAsString())) {
                answer(listener, 101, "username or password incorrect.");
                return;
            }
            prefs(context).edit().putString("objectId", row.get("objectId").getAsString()).commit();
            answer(listener, 0, null);
        } catch (Exception e) {
            answer(listener, 9015, String.valueOf(e));
        }
    }

    public static BmobUser getCurrentUser(Context context) {
        return getCurrentUser(context, BmobUser.class);
    }

    public static <T> T getCurrentUser(Context context, Class<T> clazz) {
        String id = prefs(context).getString("objectId", null);
        if (id == null) {
            return null;
        }
        try {
            for (JsonElement e : Store.read(context, "_User")) {
                JsonElement rowId = e.getAsJsonObject().get("objectId");
                if (rowId != null && id.equals(rowId.getAsString())) {
                    return Store.GSON.fromJson(e, clazz);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static void logOut(Context context) {
        prefs(context).edit().remove("objectId").commit();
    }

    private static JsonObject findRow(Context context, String username) throws java.io.IOException {
        for (JsonElement e : Store.read(context, "_User")) {
            JsonElement name = e.getAsJsonObject().get("username");
            if (name != null && username.equals(name.getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("bmob_user", Context.MODE_PRIVATE);
    }
}
