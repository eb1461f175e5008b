// Stand-in for LitePal (org.litepal, the SQLite ORM; not served by the registry): the table and
// column mapping that the real library keeps in its crud/tablemanager internals. One table per
// model class (named after the class), one column per simple field, an "id" primary key.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

public final class ModelMapping {

    private static Context context;
    private static SQLiteDatabase database;

    private ModelMapping() {
    }

    public static void initialize(Context ctx) {
        context = ctx;
    }

    /** Opens (creating or upgrading) the database named in assets/litepal.xml. */
    public static synchronized SQLiteDatabase getDatabase() {
        if (database != null) {
            return database;
        }
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        String dbName;
        int version;
        final List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            dbName = ((Element) root.getElementsByTagName("dbname").item(0)).getAttribute("value");
            version = Integer.parseInt(((Element) root.getElementsByTagName("version").item(0)).getAttribute("value").trim());
            NodeList mappings = root.getElementsByTagName("mapping");
            for (int i = 0; i < mappings.getLength(); i++) {
                classes.add(Class.forName(((Element) mappings.item(i)).getAttribute("class").trim()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        database = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db, classes);
            }
        }.getWritableDatabase();
        return database;
    }

    /** Creates the missing tables and adds the missing columns (tables and columns are never dropped). */
    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        // Columns are only added here: a field removed from a model, or one whose type changed,
        // keeps its old column, unlike LitePal, whose upgrade drops the columns of removed fields.
        for (Class<?> modelClass : classes) {
            String table = tableName(modelClass);
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                    .append(" (id integer primary key autoincrement");
            for (Field field : fields(modelClass)) {
                sql.append(", ").append(columnName(field)).append(' ').append(columnType(field));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")).toLowerCase(Locale.US));
                }
            }
            for (Field field : fields(modelClass)) {
                if (!existing.contains(columnName(field))) {
                    db.execSQL("alter table " + table + " add column " + columnName(field) + " " + columnType(field));
                }
            }
        }
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase(Locale.US);
    }

    private static String columnName(Field field) {
        return field.getName().toLowerCase(Locale.US);
    }

    private static boolean isIdField(Field field) {
        String name = field.getName();
        return name.equalsIgnoreCase("id") || name.equalsIgnoreCase("_id");
    }

    private static String columnType(Field field) {
        Class<?> type = field.getType();
        if (type == String.class) return "text";
        if (type == byte[].class) return "blob";
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) return "real";
        return "integer";
    }

    /**
     * A java.util.Date field is not in this list, so it is neither stored nor loaded in this stub,
     * unlike LitePal, which maps Date fields to a column.
     */
    private static boolean isSupported(Class<?> type) {
        return type == String.class || type == byte[].class
                || type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class
                || type == float.class || type == Float.class || type == double.class || type == Double.class;
    }

    /** The mapped fields of a model class and its superclasses below LitePalSupport, without the id field. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || isIdField(field) || !isSupported(field.getType())) {
                    continue;
                }
                field.setAccessible(true);
                result.add(field);
            }
        }
        return result;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = field.getType();
                if (isIdField(field) && !Modifier.isStatic(field.getModifiers())
                        && (type == long.class || type == Long.class || type == int.class || type == Integer.class)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    /** Sets the model's id field (if it has one) to the row id. */
    public static void assignId(Object model, long id) {
        Field field = idField(model.getClass());
        if (field == null) {
            return;
        }
        try {
            Class<?> type = field.getType();
            field.set(model, type == int.class || type == Integer.class ? Integer.valueOf((int) id) : Long.valueOf(id));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("LitePal needs a no-argument constructor in " + modelClass.getName(), e);
        }
    }

    /**
     * The column values of a model. With skipDefaults (update), a field equal to its value in a newly
     * constructed model is left out, unless it is named in forceDefault.
     */
    public static ContentValues values(Object model, boolean skipDefaults, Collection<String> forceDefault) {
        ContentValues values = new ContentValues();
        Object empty = skipDefaults ? newInstance(model.getClass()) : null;
        try {
            for (Field field : fields(model.getClass())) {
                Object value = field.get(model);
                if (skipDefaults) {
                    Object defaultValue = field.get(empty);
                    boolean forced = forceDefault.contains(field.getName().toLowerCase(Locale.US));
                    if (forced) {
                        value = defaultValue;
                    } else if (Objects.deepEquals(value, defaultValue)) {
                        continue;
                    }
                }
                put(values, columnName(field), value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else {
            values.put(column, ((Number) value).longValue());
        }
    }

    /** Queries rows of a model's table and turns each into a model marked as saved. */
    public static <T> List<T> find(Class<T> modelClass, String where, String[] args, String orderBy) {
        List<T> result = new ArrayList<>();
        List<Field> fields = fields(modelClass);
        try (Cursor cursor = getDatabase().query(tableName(modelClass), null, where, args, null, null, orderBy)) {
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(columnName(field));
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                assignId(model, id);
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = id;
                }
                result.add(model);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == byte[].class) return cursor.getBlob(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == short.class || type == Short.class) return cursor.getShort(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getDouble(index);
    }
}
