/*
 * Makes a prebuilt SQLite file usable by the app. createDataBase copies it byte for byte from the
 * assets into the app's database directory on first use, and openDataBase then opens that copy
 * read-write and keeps the handle for close. The create and upgrade hooks do nothing, so all
 * schema and rows come from the asset. createDataBase has to run before openDataBase, since
 * opening a path that does not exist yet fails.
 */
package com.belrator.guessthefootballer.Sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belrator.guessthefootballer.Util.GlobalUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the player database that ships in the assets. It is copied to the app's database path
 * once, and used from there.
 */
public class DBHelper extends SQLiteOpenHelper {

    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public DBHelper(Context context) {
        super(context, GlobalUtil.DATABASE_NAME, null, GlobalUtil.DATABASE_VERSION);
        mContext = context;
    }

    /**
     * Copies the database from the assets unless the copy is there already.
     */
    public void createDataBase() throws IOException {
        File file = mContext.getDatabasePath(GlobalUtil.DATABASE_NAME);
        // An existing file is kept as it is, so rows changed on the device survive later calls.
        if (file.exists()) {
            return;
        }

        // The databases directory may not exist on a fresh install, and without it the
        // FileOutputStream below would fail.
        file.getParentFile().mkdirs();
        InputStream input = mContext.getAssets().open(GlobalUtil.DATABASE_NAME);
        OutputStream output = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; each chunk is at most
            // 8192 bytes.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
        } finally {
            // Both streams are closed even when reading or writing throws, and the exception still
            // reaches the caller.
            output.close();
            input.close();
        }
    }

    public void openDataBase() throws SQLException {
        String path = mContext.getDatabasePath(GlobalUtil.DATABASE_NAME).getPath();
        mDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // The handle is null until openDataBase has run.
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    /**
     * The tables come with the copied file, which is at DATABASE_VERSION already.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
