/*
 * Reads Gurbani lines from the zentalin table, each joined with its Raag name and writer name, and
 * turns them into GurbaniLine objects. Every query method builds the same LEFT JOIN select, adds
 * its own filter and row cap, and passes the cursor to readEntries. readEntries runs the text
 * columns through fixGurmukhi and fixEnglish before storing them. query and randomPage also record
 * the uncapped match count in count, which getCount reads back, so that value belongs to whichever
 * of the two ran last.
 */
package app.zentalin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Pattern;

import model.GurbaniLine;

/**
 * Handles the zentalin table
 */
public class ZentalinDao extends BaseDao
{
	public static String TABLE_NAME = "zentalin";

	public static String COL_ID = "ID";
	public static String COL_SHABAD_ID = "SHABAD_ID";
	public static String COL_SOURCE_ID = "SOURCE_ID";
	public static String COL_ANG_ID = "ANG_ID";
	public static String COL_LINE_ID = "LINE_ID";
	// join id to the Writers table
	public static String COL_WRITER_ID = "WRITER_ID";
	// join id to the Raag table
	public static String COL_RAAG_ID = "RAAG_ID";

	public static String COL_GURMUKHI = "GURMUKHI";
	public static String COL_PRONUNCIATION_TIP = "PRONUNCIATION TIP/MEANINGS";
	public static String COL_FIRST_LETTERS = "firstLetters";
	// English SSK text
	public static String COL_ENGLISH_SSK = "ENGLISH_SSK";

	public static String COL_TRANSLITERATION = "TRANSLITERATION TEXT";
	/**
	 * Number of rows the last query or randomPage call matched before any LIMIT; the other query
	 * methods leave it untouched.
	 */
	private int count;

	public ZentalinDao(DatabaseHelper ref)
	{
		super(ref);
	}

	@Override
	String getTableName()
	{
		return TABLE_NAME;
	}

	/**
	 * Columns are looked up by name, so the joined RaagName and WriterName columns must be in the
	 * select. They come back null when the LEFT JOIN finds no match. An empty cursor gives an
	 * empty list.
	 */
	private ArrayList readEntries(Cursor c)
	{
		ArrayList entries = new ArrayList<>();

		if(c.moveToFirst())
		{
			c.moveToFirst();
			do {
				GurbaniLine gl = new GurbaniLine();
				gl.id = c.getLong(c.getColumnIndex(COL_ID));
				gl.shabadId = c.getInt(c.getColumnIndex(COL_SHABAD_ID));
				gl.sourceId = c.getString(c.getColumnIndex(COL_SOURCE_ID));
				gl.angId = c.getString(c.getColumnIndex(COL_ANG_ID));
				gl.lineId = c.getString(c.getColumnIndex(COL_LINE_ID));
				gl.writerId = c.getString(c.getColumnIndex(COL_WRITER_ID));
				gl.raagId = c.getString(c.getColumnIndex(COL_RAAG_ID));
				String gurmukhi = c.getString(c.getColumnIndex(COL_GURMUKHI));
				String trans = c.getString(c.getColumnIndex(COL_TRANSLITERATION));
				// A null transliteration leaves the field unset; otherwise each "??" pair becomes
				// "||", so "abc ??1??" becomes "abc ||1||".
				if(trans!=null) {
					trans = trans.replaceAll(Pattern.quote("??"), "||");
					gl.transliteration = trans;
				}
				String pro = c.getString(c.getColumnIndex(COL_PRONUNCIATION_TIP));
				String eng = c.getString(c.getColumnIndex(COL_ENGLISH_SSK));
				// fixEnglish and fixGurmukhi turn null into an empty string, so englishSsk,
				// gurmukhi and pronunciation are never null after this point.
				eng = fixEnglish(gl.id, eng);
				gl.englishSsk = eng;
				gl.raagName = c.getString(c.getColumnIndex(RaagDao.raagNameColumn));
				gl.writerName = c.getString(c.getColumnIndex(WriterDao.COL_WRITER_NAME));

				gurmukhi = fixGurmukhi(gl.id, gurmukhi);

				gl.gurmukhi = gurmukhi;
				pro = fixEnglish(gl.id, pro);
				gl.pronunciation = pro;

				log("gurmukhi:" + gl.gurmukhi+"--english--"+gl.englishSsk+"---ang id---"+gl.angId+"---line id--"+gl.lineId);
				entries.add(gl);

			}while(c.moveToNext());
			c.close();
		}
		return entries;
	}

