// Stand-in for LitePal's org.litepal.crud.LitePalSupport (the ORM is not served by the registry):
// the base class of the app's model classes, with the save/update/delete calls the app makes.
package org.litepal.crud;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LitePalSupport {

    /** The row id once saved or loaded; 0 when not saved. */
    long baseObjId;

    private final List<String> fieldsToSetToDefault = new ArrayList<>();

    /** Inserts the model, or writes every field of an already saved one. */
    public boolean save() {
        ContentValues values = ModelMapping.values(this, false, null);
        String table = ModelMapping.tableName(getClass());
        if (baseObjId > 0) {
            ModelMapping.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            return true;
        }
        long id = ModelMapping.getDatabase().insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        ModelMapping.assignId(this, id);
        return true;
    }

    /**
     * Updates the row with this id from the fields that differ from their default value (false, 0,
     * null or the value a new instance has), plus the fields named in setToDefault.
     */
    public int update(long id) {
        ContentValues values = ModelMapping.values(this, true, fieldsToSetToDefault);
        fieldsToSetToDefault.clear();
        if (values.size() == 0) {
            return 0;
        }
        return ModelMapping.getDatabase().update(ModelMapping.tableName(getClass()), values,
                "id = ?", new String[]{String.valueOf(id)});
    }

    /** Deletes the saved row of this model; afterwards the model counts as not saved. */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = ModelMapping.getDatabase().delete(ModelMapping.tableName(getClass()),
                "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }

    /** Makes the next update(id) write this field's default value. */
    public void setToDefault(String fieldName) {
        fieldsToSetToDefault.add(fieldName.toLowerCase(Locale.US));
    }
}
