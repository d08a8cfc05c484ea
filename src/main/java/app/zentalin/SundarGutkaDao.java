/*
 * Reads rows of the SundarGutka table into GutkaEntry objects. query builds a SELECT with an
 * optional condition and opens the database file at DatabaseHelper.databasePath itself. It then
 * hands the cursor to readEntries, which copies each row's id, names and link by column name.
 */
package app.zentalin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.GutkaEntry;

public class SundarGutkaDao extends BaseDao
{
	public static String TABLE_NAME = "SundarGutka";

	public static String COL_PAATH_NAME = "PaathName";
	public static String COL_ENGLISH_NAME = "EnglishName";
	public static String COL_ID = "id";
	public static String COL_YOUTUBE_LINK = "youTubeLink";
	public static String CREATE_TABLE_SQL =
		    "CREATE TABLE " + TABLE_NAME + "( " +
                    COL_ID + " INTEGER PRIMARY KEY, " +
                    COL_PAATH_NAME + " TEXT );";

    public SundarGutkaDao(DatabaseHelper dh)
    {
        super(dh);
    }

    @Override
    String getTableName()
    {
        return TABLE_NAME;
    }

    /**
     * Returns an empty list when the cursor has no rows. Otherwise it walks every row from the
     * first, builds one GutkaEntry per row in cursor order, and closes the cursor when done.
     */
    private ArrayList readEntries(Cursor c)
    {
        ArrayList entries = new ArrayList<>();

        if(c.moveToFirst())
        {
            log(" getSingleTypeList() c size =" + c.getCount());
            c.moveToFirst();
            do {
                GutkaEntry e = new GutkaEntry();
                e.id = c.getInt(c.getColumnIndex(COL_ID));
                e.paathName = c.getString(c.getColumnIndex(COL_PAATH_NAME));
                e.englishName = c.getString(c.getColumnIndex(COL_ENGLISH_NAME));
                e.youTubeLink = c.getString(c.getColumnIndex(COL_YOUTUBE_LINK));
                entries.add(e);

            }while(c.moveToNext());
            c.close();
        }

        return entries;
    }



    /**
     * The condition is appended as raw SQL, and null means all rows; for example "id = 3" yields
     * SELECT * from SundarGutka where id = 3 ORDER BY id.
     */
    public ArrayList query(String whereClause)
    {
        SQLiteDatabase db = null;
        db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databasePath, null);
        String query = "SELECT * from " + TABLE_NAME;
        if(whereClause != null)
        {
            query += " where " + whereClause ;
        }
        query += " ORDER BY " +  COL_ID;

        log("sql" + query);
        Cursor c = db.rawQuery(query, null);
        ArrayList entries = readEntries(c);
        c.close();
        db.close();
        return entries;
    }

}
