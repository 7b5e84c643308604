// Replacement for LitePal: keeps LitePalSupport objects in Android's SQLite database "litepal.db",
// one table per class (lower-case simple name), one column per non-static, non-transient field of
// a simple type (String, whole numbers, decimals, boolean). Rows are added, read back in insertion
// order and deleted; save() always adds a new row.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {

    private static SQLiteOpenHelper helper;
    private static final Set<String> createdTables = new HashSet<>();

    public static synchronized void initialize(Context context) {
        createdTables.clear();
        // The database name and version are fixed, and nothing is created or upgraded here.
        // LitePal instead takes them and the model list from litepal.xml and changes the tables
        // when the version rises.
        helper = new SQLiteOpenHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                "litepal.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) was not called");
        }
        return helper.getWritableDatabase();
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * conditions[0], when given, is a where clause with ? placeholders filled by the rest.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        SQLiteDatabase db = getDatabase();
        return db.delete(table(modelClass, db), where, args);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                // Unlike LitePal's saveAll, which updates models already saved and writes the new
                // ids back into them, each model here becomes a new row and keeps no id.
                insert(db, model);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (RuntimeException | IllegalAccessException e) {
            return false;
        } finally {
            db.endTransaction();
        }
    }

    private static void insert(SQLiteDatabase db, Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field field : fields(model.getClass())) {
            Object value = field.get(model);
            String column = "\"" + field.getName() + "\"";
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            } else {
                values.put(column, value.toString());
            }
        }
        if (db.insert(table(model.getClass(), db), null, values) == -1) {
            throw new IllegalStateException("insert into " + tableName(model.getClass()) + " failed");
        }
    }

    private static <T> List<T> query(Class<T> modelClass, String limit) {
        SQLiteDatabase db = getDatabase();
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor cursor = db.query(table(modelClass, db), null, null, null, null, null, "rowid", limit)) {
            while (cursor.moveToNext()) {
                Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Class<?> type = field.getType();
                    if (type == String.class) {
                        field.set(model, cursor.getString(index));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(model, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(model, cursor.getLong(index));
                    } else if (type == short.class || type == Short.class) {
                        field.set(model, cursor.getShort(index));
                    } else if (type == float.class || type == Float.class) {
                        field.set(model, cursor.getFloat(index));
                    } else if (type == double.class || type == Double.class) {
                        field.set(model, cursor.getDouble(index));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(model, cursor.getInt(index) != 0);
                    }
                }
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot read " + modelClass.getName(), e);
        }
        return result;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /**
     * Creates the class's table on first use and returns its quoted name.
     */
    private static synchronized String table(Class<?> modelClass, SQLiteDatabase db) {
        String name = tableName(modelClass);
        // Tables are created only if missing and never altered, so a field added to a model later
        // gets no column; LitePal adds it when the version is raised.
        if (createdTables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (");
            List<Field> fields = fields(modelClass);
            for (int i = 0; i < fields.size(); i++) {
                Class<?> type = fields.get(i).getType();
                String sqlType = type == String.class ? "TEXT"
                        : (type == float.class || type == Float.class || type == double.class || type == Double.class) ? "REAL"
                        : "INTEGER";
                sql.append(i > 0 ? ", \"" : "\"").append(fields.get(i).getName()).append("\" ").append(sqlType);
            }
            db.execSQL(sql.append(")").toString());
        }
        return "\"" + name + "\"";
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && isSimple(field.getType())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Date, byte[] and associated-model fields are skipped here, though LitePal stores them.
     */
    private static boolean isSimple(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == short.class || type == Short.class || type == float.class
                || type == Float.class || type == double.class || type == Double.class || type == boolean.class
                || type == Boolean.class;
    }
}
