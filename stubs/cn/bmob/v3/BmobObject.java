/*
 * Stand-in for the Bmob SDK's BmobObject: a row of a table kept on the device (see Store), not on
 * a server. save gives a new objectId and createdAt/updatedAt; update merges the object's
 * non-null fields into the stored row, increments first added to the stored value.
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {

    String objectId;
    String createdAt;
    String updatedAt;
    private transient Map<String, Number> increments;

    public String getObjectId() {
        return objectId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void increment(String key) {
        if (increments == null) {
            increments = new HashMap<>();
        }
        Number old = increments.get(key);
        increments.put(key, old == null ? 1 : old.longValue() + 1);
    }

    public void save(Context context) {
        save(context, null);
    }

    /**
     * Appends the row to a JSON file on the device, whereas the Bmob SDK sends it to the Bmob
     * server. The listener still hears back later through Store.post, and a failed write clears
     * objectId.
     */
    public void save(Context context, final SaveListener listener) {
        String table = Store.tableOf(getClass());
        try {
            JsonArray rows = Store.read(context, table);
            objectId = Store.newId();
            createdAt = Store.now();
            updatedAt = createdAt;
            rows.add(toRow());
            Store.write(context, table, rows);
            answer(listener, 0, null);
        } catch (Exception e) {
            objectId = null;
            answer(listener, 9015, String.valueOf(e));
        }
    }

    public void update(Context context) {
        update(context, objectId, null);
    }

    public void update(Context context, String objectId, final UpdateListener listener) {
        String table = Store.tableOf(getClass());
        try {
            JsonArray rows = Store.read(context, table);
            JsonObject row = null;
            for (JsonElement e : rows) {
                JsonElement id = e.getAsJsonObject().get("objectId");
                if (objectId != null && id != null && objectId.equals(id.getAsString())) {
                    row = e.getAsJsonObject();
                }
            }
            if (row == null) {
                answer(listener, 101, "object not found for " + objectId);
                return;
            }
            JsonObject stored = row.deepCopy();
            for (Map.Entry<String, JsonElement> f : toRow().entrySet()) {
                if (!f.getKey().equals("objectId") && !f.getKey().equals("createdAt")) {
                    row.add(f.getKey(), f.getValue());
                }
            }
            if (increments != null) {
                for (Map.Entry<String, Number> inc : increments.entrySet()) {
                    JsonElement old = stored.get(inc.getKey());
                    double base = old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isNumber() ? old.getAsDouble() : 0;
                    double sum = base + inc.getValue().doubleValue();
                    // The Bmob SDK applies an increment on the server; here it is added to the
                    // value read from the file. A whole sum is written as a long, so 12345 + 1
                    // stores 12346, not 12346.0.
                    row.add(inc.getKey(), new JsonPrimitive(sum == Math.rint(sum) ? (Number) (long) sum : sum));
                }
                increments = null;
            }
            updatedAt = Store.now();
            row.addProperty("updatedAt", updatedAt);
            Store.write(context, table, rows);
            answer(listener, 0, null);
        } catch (Exception e) {
            answer(listener, 9015, String.valueOf(e));
        }
    }

    JsonObject toRow() {
        return Store.GSON.toJsonTree(this).getAsJsonObject();
    }

    static void answer(final Object listener, final int code, final String msg) {
        if (listener == null) {
            return;
        }
        Store.post(new Runnable() {
            @Override
            public void run() {
                if (listener instanceof SaveListener) {
                    if (msg == null) {
                        ((SaveListener) listener).onSuccess();
                    } else {
                        ((SaveListener) listener).onFailure(code, msg);
                    }
                } else if (listener instanceof UpdateListener) {
                    if (msg == null) {
                        ((UpdateListener) listener).onSuccess();
                    } else {
                        ((UpdateListener) listener).onFailure(code, msg);
                    }
                }
            }
        });
    }
}
