// Stand-in for the LitePal library (not served by a registry), written from the app's calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.Database;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * Entry point of the SQLite store: tables and database name come from assets/litepal.xml.
 * Conditions are LitePal style: conditions[0] is the WHERE clause with '?' placeholders, the rest
 * are its arguments (bound as parameters).
 */
public class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        Database.init(context.getApplicationContext());
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static <T extends LitePalSupport> T find(Class<T> modelClass, long id) {
        return find(modelClass, id, false);
    }

    /** The row with that id or null; with isEager its one-to-one children are loaded too. */
    public static <T extends LitePalSupport> T find(Class<T> modelClass, long id, boolean isEager) {
        return where("id = ?", String.valueOf(id)).findFirst(modelClass, isEager);
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return findAll(modelClass, false);
    }

    /** All rows; with isEager their one-to-one children are loaded too. */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return new FluentQuery().find(modelClass, isEager);
    }

    public static <T extends LitePalSupport> T findFirst(Class<T> modelClass) {
        return new FluentQuery().findFirst(modelClass);
    }

    public static int count(Class<? extends LitePalSupport> modelClass) {
        return new FluentQuery().count(modelClass);
    }

    public static boolean isExist(Class<? extends LitePalSupport> modelClass, String... conditions) {
        return where(conditions).count(modelClass) > 0;
    }

    /** Deletes the row with that id and the one-to-one children it owns; returns the rows deleted. */
    public static int delete(Class<? extends LitePalSupport> modelClass, long id) {
        return Database.delete(modelClass, "id = ?", String.valueOf(id));
    }

    /** Deletes the rows matching the conditions (all rows without any); returns the rows deleted. */
    public static int deleteAll(Class<? extends LitePalSupport> modelClass, String... conditions) {
        return Database.delete(modelClass, conditions);
    }

    /** Writes the given column values to the row with that id; returns the rows changed. */
    public static int update(Class<? extends LitePalSupport> modelClass, ContentValues values, long id) {
        return Database.update(modelClass, values, "id = ?", String.valueOf(id));
    }
}
