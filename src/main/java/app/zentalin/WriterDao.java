/*
 * Loads the Writers table as WriterEntry objects: query composes the SQL and readEntries maps each
 * row, the same way SundarGutkaDao does for its table.
 */
package app.zentalin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import model.WriterEntry;

public class WriterDao extends BaseDao
{
	public static String TABLE_NAME = "Writers";

	public static String COL_WRITER_NAME = "WriterName";
	public static String COL_ID = "ID";
	public static String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + "( " +
			COL_ID + " INTEGER PRIMARY KEY, " +
			COL_WRITER_NAME + " TEXT );";

	public WriterDao(DatabaseHelper dh)
	{
		super(dh);
	}

	@Override
	String getTableName()
	{
		return TABLE_NAME;
	}

	/**
	 * The ID column is read as a string, not a number, so WriterEntry.id holds its text form; an
	 * empty cursor gives an empty list.
	 */
	private ArrayList readEntries(Cursor c)
	{
		ArrayList entries = new ArrayList<>();

		if(c.moveToFirst())
		{
			log(" getSingleTypeList() c size =" + c.getCount());
			c.moveToFirst();
			do {
				WriterEntry e = new WriterEntry();
				e.id = c.getString(c.getColumnIndex(COL_ID));
				e.name = c.getString(c.getColumnIndex(COL_WRITER_NAME));
				entries.add(e);
			}while(c.moveToNext());
			c.close();
		}

		return entries;
	}

	/**
	 * Passing null returns every writer ordered by ID; any other value is inserted verbatim after
	 * " where ".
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
