// Stand-in for the LitePal library (not served by a registry), written from the app's calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.annotation.Encrypt;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Internal part of the LitePal stand-in: maps the entity classes listed in assets/litepal.xml to
 * SQLite tables by reflection and does the reads and writes of LitePal, FluentQuery and
 * LitePalSupport. Conditions are LitePal style: conditions[0] is the WHERE clause with '?'
 * placeholders, the rest are its arguments.
 */
public final class Database {
    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<>();
    static {
        for (Class<?> c : new Class<?>[]{int.class, Integer.class, long.class, Long.class, short.class,
                Short.class, byte.class, Byte.class, boolean.class, Boolean.class, Date.class}) {
            SQL_TYPES.put(c, "INTEGER"); // a Date is stored as its milliseconds
        }
        for (Class<?> c : new Class<?>[]{float.class, Float.class, double.class, Double.class}) {
            SQL_TYPES.put(c, "REAL");
        }
        for (Class<?> c : new Class<?>[]{String.class, char.class, Character.class}) {
            SQL_TYPES.put(c, "TEXT");
        }
    }

    // A fixed key derived in code: it protects nothing on a device, it only keeps @Encrypt
    // columns unreadable in the database file.
    private static final SecretKeySpec KEY = new SecretKeySpec(
            sha256("com.example.raccoon.dialogwidget/litepal"), "AES");
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<Class<?>, Table> TABLES = new HashMap<>();
    private static Context context;
    private static SQLiteOpenHelper helper;

    private Database() {
    }