    public int getCount() {

        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Runs the joined select twice: once without a cap to store the full match count, then with
     * LIMIT 100 to read rows. For example, 250 matches give count 250 and a list of 100. The
     * condition is raw SQL, and null means no filter.
     */
    public ArrayList query(String whereClause)
	{
        SQLiteDatabase db = null;
        db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databasePath, null);
		String query = "SELECT zentalin.* ,Raag.RaagName , Writers.WriterName from " + TABLE_NAME+" " +
				"LEFT JOIN " +RaagDao.tableName+" ON zentalin.RAAG_ID =Raag.ID  " +
				"LEFT JOIN " + WriterDao.TABLE_NAME + " ON zentalin.WRITER_ID = Writers.ID";
		if(whereClause != null)
		{
			query += " where " + whereClause ;
		}

        // total row count without the limit
        Cursor cc = db.rawQuery(query, null);
        setCount(cc.getCount());
        cc.close();

		query += " LIMIT 100";

		log(query);
        Log.d("ASYNC:QUERY--------:",query);
		Cursor c = db.rawQuery(query, null);
		ArrayList entries = readEntries(c);
		c.close();
        db.close();
		return entries;
	}
	/**
	 * Same select capped at 10 rows, run through the helper's readable database; count is not
	 * updated.
	 */
	public ArrayList queryLimited(String whereClause)
	{
        SQLiteDatabase db = helper.getReadableDatabase();
		String query = "SELECT zentalin.* ,Raag.RaagName , Writers.WriterName from " + TABLE_NAME+" " +
				"LEFT JOIN " +RaagDao.tableName+" ON zentalin.RAAG_ID =Raag.ID  " +
				"LEFT JOIN " + WriterDao.TABLE_NAME + " ON zentalin.WRITER_ID = Writers.ID";
		if(whereClause != null)
		{
			query += " where " + whereClause;
		}
		query += " LIMIT 10";

		log(query);
		Cursor c = db.rawQuery(query, null);
		ArrayList entries = readEntries(c);
		c.close();
        db.close();
		return entries;
	}
	/**
	 * whereClause supplies the operator and operand that follow zentalin.ID, such as "= 5" or "IN
	 * (1,2)"; limited adds a 15-row cap.
	 */
	public ArrayList queryByIds(String whereClause, boolean limited)
	{
		ArrayList entries = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		String query = "SELECT zentalin.* ,Raag.RaagName , Writers.WriterName from " + TABLE_NAME+" " +
				"LEFT JOIN " +RaagDao.tableName+" ON zentalin.RAAG_ID =Raag.ID  " +
				"LEFT JOIN " + WriterDao.TABLE_NAME + " ON zentalin.WRITER_ID = Writers.ID";

		String limit = "";
		if(limited)
		{
			limit = " LIMIT 15";
		}
			query += " where zentalin.ID " + whereClause + limit;
		Cursor c = db.rawQuery(query, null);
		log("Sql " +query );
		entries.addAll(readEntries(c));
		c.close();
		return entries;
	}
	/**
	 * Runs one query per array element, each element being the tail after zentalin.ID, with each
	 * query capped at 18 rows. Results are concatenated in array order, and an empty array returns
	 * an empty list.
	 */
	public ArrayList queryByIdList(String whereClause[])
	{
		ArrayList entries = new ArrayList<>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = null;
		for (String str: whereClause) {
			String query = "SELECT zentalin.* ,Raag.RaagName , Writers.WriterName from " + TABLE_NAME+" " +
					"LEFT JOIN " +RaagDao.tableName+" ON zentalin.RAAG_ID =Raag.ID  " +
					"LEFT JOIN " + WriterDao.TABLE_NAME + " ON zentalin.WRITER_ID = Writers.ID";

			query += " where zentalin.ID " + str + " LIMIT 18";
			c = db.rawQuery(query, null);
			log("Sql " +query );
			entries.addAll(readEntries(c));
			c.close();
		}

		if(c != null) {
			c.close();
		}
		return entries;
	}

    public ArrayList randomPage() {

	    Random rand = new Random();
	    // nextInt(823) yields 0 to 822, so the ang is 94 to 916 inclusive; a draw of 0 selects ang
	    // 94.
	    int angInt = rand.nextInt(823) + 94;
	    String angId = String.valueOf(angInt);

        SQLiteDatabase db = null;
        db = SQLiteDatabase.openOrCreateDatabase(DatabaseHelper.databasePath, null);
        String query = "SELECT zentalin.* ,Raag.RaagName , Writers.WriterName from " + TABLE_NAME + " " +
                "LEFT JOIN " +RaagDao.tableName + " ON zentalin.RAAG_ID =Raag.ID  " +
                "LEFT JOIN " + WriterDao.TABLE_NAME + " ON zentalin.WRITER_ID = Writers.ID";

        query += " WHERE zentalin.ANG_ID = " + angId;

        // total row count
        Cursor cc = db.rawQuery(query, null);
        setCount(cc.getCount());
        cc.close();

        log(query);
        Log.d("ASYNC:QUERY--------:",query);
        // All lines of the chosen ang are returned with no cap, so the count stored above equals
        // the list size.
        Cursor c = db.rawQuery(query, null);
        ArrayList entries = readEntries(c);
        c.close();
        db.close();
        return entries;
    }

