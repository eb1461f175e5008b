// Stand-in for LitePal's org.litepal.LitePal (the ORM is not served by the registry): set-up and the
// static queries the app makes, over android.database.sqlite (see crud/ModelMapping).
package org.litepal;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelMapping;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class LitePal {

    /** Keeps the context; the database named in assets/litepal.xml is opened on first use. */
    public static void initialize(Context context) {
        ModelMapping.initialize(context);
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }

    /** All rows (ordered by id), or the rows with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return ModelMapping.find(modelClass, null, null, "id");
        }
        String[] args = new String[ids.length];
        StringBuilder where = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            args[i] = String.valueOf(ids[i]);
            where.append(i == 0 ? "?" : ", ?");
        }
        return ModelMapping.find(modelClass, where.append(')').toString(), args, "id");
    }

    /** conditions = a where clause with ? placeholders, then its arguments; none deletes every row. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return ModelMapping.getDatabase().delete(ModelMapping.tableName(modelClass), where, args);
    }

    public static <T> boolean isExist(Class<T> modelClass, String... conditions) {
        if (conditions == null) {
            return false;
        }
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return DatabaseUtils.queryNumEntries(ModelMapping.getDatabase(), ModelMapping.tableName(modelClass),
                where, args) > 0;
    }

    /** Saves every model in one transaction. */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        SQLiteDatabase db = ModelMapping.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                if (!model.save()) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }
}
