// Stand-in for the LitePal library (not served by a registry), written from the app's calls.
package org.litepal;

import org.litepal.crud.Database;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/** A query built by LitePal.where/order/limit and run by find, findFirst or count. */
public class FluentQuery {
    private String[] conditions;
    private String order;
    private String limit;

    FluentQuery() {
    }

    /** conditions[0] is the WHERE clause with '?' placeholders, the rest are its arguments. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    /** An ORDER BY clause, e.g. "id desc". */
    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T extends LitePalSupport> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /** With isEager the one-to-one children are loaded too; otherwise they stay null. */
    public <T extends LitePalSupport> List<T> find(Class<T> modelClass, boolean isEager) {
        return Database.query(modelClass, conditions, order, limit, isEager);
    }

    public <T extends LitePalSupport> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    /** The first match in the query's order (by id without one), or null. */
    public <T extends LitePalSupport> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = Database.query(modelClass, conditions, order != null ? order : "id", "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<? extends LitePalSupport> modelClass) {
        return Database.count(modelClass, conditions);
    }
}
