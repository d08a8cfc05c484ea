/*
 * Keeps GurbaniLine entries in the favorite table, keyed by the line's own id. save inserts a new
 * row, or, when that id is already present, changes only its is_favorite flag. getFavorites
 * returns the rows newest first by compare_date, which save sets only when it inserts. Every
 * method opens and closes its own database through the helper, so no connection stays open between
 * calls.
 */
package app.zentalin;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.GurbaniLine;

public class FavoriteTable extends BaseDao {
    public static String tableName = "favorite";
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
    public static String isFavoriteColumn = "is_favorite";
    public static String compareDateColumn = "compare_date";
    /**
     * ID is an INTEGER PRIMARY KEY, so the line's id becomes the SQLite row id. SHABAD_ID is the
     * only other numeric column.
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
            + isFavoriteColumn + " TEXT,"
            + dateColumn + " TEXT, "
            + compareDateColumn + " TEXT );";
    public static final String dropTableSql = "DELETE TABLE " + tableName;

    public FavoriteTable(DatabaseHelper helper) {
        super(helper);
    }

    /**
     * true gives "1" and false gives "0". A null Boolean throws NullPointerException when it is
     * unboxed.
     */
    private String toDbString(Boolean flag) {
        return "" + (flag ? 1 : 0);
    }

    /**
     * Returns a raw list of GurbaniLine, which is empty when the cursor has no rows. Columns are
     * looked up by name, so their order in the table does not matter, and compare_date is not read
     * back.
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
                // Only a stored value of 1 gives true. A stored 0, or any other value, gives
                // false.
                entry.isFavorite = c.getInt(c.getColumnIndex(isFavoriteColumn)) == 1;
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
        // A Boolean is bound as 1 or 0, the same values that toDbString writes in updateFavorite.
        values.put(isFavoriteColumn, line.isFavorite);
        // The current time in milliseconds is the ordering key. An update leaves it unchanged, so
        // marking a favorite again keeps its original place in the list.
        values.put(compareDateColumn, System.currentTimeMillis());

        // The id is quoted, so the clause becomes ID='42' for id 42. exists opens and closes its
        // own database before insert opens another.
        if (!exists(idColumn + "='" + line.id + "'")) {
            insert(values);
        } else {
            // For an existing row only is_favorite is written. Any changed text, date or names in
            // line are dropped.
            updateFavorite(line.id, line.isFavorite);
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
     * clouse is appended as raw SQL after "where". A null clouse returns all rows, and
     * "SHABAD_ID=5" returns only those rows, in both cases newest first.
     */
    public ArrayList getFavorites(String clouse) {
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
     * Returns true when at least one row matches the clause. With a null clouse it is true
     * whenever the table has any rows.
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

    public void updateFavorite(long id, Boolean isFavorite) {
        ContentValues values = new ContentValues();
        values.put(isFavoriteColumn, toDbString(isFavorite));
        // updateById filters on "id =" in lower case. SQLite column names ignore case, so this
        // still matches the ID column.
        updateById(values, id);
    }
}
