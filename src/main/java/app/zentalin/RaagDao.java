/*
 * Reads rows of the Raag table as WriterEntry objects, with both id and name held as strings, in
 * ascending ID order. Unlike the other DAOs, it opens the file directly at
 * DatabaseHelper.databasePath instead of going through the helper. A DatabaseHelper must therefore
 * be constructed and prepareDatabase run before getRaags, so that the path and the copied table
 * are in place.
 */
package app.zentalin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.WriterEntry;

public class RaagDao extends BaseDao {
    public static String tableName = "Raag";
    public static String raagNameColumn = "RaagName";
    public static String idColumn = "ID";
    public static String createTableSql = "CREATE TABLE " + tableName + "( "
            + idColumn + " INTEGER PRIMARY KEY, " + raagNameColumn + " TEXT );";

    public RaagDao(DatabaseHelper helper) {
        super(helper);
    }

    /**
     * Returns an empty list when the cursor has no rows. When it does have rows, the cursor is
     * also closed here.
     */
    private ArrayList readList(Cursor c) {
        ArrayList result = new ArrayList();
        if (c.moveToFirst()) {
            log(" getSingleTypeList() c size =" + c.getCount());
            c.moveToFirst();
            do {
                WriterEntry entry = new WriterEntry();
                // ID is read with getString, so a numeric id arrives as its decimal text, for
                // example "3".
                entry.id = c.getString(c.getColumnIndex(idColumn));
                entry.name = c.getString(c.getColumnIndex(raagNameColumn));
                result.add(entry);
            } while (c.moveToNext());
            c.close();

        }
        return result;

    }

    @Override
    String getTableName() {
        return tableName;
    }

    public ArrayList getRaags(String clouse) {
        // openOrCreateDatabase creates an empty file if none exists at the path, and the query
        // then finds no Raag table.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databasePath, null);
        String sql = "SELECT * from " + tableName;
        if (clouse != null) {
            sql += " where " + clouse;
        }
        // Rows are returned in ascending ID order. With a null clouse, every raag is returned.
        sql += " ORDER BY " + idColumn;

        log("sql" + sql);
        Cursor c = db.rawQuery(sql, null);
        ArrayList result = readList(c);
        c.close();
        db.close();

        return result;
    }
}
