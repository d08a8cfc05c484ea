/*
 * Base class for the table DAOs. Subclasses name their table through getTableName. deleteById,
 * insert and updateById each open a writable database from the shared DatabaseHelper, run one
 * statement against the row whose id column matches, and close that database before returning.
 */
package app.zentalin;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao {
    protected DatabaseHelper helper;

    public BaseDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * The body is empty, so every message that callers build for it is discarded.
     */
    protected void log(String message) {
    }

    public void close() {
        helper.close();
    }

    abstract String getTableName();

    public void deleteById(long id) {
        log(" delete(): for id -- " + id);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(getTableName(), "id =" + id, null);
        db.close();
    }

    public long insert(ContentValues values) {
        log("insert() for ContentValues values : " + values);
        SQLiteDatabase db = helper.getWritableDatabase();
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails. That value is
        // passed straight back to the caller.
        long id = db.insert(getTableName(), null, values);
        db.close();
        return id;
    }

    public void updateById(ContentValues values, long id) {
        log(" update(): for id -- " + id);
        SQLiteDatabase db = helper.getWritableDatabase();
        String whereClouse = "id =" + id;
        db.update(getTableName(), values, whereClouse, null);
        db.close();
    }
}