    /** Remembers the context; a new context (a new app start) drops the open database. */
    public static synchronized void init(Context appContext) {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        context = appContext;
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) was not called");
            }
            helper = openHelper(context);
        }
        return helper.getWritableDatabase();
    }

    /** Reads dbname, version and the mapped classes from assets/litepal.xml. */
    private static SQLiteOpenHelper openHelper(Context ctx) {
        String name = null;
        int version = 1;
        List<Class<?>> classes = new ArrayList<>();
        try (InputStream in = ctx.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if (parser.getName().equals("dbname")) {
                    name = parser.getAttributeValue(null, "value");
                } else if (parser.getName().equals("version")) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                } else if (parser.getName().equals("mapping")) {
                    classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                }
            }
        } catch (IOException | XmlPullParserException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read assets/litepal.xml", e);
        }
        if (name == null) {
            throw new IllegalStateException("assets/litepal.xml has no dbname");
        }
        return new SQLiteOpenHelper(ctx, name.endsWith(".db") ? name : name + ".db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classes);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                createTables(db, classes); // tables mapped after the database was made
            }

            // On a version change LitePal alters the existing tables to match the mapped classes,
            // adding and removing columns, but this stub leaves existing tables as they are.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // new tables are created in onOpen; columns are never migrated
            }
        };
    }

    private static void createTables(SQLiteDatabase db, List<Class<?>> classes) {
        for (Class<?> cls : classes) {
            db.execSQL(table(cls).createSql);
        }
    }

    private static synchronized Table table(Class<?> cls) {
        Table table = TABLES.get(cls);
        if (table == null) {
            table = new Table(cls);
            TABLES.put(cls, table);
        }
        return table;
    }

    // ---- reads ----

    public static <T extends LitePalSupport> List<T> query(Class<T> cls, String[] conditions,
            String order, String limit, boolean eager) {
        Table table = table(cls);
        List<T> list = new ArrayList<>();
        try (Cursor c = db().query(quote(table.name), null, where(conditions), args(conditions),
                null, null, order, limit)) {
            while (c.moveToNext()) {
                list.add(load(cls, table, c, eager));
            }
        }
        return list;
    }

    public static int count(Class<?> cls, String[] conditions) {
        return (int) DatabaseUtils.queryNumEntries(db(), quote(table(cls).name), where(conditions),
                args(conditions));
    }

    private static <T extends LitePalSupport> T load(Class<T> cls, Table table, Cursor c, boolean eager) {
        T obj = newInstance(cls);
        for (Map.Entry<String, Field> e : table.columns.entrySet()) {
            Field f = e.getValue();
            set(f, obj, read(c, c.getColumnIndexOrThrow(e.getKey()), f.getType(),
                    table.encrypted.contains(e.getKey())));
        }
        // one-to-one children are loaded only when eager; otherwise they stay null
        for (Map.Entry<String, Field> e : table.children.entrySet()) {
            Field f = e.getValue();
            int i = c.getColumnIndexOrThrow(e.getKey());
            Object child = null;
            if (eager && !c.isNull(i)) {
                List<? extends LitePalSupport> found = query(f.getType().asSubclass(LitePalSupport.class),
                        new String[]{"id = ?", c.getString(i)}, null, "1", false);
                child = found.isEmpty() ? null : found.get(0);
            }
            set(f, obj, child);
        }
        setId(obj, c.getLong(c.getColumnIndexOrThrow("id")));
        return obj;
    }

    /** A NULL column gives the Java default of the field type, not the field's initial value. */
    private static Object read(Cursor c, int i, Class<?> type, boolean encrypted) {
        if (c.isNull(i)) {
            return javaDefault(type);
        } else if (type == int.class || type == Integer.class) {
            return c.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return c.getLong(i);
        } else if (type == short.class || type == Short.class) {
            return c.getShort(i);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) c.getInt(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (type == float.class || type == Float.class) {
            return c.getFloat(i);
        } else if (type == double.class || type == Double.class) {
            return c.getDouble(i);
        } else if (type == char.class || type == Character.class) {
            return c.getString(i).charAt(0);
        } else if (type == Date.class) {
            return new Date(c.getLong(i));
        }
        return encrypted ? decrypt(c.getString(i)) : c.getString(i);
    }

    // ---- writes ----

    /** Inserts obj and sets its id; false when a constraint rejects the row. */
    static boolean insert(LitePalSupport obj) {
        ContentValues values = values(obj, true);
        try {
            // the "id" null column lets a row with no values through
            setId(obj, db().insertOrThrow(quote(table(obj.getClass()).name), quote("id"), values));
            return true;
        } catch (SQLiteConstraintException e) {
            return false;
        }
    }

    /** Writes obj to the rows matching the conditions; all=false leaves out fields at their Java default. */
    static int update(LitePalSupport obj, boolean all, String... conditions) {
        ContentValues values = values(obj, all);
        return values.size() == 0 ? 0 : db().update(quote(table(obj.getClass()).name), values,
                where(conditions), args(conditions));
    }

    /** Writes caller-given column values (keys are column names in any case). */
    public static int update(Class<?> cls, ContentValues values, String... conditions) {
        Table table = table(cls);
        ContentValues quoted = new ContentValues();
        for (String key : values.keySet()) {
            put(quoted, table, key.toLowerCase(Locale.ROOT), values.get(key));
        }
        return db().update(quote(table.name), quoted, where(conditions), args(conditions));
    }

    /** Deletes the matching rows and the one-to-one children they own; returns all rows deleted. */
    public static int delete(Class<?> cls, String... conditions) {
        Table table = table(cls);
        SQLiteDatabase db = db();
        int rows = 0;
        for (Map.Entry<String, Field> e : table.children.entrySet()) {
            try (Cursor c = db.query(quote(table.name), new String[]{quote(e.getKey())},
                    where(conditions), args(conditions), null, null, null)) {
                while (c.moveToNext()) {
                    if (!c.isNull(0)) {
                        rows += delete(e.getValue().getType(), "id = ?", c.getString(0));
                    }
                }
            }
        }
        return rows + db.delete(quote(table.name), where(conditions), args(conditions));
    }

    /** Id of the first row matching the conditions, 0 when none does. */
    static long firstId(Class<?> cls, String... conditions) {
        try (Cursor c = db().query(quote(table(cls).name), new String[]{"id"}, where(conditions),
                args(conditions), null, null, "id", "1")) {
            return c.moveToFirst() ? c.getLong(0) : 0;
        }
    }

    /**
     * The column values of obj. A field holding its type's Java default (0, false, null) is left
     * out without all, and with all when its column has a DEFAULT (so an insert gets it). The
     * fields named by setToDefault() get their default: the value a new instance holds (e.g. 36
     * for "int size = 36"). A set one-to-one
     * child is saved first if needed and linked by its id; a null child keeps the stored link.
     */
    private static ContentValues values(LitePalSupport obj, boolean all) {
        Table table = table(obj.getClass());
        ContentValues values = new ContentValues();
        if (!obj.fieldsToDefault.isEmpty()) {
            Object fresh = newInstance(obj.getClass());
            for (String name : obj.fieldsToDefault) {
                String column = name.toLowerCase(Locale.ROOT);
                Field f = table.columns.get(column);
                if (f == null) {
                    throw new IllegalArgumentException("setToDefault: no column for " + name);
                }
                put(values, table, column, get(f, fresh));
            }
            obj.fieldsToDefault.clear(); // used up by this write
        }
        for (Map.Entry<String, Field> e : table.columns.entrySet()) {
            Field f = e.getValue();
            Object value = get(f, obj);
            boolean isDefault = Objects.equals(value, javaDefault(f.getType()));
            if (!isDefault || all && !hasColumnDefault(f)) {
                put(values, table, e.getKey(), value);
            }
        }
        for (Map.Entry<String, Field> e : table.children.entrySet()) {
            LitePalSupport child = (LitePalSupport) get(e.getValue(), obj);
            if (child != null) {
                // This stub inserts an unsaved child before writing the link, whereas LitePal
                // saves no associated object itself and links only one that is already saved.
                if (!child.isSaved()) {
                    child.save();
                }
                values.put(quote(e.getKey()), child.getBaseObjId());
            }
        }
        return values;
    }

    private static boolean hasColumnDefault(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null && !column.defaultValue().isEmpty();
    }

    private static void put(ContentValues values, Table table, String column, Object value) {
        String key = quote(column); // quoted: a field may be named like an SQL keyword ("all")
        if (value == null) {
            values.putNull(key);
        } else if (table.encrypted.contains(column)) {
            values.put(key, encrypt((String) value));
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(key, ((Date) value).getTime());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(key, ((Number) value).doubleValue());
        } else if (value instanceof Number) {
            values.put(key, ((Number) value).longValue());
        } else {
            values.put(key, value.toString()); // String or char
        }
    }

    // ---- ids ----

    /** The row id: the entity's own id field when it has one (a Parcel carries only that one). */
    static long rowId(LitePalSupport obj) {
        Field idField = table(obj.getClass()).idField;
        return idField != null ? (long) get(idField, obj) : obj.baseObjId;
    }

    static void setId(LitePalSupport obj, long id) {
        Field idField = table(obj.getClass()).idField;
        if (idField != null) {
            set(idField, obj, id);
        }
        obj.baseObjId = id;
    }

    // ---- helpers ----

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null
                : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static Object javaDefault(Class<?> type) {
        return type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    private static <T> T newInstance(Class<T> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(cls.getName() + " needs a public no-arg constructor", e);
        }
    }

    private static Object get(Field f, Object obj) {
        try {
            return f.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object obj, Object value) {
        try {
            f.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // AES/CBC with a random IV; the stored text is Base64(IV + ciphertext).
    private static String encrypt(String plain) {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        byte[] body;
        try {
            body = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        byte[] out = Arrays.copyOf(iv, iv.length + body.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    private static String decrypt(String stored) {
        byte[] data = Base64.decode(stored, Base64.NO_WRAP);
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(data, 16))
                    .doFinal(data, 16, data.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot decrypt an @Encrypt column", e);
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, KEY, new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Table of an entity class: named after the lower-case simple class name, one column per
     * lower-case field name of the class and its superclasses up to LitePalSupport. Static,
     * transient, synthetic and @Column(ignore = true) fields and fields of other types are not
     * stored; a field of an entity type is a one-to-one child stored as "<field>_id".
     */
    private static final class Table {
        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final Map<String, Field> children = new LinkedHashMap<>(); // "<field>_id" -> field
        final Set<String> encrypted = new HashSet<>();
        Field idField; // the entity's own "long id", if it declares one
        final String createSql;

        Table(Class<?> cls) {
            name = cls.getSimpleName().toLowerCase(Locale.ROOT);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                    .append(" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Class<?> c = cls; c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column column = f.getAnnotation(Column.class);
                    int modifiers = f.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || f.isSynthetic()
                            || column != null && column.ignore()) {
                        continue;
                    }
                    String key = f.getName().toLowerCase(Locale.ROOT);
                    String type = SQL_TYPES.get(f.getType());
                    // Here only a long field named id becomes the row id, while LitePal also takes
                    // an int field named id as the row id.
                    if (key.equals("id") && f.getType() == long.class) {
                        idField = f;
                    } else if (type != null) {
                        columns.put(key, f);
                        sql.append(", ").append(quote(key)).append(' ').append(type);
                        if (column != null && !column.defaultValue().isEmpty()) {
                            sql.append(" DEFAULT ").append(DatabaseUtils.sqlEscapeString(column.defaultValue()));
                        }
                        Encrypt encrypt = f.getAnnotation(Encrypt.class);
                        if (encrypt != null) {
                            // LitePal also accepts @Encrypt(algorithm = "MD5") and stores that
                            // field as a one-way hash, but this stub rejects every algorithm other
                            // than AES.
                            if (!"AES".equalsIgnoreCase(encrypt.algorithm()) || f.getType() != String.class) {
                                throw new IllegalArgumentException("@Encrypt supports AES on String fields: " + f);
                            }
                            encrypted.add(key);
                        }
                    } else if (LitePalSupport.class.isAssignableFrom(f.getType())) {
                        children.put(key + "_id", f);
                        sql.append(", ").append(quote(key + "_id")).append(" INTEGER");
                    } else {
                        // LitePal stores a byte[] field as a BLOB column and keeps collection
                        // fields in tables of their own, but this stub stores neither, so after a
                        // load they hold the value a new instance gives them.
                        continue;
                    }
                    f.setAccessible(true);
                }
            }
            createSql = sql.append(')').toString();
        }
    }
}
