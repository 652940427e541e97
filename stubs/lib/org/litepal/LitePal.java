// Stand-in for LitePal: tables from assets/litepal.xml over android.database.sqlite, only the calls this app makes.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();

    public static void initialize(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
        db = null;
        created.clear();
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> type) {
        return query(type, null, null, null);
    }

    public static int deleteAll(Class<?> type, String... conditions) {
        return db().delete(table(type), selection(conditions), args(conditions));
    }

    public static synchronized SQLiteDatabase db() {
        if (db != null) return db;
        String name = "litepal";
        int version = 1;
        List<String> mapped = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) name = value;
                else if ("version".equals(parser.getName())) version = Integer.parseInt(value.trim());
                else if ("mapping".equals(parser.getName())) mapped.add(parser.getAttributeValue(null, "class"));
            }
            db = new SQLiteOpenHelper(context, name.endsWith(".db") ? name : name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase database) {
                }

                // A version change leaves the schema alone, and CREATE TABLE IF NOT EXISTS adds no
                // new columns to existing tables, whereas LitePal upgrades tables to match the
                // mapped classes.
                @Override
                public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
            for (String type : mapped) table(Class.forName(type.trim()));
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot open the database of assets/litepal.xml", e);
        }
        return db;
    }

    public static synchronized String table(Class<?> type) {
        String table = type.getSimpleName().toLowerCase(Locale.ROOT);
        if (!created.contains(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(type)) sql.append(", ").append(field.getName()).append(' ').append(sqlType(field.getType()));
            db().execSQL(sql.append(')').toString());
            created.add(type);
        }
        return table;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(field.getType()) == null) continue;
                field.setAccessible(true);
                if (field.getName().equalsIgnoreCase("id")) continue;
                fields.add(field);
            }
        }
        return fields;
    }

    public static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equalsIgnoreCase("id") && !Modifier.isStatic(field.getModifiers())
                        && "INTEGER".equals(sqlType(field.getType()))) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        // Fields of other types, such as Date, get no column here and are neither saved nor read,
        // though LitePal stores them.
        return null;
    }

    public static ContentValues values(Object object) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value ? 1 : 0);
                else values.put(field.getName(), value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    static <T> List<T> query(Class<T> type, String[] conditions, String order, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = db().query(table(type), null, selection(conditions), args(conditions), null, null, order, limit)) {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                T object = constructor.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0 && !cursor.isNull(i)) field.set(object, read(cursor, i, field.getType()));
                }
                if (object instanceof LitePalSupport) {
                    ((LitePalSupport) object).assignBaseObjId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                }
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == String.class) return cursor.getString(i);
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        return cursor.getDouble(i);
    }

    private static String selection(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
