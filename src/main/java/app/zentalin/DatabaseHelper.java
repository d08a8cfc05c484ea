/*
 * Ships a prebuilt SQLite database in the app's assets and copies it over the app's database file.
 * The tables come from that copy, since onCreate and onUpgrade are empty. prepareDatabase copies
 * only when no database opens at databasePath, while updateDatabase always copies. The constructor
 * rewrites the static databasePath, which RaagDao reads directly, so a helper must be built before
 * that path is used. openDatabase keeps its own handle, and close releases it along with the
 * helper's.
 */
package app.zentalin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String databaseDirectory = getDatabaseDirectory();
    public static String databaseName = "zentalin-latest.sqlite";

    /**
     * Both parts are joined with an extra slash, giving a double slash that the file system
     * accepts. The constructor replaces it with the path the context gives, where the
     * helper copies the asset.
     */
    public static String databasePath = databaseDirectory + "/" + databaseName;
    private SQLiteDatabase database;

    private Context context;

    public DatabaseHelper(Context context) {
        // Version 2 is passed, but the empty callbacks leave the schema as the copied file has it.
        super(context, databaseName, null, 2);
        this.context = context;
        // This overwrites the static path shared by every instance and by RaagDao.
        databasePath = context.getDatabasePath(databaseName).getPath();
    }


    public static String getDatabaseDirectory() {
        return "/data/data/com.zentalin.unlimited/databases/";
    }

    private boolean databaseExists() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = databasePath;
            // The default open flag is read-write without create, so a missing file throws
            // SQLiteException. That exception is caught above and the database counts as absent.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    // Copies the bundled database from the assets over the app's database file.
    private void copyDatabase() throws IOException {
        InputStream assetsDB = context.getAssets().open(databaseName);
        if (assetsDB != null) {
            assetsDB.available();
            // Opening through the helper creates the file and its directory if needed, and gives
            // the target path. It is closed again before the file is overwritten.
            SQLiteDatabase db = this.getReadableDatabase();
            String outputFileName = db.getPath();
            db.close();
            OutputStream dbOut = new FileOutputStream(outputFileName);
            // The asset is copied in 1024-byte chunks until read returns -1. For example, a
            // 3000-byte asset is written as 1024, 1024 and then 952 bytes.
            byte[] buffer = new byte[1024];
            int length;
            while ((length = assetsDB.read(buffer)) != -1) {
                dbOut.write(buffer, 0, length);
            }
            dbOut.close();
            assetsDB.close();
        }
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void prepareDatabase() {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // The helper creates the database file before the copy fills it.
            this.getReadableDatabase();
            try {
                this.copyDatabase();
            } catch (IOException e) {
                // The IOException is rethrown as an Error, which is not an Exception, so catch
                // (Exception) blocks in callers will not stop it.
                throw new Error("Error copying database");
            }
        }
    }

    public void openDatabase() {
        String myPath = databasePath;
        // The handle is stored so that close() releases it. This throws if the file is missing, so
        // prepareDatabase has to run first.
        database = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

    public void updateDatabase() {
        // The copy runs whether or not a database already exists. It replaces the whole file,
        // including any favorite or history rows written to it through this helper.
        this.getReadableDatabase();
        try {
            this.copyDatabase();
        } catch (IOException e) {
            throw new Error("Error copying database (for update)");
        }
    }
}
