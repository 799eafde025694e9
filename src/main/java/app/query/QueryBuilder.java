/*
 * Builds one SQLite query: table, columns, a where clause with its arguments, order and limit.
 * Builders are immutable; every with* call returns a new one, so a shared preset (see
 * app.storage.QueryConstants) is never changed by a caller. run executes the query on a database.
 */
package app.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;

public final class QueryBuilder {
    public final String table;
    public final String[] columns;
    public final String selection;
    public final String[] selectionArgs;
    public final String orderBy;
    public final String limit;

    public QueryBuilder(String table, String[] columns, String selection, String[] selectionArgs, String orderBy, String limit) {
        this.table = table;
        this.columns = columns;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public QueryBuilder(String table, String... columns) {
        this(table, columns, null, null, null, null);
    }

    public final QueryBuilder withSelection(String selection, String... args) {
        return new QueryBuilder(this.table, this.columns, selection, args, this.orderBy, this.limit);
    }

    public final QueryBuilder withOrder(String orderBy) {
        return new QueryBuilder(this.table, this.columns, this.selection, this.selectionArgs, orderBy, this.limit);
    }

    public final QueryBuilder withLimit(int limit) {
        return new QueryBuilder(this.table, this.columns, this.selection, this.selectionArgs, this.orderBy, String.valueOf(limit));
    }

    /** Rows whose column value is one of ids, as in "event_id IN (1, 2, 3)". */
    public final QueryBuilder whereIn(String column, long[] ids) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(ids[i]);
        }
        return withSelection(sb.append(')').toString());
    }

    public final Cursor run(SQLiteDatabase db) {
        return db.query(this.table, this.columns, this.selection, this.selectionArgs, null, null, this.orderBy, this.limit);
    }

    /** The query as SQL text, for logs. */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SELECT ");
        sb.append(this.columns == null || this.columns.length == 0 ? "*" : String.join(", ", this.columns));
        sb.append(" FROM ").append(this.table);
        if (this.selection != null) {
            sb.append(" WHERE ").append(this.selection);
            if (this.selectionArgs != null && this.selectionArgs.length > 0) {
                sb.append(" ").append(Arrays.toString(this.selectionArgs));
            }
        }
        if (this.orderBy != null) {
            sb.append(" ORDER BY ").append(this.orderBy);
        }
        if (this.limit != null) {
            sb.append(" LIMIT ").append(this.limit);
        }
        return sb.toString();
    }
}
