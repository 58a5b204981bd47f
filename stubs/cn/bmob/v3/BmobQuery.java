/*
 * Stand-in for the Bmob SDK's BmobQuery: reads the table kept on the device (see Store) named
 * after the listener's type T. All addWhereEqualTo conditions must hold; order("key") ascending,
 * order("-key") descending (rows of equal value: the later saved first); setSkip, setLimit (none
 * set: every row).
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.listener.FindListener;

public class BmobQuery<T> {

    private final Map<String, JsonElement> equal = new LinkedHashMap<>();
    private String order;
    private int skip;
    private int limit = -1;

    public void addWhereEqualTo(String key, Object value) {
        equal.put(key, Store.GSON.toJsonTree(value));
    }

    public void order(String order) {
        this.order = order;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @SuppressWarnings("unchecked")
    public void findObjects(Context context, final FindListener<T> listener) {
        final List<T> result = new ArrayList<>();
        String error = null;
        try {
            Type type = ((ParameterizedType) listener.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            Class<T> clazz = (Class<T>) type;
            JsonArray rows = Store.read(context, Store.tableOf(clazz));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : rows) {
                if (matches(e.getAsJsonObject())) {
                    found.add(e.getAsJsonObject());
                }
            }
            if (order != null) {
                final boolean desc = order.startsWith("-");
                final String key = desc ? order.substring(1) : order;
                if (desc) {
                    Collections.reverse(found);
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject a, JsonObject b) {
                        int c = compareValues(a.get(key), b.get(key));
                        return desc ? -c : c;
                    }
                });
            }
            int end = limit < 0 ? found.size() : Math.min(found.size(), skip + limit);
            for (int i = skip; i < end; i++) {
                result.add(Store.GSON.fromJson(found.get(i), clazz));
            }
        } catch (Exception e) {
            error = String.valueOf(e);
        }
        final String msg = error;
        Store.post(new Runnable() {
            @Override
            public void run() {
                if (msg == null) {
                    listener.onSuccess(result);
                } else {
                    listener.onError(9015, msg);
                }
            }
        });
    }

    private boolean matches(JsonObject row) {
        for (Map.Entry<String, JsonElement> e : equal.entrySet()) {
            if (!e.getValue().equals(row.get(e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    private static int compareValues(JsonElement a, JsonElement b) {
        boolean na = a == null || !a.isJsonPrimitive();
        boolean nb = b == null || !b.isJsonPrimitive();
        if (na || nb) {
            return na == nb ? 0 : (na ? -1 : 1);
        }
        if (a.getAsJsonPrimitive().isNumber() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return a.getAsString().compareTo(b.getAsString());
    }
}