	// quick transliteration fix for shree guru granth ॥
	public String fixGurmukhi(long id, String gurmukhi){
		// Applies a fixed series of replacements in order, each one working on the previous
		// output; null gives an empty string.
		if (gurmukhi == null)
			return "";
		gurmukhi = gurmukhi.replaceAll("\u00c3\u201a\u00c2\u00ae\u00c3\u0192\u00c2\u00bc", "R\u00fc");
		gurmukhi = gurmukhi.replaceAll("\u00cb\u2020\u00c3\u02dc", "\u02c6\u00d8");
		gurmukhi = gurmukhi.replaceAll("\u00c3\u0192\u00c2", "\u00cd");
		gurmukhi = gurmukhi.replaceAll("Ã§", "ç");
		gurmukhi = gurmukhi.replaceAll("Ã¼", "ü");
		// Removes every literal question mark from the text.
		gurmukhi = gurmukhi.replaceAll(Pattern.quote("?"), "");
		gurmukhi = gurmukhi.replaceAll("â€", "†");
		gurmukhi = gurmukhi.replaceAll("\u00cb\u0153", "\u02dc");
		gurmukhi = gurmukhi.replaceAll("\u00c5\\\u201c", "q");
		gurmukhi = gurmukhi.replaceAll("Ãš", "Ú");

		gurmukhi = gurmukhi.replaceAll("\u00c3\u017d", "\u00ce");
		gurmukhi = gurmukhi.replaceAll("\u0192\u00c2\u008d", "\u00c3\u008d");
		gurmukhi = gurmukhi.replaceAll("Â¼", "ü");

		// Plain replace, not a pattern: joins the exact sequence "jwih N" into "jwihN".
		gurmukhi = gurmukhi.replace("jwih N", "jwihN");
		gurmukhi = gurmukhi.replaceAll("Â", "");
		gurmukhi = gurmukhi.replaceAll("œ", "q");
		gurmukhi = gurmukhi.replaceAll("<>", "<>");

		gurmukhi = gurmukhi.replaceAll("\u00c3\u008d", "\u00cd");

		// Together with the next line, any "Ã‚" is first turned into "Â" and then dropped.
		gurmukhi = gurmukhi.replaceAll("Ã‚", "Â");
		gurmukhi =  gurmukhi.replaceAll("Â", "");
		gurmukhi =  gurmukhi.replaceAll("Ã", "Í");
		// Collapses each run of two consecutive backslashes into a single backslash.
		if(gurmukhi.contains("\\\\")){
			gurmukhi = gurmukhi.replace("\\\\","\\");
		}
		return gurmukhi;
	}

	// quick transliteration fix for English text ॥
	public String fixEnglish(long id, String text){
		// Uses the same ordered-replacement approach as fixGurmukhi over a slightly different set
		// of rules; null gives an empty string.
		if (text == null)
			return "";
		text = text.replaceAll("â€œ", "");
		text = text.replaceAll("\u00cb\u2020\u00c3\u02dc", "\u02c6\u00d8");
		text = text.replaceAll("â€™", "\"");
		// Strips all question marks, so a question in translation or pronunciation text loses its
		// punctuation.
		text = text.replaceAll(Pattern.quote("?"), "");
		text = text.replaceAll("Ã§", "ç");
		text = text.replaceAll("\u00e2\u20ac\u009d", "");
		text = text.replaceAll("â€˜", "\"");
		text = text.replaceAll("\u00cb\u0153", "\u02dc");
		text = text.replaceAll("Ã¼", "ü");
		text = text.replaceAll("Ãš", "Ú");

		text = text.replaceAll("\u00c5\u201c", "q");
		text = text.replaceAll("\u00c3\u017d", "\u00ce");
		text = text.replaceAll("\u0192\u00c2\u008d", "\u00c3\u008d");
		text = text.replaceAll("Â¼", "ü");
		text = text.replace("jwih N", "jwihN");
		text = text.replaceAll("Â", "");
		text = text.replaceAll("<>", "<>");
		text = text.replaceAll("\u00c3\u008d",  "\u00cd");
		text = text.replaceAll("Ã‚",  "Â");
		text = text.replaceAll("Â",  "");
		text = text.replaceAll("Ã",  "Í");
		// Logs every converted string, once per English or pronunciation column for each row read.
		Log.d("-=--= TAG",text);

		// Two consecutive backslashes become one, as in fixGurmukhi.
		if(text.contains("\\\\")){
			text = text.replace("\\\\","\\");

		}
		return text;
	}
}
