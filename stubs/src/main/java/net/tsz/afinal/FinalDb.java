// Stand-in for afinal's FinalDb (net.tsz.afinal.FinalDb): objects in SQLite, one table per class
// (named after the class) with a column per field, made on first use.
// As in afinal, an int/long field "id" (or "_id") is the autoincrement key; save (unlike
// saveBindId) leaves the object's id as it was. The where clauses of findAllByWhere and
// deleteByWhere are the caller's SQL as written.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FinalDb {

    static final Map<String, SQLiteDatabase> databases = new HashMap<>();
    final SQLiteDatabase db;
    final Set<Class<?>> tables = new HashSet<>();

    /**
     * The file is opened directly with no version number and no upgrade callback, unlike afinal,
     * which opens it through a SQLiteOpenHelper that can drop tables when the version changes.
     */
    FinalDb(Context context) {
        String path = context.getDatabasePath("afinal.db").getPath();
        synchronized (databases) {
            SQLiteDatabase database = databases.get(path);
            if (database == null || !database.isOpen()) {
                database = context.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
                databases.put(path, database);
            }
            db = database;
        }
    }

    /**
     * Each call makes a new FinalDb with its own set of created tables, sharing only the open
     * database; afinal instead caches one FinalDb per database name.
     */
    public static FinalDb create(Context context) {
        return new FinalDb(context);
    }

    public void save(Object entity) {
        Class<?> clazz = entity.getClass();
        String table = table(clazz);
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(clazz)) {
                Object value = field.get(entity);
                if (isAutoKey(field)) {
                    continue;
                } else if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(field.getName(), ((Number) value).longValue());
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
            db.insert(table, null, values);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return query(clazz, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
        return query(clazz, strWhere);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere) {
        db.delete(table(clazz), strWhere, null);
    }

    <T> List<T> query(Class<T> clazz, String where) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db.query(table(clazz), null, where, null, null, null, null)) {
            List<Field> fields = fields(clazz);
            while (cursor.moveToNext()) {
                T entity = clazz.getDeclaredConstructor().newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == int.class || type == Integer.class) {
                        field.set(entity, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(entity, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(entity, cursor.getShort(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(entity, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(entity, cursor.getDouble(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(entity, cursor.getInt(index) != 0);
                    } else if (type == String.class) {
                        field.set(entity, cursor.getString(index));
                    }
                }
                list.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    String table(Class<?> clazz) {
        String table = clazz.getName().replace('.', '_');
        if (tables.add(clazz)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
            List<Field> fields = fields(clazz);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                Class<?> type = field.getType();
                sql.append(i > 0 ? ", " : "").append('"').append(field.getName()).append('"');
                if (isAutoKey(field)) {
                    sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
                    sql.append(" REAL");
                } else if (type.isPrimitive() || Number.class.isAssignableFrom(type) || type == Boolean.class) {
                    sql.append(" INTEGER");
                } else {
                    sql.append(" TEXT");
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return table;
    }

    /**
     * A class with no such key field is still stored here, whereas afinal throws when an entity
     * has no id field.
     */
    static boolean isAutoKey(Field field) {
        Class<?> type = field.getType();
        return (field.getName().equals("id") || field.getName().equals("_id"))
                && (type == int.class || type == Integer.class || type == long.class || type == Long.class);
    }

    /** Stored fields: the class's own and inherited instance fields of simple types. */
    static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                Class<?> type = field.getType();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || !(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                        || type == Boolean.class) || type == char.class) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
