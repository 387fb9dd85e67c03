// Stand-in for LitePal (org.litepal, not served by Maven Central): a query of one entity table.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ClusterQuery {

    private final String[] conditions;
    private String order;
    private Integer limit;
    private int offset;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        // SQLite's "offset,count" form (the only one Android's query builder takes with an offset)
        String range = offset > 0 ? offset + "," + (limit == null ? Integer.MAX_VALUE : limit) : limit == null ? null : String.valueOf(limit);
        List<T> items = new ArrayList<>();
        try (Cursor cursor = DataSupport.database().query(DataSupport.table(modelClass), null,
                DataSupport.clause(conditions), DataSupport.args(conditions), null, null, order, range)) {
            while (cursor.moveToNext()) {
                items.add(DataSupport.read(cursor, modelClass));
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked failures come out here as IllegalStateException, whereas LitePal itself
            // wraps them in its DataSupportException.
            throw new IllegalStateException(e);
        }
        return items;
    }

    public <T> T findFirst(Class<T> modelClass) {
        Integer kept = limit;
        limit = 1;
        List<T> items = find(modelClass);
        limit = kept;
        return items.isEmpty() ? null : items.get(0);
    }
}
