// Stand-in for the LitePal library (not served by a registry), written from the app's calls.
package org.litepal.crud;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base class of the stored entities. An entity has a public no-arg constructor and usually its own
 * "long id" field, which holds the row id once the object is saved or loaded.
 */
public abstract class LitePalSupport {
    /** Row id of an entity without an own id field; kept in step with that field otherwise. */
    long baseObjId;
    /** Fields (Java names) that the next write stores as their default value. */
    final Set<String> fieldsToDefault = new LinkedHashSet<>();

    /** Inserts the object (setting its id), or writes all its fields when it is already saved. */
    public boolean save() {
        if (!isSaved()) {
            // Here only an insert's constraint failure gives false and any other failure throws,
            // while LitePal's save returns false on any exception.
            return Database.insert(this);
        }
        return Database.update(this, true, "id = ?", String.valueOf(getBaseObjId())) > 0;
    }

    /**
     * Writes the fields that do not hold their Java default (0, false, null) and those named by
     * setToDefault() to the row with that id; returns the rows changed.
     */
    public int update(long id) {
        return Database.update(this, false, "id = ?", String.valueOf(id));
    }

    /** Updates the rows matching the conditions and takes the first one's id, or saves when none matches. */
    public boolean saveOrUpdate(String... conditions) {
        long id = conditions == null || conditions.length == 0 ? 0 : Database.firstId(getClass(), conditions);
        if (id == 0) {
            return save();
        }
        Database.update(this, false, conditions);
        Database.setId(this, id);
        return true;
    }

    /**
     * Deletes the row (and the one-to-one children it owns). The object keeps its field values
     * but is no longer saved: its id becomes 0 and a later save() inserts a new row.
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = Database.delete(getClass(), "id = ?", String.valueOf(getBaseObjId()));
        Database.setId(this, 0);
        return rows;
    }

    public boolean isSaved() {
        // A hand-set id field counts as saved here, while LitePal checks only baseObjId, which its
        // own save and load set.
        return getBaseObjId() > 0;
    }

    public long getBaseObjId() {
        return Database.rowId(this);
    }

    /** The next save or update writes this field (Java name) as its default, even though that value is normally skipped. */
    public void setToDefault(String fieldName) {
        fieldsToDefault.add(fieldName);
    }
}
