/*
 * Stand-in for LitePal's DataSupport: a model class extending it keeps its rows in SQLite, one
 * table per class (named after the class) with a column per instance field. Conditions are
 * passed as LitePal takes them: the where clause first ("type=?"), then its values as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DataSupport {

    private long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return db(modelClass).delete(modelClass.getSimpleName(), clause(conditions), args(conditions));
    }

    /** Inserts this object as a new row. */
    public boolean save() {
        // This stub always inserts a new row, even for an object it has already saved, whereas
        // LitePal's save updates the existing row of an object that was saved before.
        baseObjId = db(getClass()).insert(getClass().getSimpleName(), null, values(false));
        return baseObjId > 0;
    }

    /** Writes this object's non-default field values into every row matching the conditions. */
    public int updateAll(String... conditions) {
        ContentValues values = values(true);
        if (values.size() == 0) {
            return 0;
        }
        return db(getClass()).update(getClass().getSimpleName(), values, clause(conditions), args(conditions));
    }

    static <T> List<T> findRows(Class<T> modelClass, String[] conditions) {
        List<T> rows = new ArrayList<T>();
        Cursor cursor = db(modelClass).query(modelClass.getSimpleName(), null, clause(conditions),
                args(conditions), null, null, "id");
        try {
            while (cursor.moveToNext()) {
                T row = modelClass.getDeclaredConstructor().newInstance();
                for (Field field : fields(modelClass)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) {
                        field.set(row, read(cursor, i, field.getType()));
                    }
                }
                ((DataSupport) row).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                rows.add(row);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    private ContentValues values(boolean skipDefaults) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(getClass())) {
                Object value = field.get(this);
                boolean isDefault = value == null || Boolean.FALSE.equals(value)
                        || (value instanceof Number && ((Number) value).doubleValue() == 0);
                if (skipDefaults && isDefault) {
                    continue;
                }
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        return cursor.getString(i);
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static SQLiteDatabase db(Class<?> modelClass) {
        StringBuilder columns = new StringBuilder();
        for (Field field : fields(modelClass)) {
            Class<?> t = field.getType();
            String type = t == String.class ? "TEXT"
                    : (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL" : "INTEGER";
            columns.append(", ").append(field.getName()).append(' ').append(type);
        }
        return LitePal.getDatabase(modelClass.getSimpleName(), columns.toString());
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
