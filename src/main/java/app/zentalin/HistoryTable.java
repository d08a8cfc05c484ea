/*
 * Records viewed GurbaniLine entries in the history table, with one row per line id. The first
 * save inserts the full row. A repeat save rewrites only Date and compare_date, which moves that
 * line to the top of getHistory's newest-first list. The table has no favorite flag, and each
 * method opens and closes its own database through the helper.
 */
package app.zentalin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.GurbaniLine;

public class HistoryTable extends BaseDao {
    public static String tableName = "history";
    public static String idColumn = "ID";
    public static String shabadIdColumn = "SHABAD_ID";
    public static String angIdColumn = "ANG_ID";
    public static String writerIdColumn = "WRITER_ID";
    public static String raagIdColumn = "RAAG_ID";
    public static String raagNameColumn = "RAAG_NAME";
    public static String writerNameColumn = "WRITER_NAME";
    public static String gurmukhiColumn = "GURMUKHI";
    public static String englishSskColumn = "ENGLISH_SSK";
    public static String transliterationColumn = "TRANSLITERATION";
    public static String dateColumn = "Date";
    public static String compareDateColumn = "compare_date";
    /**
     * Same layout as the favorite table, but without the is_favorite column.
     */
    public static String createTableSql = "CREATE TABLE " + tableName + "( "
            + idColumn + " INTEGER PRIMARY KEY, " + shabadIdColumn + " INTEGER, "
            + angIdColumn + " TEXT, "
            + writerIdColumn + " TEXT,"
            + writerNameColumn + " TEXT,"
            + raagIdColumn + " TEXT,"
            + raagNameColumn + " TEXT,"
            + gurmukhiColumn + " TEXT,"
            + englishSskColumn + " TEXT,"
            + transliterationColumn + " TEXT,"
            + dateColumn + " TEXT, "
            + compareDateColumn + " TEXT );";
    public static final String dropTableSql = "DELETE TABLE " + tableName;

    public HistoryTable(DatabaseHelper helper) {
        super(helper);
    }

    /**
     * Builds one GurbaniLine per row and returns an empty list when the cursor has no rows.
     * compare_date is not read back, so the order comes only from the query.
     */
    private ArrayList readList(Cursor c) {
        ArrayList result = new ArrayList();
        if (c.moveToFirst()) {
            c.moveToFirst();
            do {
                GurbaniLine entry = new GurbaniLine();
                entry.id = c.getLong(c.getColumnIndex(idColumn));
                entry.shabadId = c.getInt(c.getColumnIndex(shabadIdColumn));
                entry.angId = c.getString(c.getColumnIndex(angIdColumn));
                entry.writerId = c.getString(c.getColumnIndex(writerIdColumn));
                entry.raagId = c.getString(c.getColumnIndex(raagIdColumn));
                entry.gurmukhi = c.getString(c.getColumnIndex(gurmukhiColumn));
                entry.transliteration = c.getString(c.getColumnIndex(transliterationColumn));
                entry.englishSsk = c.getString(c.getColumnIndex(englishSskColumn));
                entry.raagName = c.getString(c.getColumnIndex(raagNameColumn));
                entry.writerName = c.getString(c.getColumnIndex(writerNameColumn));
                entry.date = c.getString(c.getColumnIndex(dateColumn));
                result.add(entry);
            } while (c.moveToNext());
        }
        return result;

    }

    public void save(GurbaniLine line) {
        ContentValues values = new ContentValues();
        values.put(idColumn, line.id);
        values.put(shabadIdColumn, line.shabadId);
        values.put(angIdColumn, line.angId);
        values.put(writerIdColumn, line.writerId);
        values.put(writerNameColumn, line.writerName);
        values.put(raagIdColumn, line.raagId);
        values.put(raagNameColumn, line.raagName);
        values.put(gurmukhiColumn, line.gurmukhi);
        values.put(englishSskColumn, line.englishSsk);
        values.put(transliterationColumn, line.transliteration);
        values.put(dateColumn, line.date);
        // On insert the timestamp is stored as a long. On update, in the else branch, the time is
        // passed as a decimal string instead.
        values.put(compareDateColumn, System.currentTimeMillis());

        // Saving id 42 twice shows both paths. The first call inserts the row with compare_date
        // t1. The second call finds ID='42' and sets compare_date to a later t2, so the row now
        // sorts first.
        if (!exists(idColumn + "='" + line.id + "'")) {
            insert(values);
        } else {
            // Only the date and ordering key are refreshed, and the stored text and names stay as
            // they were first saved.
            updateHistory(line.id, line.date, "" + System.currentTimeMillis());
        }
    }

    @Override
    String getTableName() {
        return tableName;
    }

    public void deleteAll() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete(tableName, null, null);
        db.close();
    }

    /**
     * clouse is raw SQL placed after "where". With null, every row is returned, ordered by
     * compare_date from newest to oldest.
     */
    public ArrayList getHistory(String clouse) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "SELECT * from " + tableName;
        if (clouse != null) {
            sql += " where " + clouse;
        }
        sql += " ORDER BY " + compareDateColumn + " DESC";

        Cursor c = db.rawQuery(sql, null);
        ArrayList result = readList(c);
        c.close();
        db.close();

        return result;
    }

    /**
     * Returns true when at least one row matches. With a null clouse it is true whenever the table
     * has any rows.
     */
    public boolean exists(String clouse) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "select * from " + tableName;
        if (clouse != null) {
            sql += "  where " + clouse;
        }

        Cursor c = db.rawQuery(sql, null);
        boolean result = c.getCount() > 0;
        c.close();
        db.close();
        return result;
    }

    /**
     * Writes only Date and compare_date. If no row has that id, the update changes nothing and
     * reports no error.
     */
    public void updateHistory(long id, String date, String compareDate) {
        ContentValues values = new ContentValues();
        values.put(dateColumn, date);
        values.put(compareDateColumn, compareDate);
        updateById(values, id);
    }
}
