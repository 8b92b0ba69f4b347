/*
 * Reads and updates the Player table in a SQLite database reached through DBHelper. open() has
 * DBHelper create the database, opens and closes the helper, and then keeps a readable handle in
 * mDatabase. Every query method checks mDatabase first and calls open() itself when it is missing
 * or closed, so callers need not open it beforehand. Rows are mapped to Player objects by
 * getPlayerInfo. The Question column links a player to the quiz counter, and the IsUsed column
 * controls which players can appear as sub-options.
 */
package com.belrator.guessthefootballer.Manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belrator.guessthefootballer.Entity.Player;
import com.belrator.guessthefootballer.Sqlite.DBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerManager {

    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDatabase;

    private DBHelper mDbHelper;

    public PlayerManager(Context context) {

        this.mContext = context;
        mDbHelper = new DBHelper(mContext);
    }

    /**
     * An IOException from the helper is logged and turned into an unchecked Error, so callers of
     * open() cannot catch it as an exception.
     */
    public PlayerManager createDatabase() throws SQLException {
        try {

            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    public PlayerManager open() throws SQLException {
        try {

            this.createDatabase();
            mDbHelper.openDataBase();
            mDbHelper.close();
            // This readable handle is the one every later query and update in this class runs on.
            mDatabase = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }

        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    public List<Player> getListPlayers() {
        // Same lazy open used in each query method: a null or closed handle triggers open().
        if (mDatabase == null || mDatabase.isOpen() == false) {
            this.open();
        }

        // The handle is taken from the helper again even when it was already open.
        mDatabase = mDbHelper.getReadableDatabase();

        String query = "SELECT * FROM Player";
        Cursor cursor = mDatabase.rawQuery(query, null);
        List<Player> list = new ArrayList<Player>();
        // An empty table skips the loop and yields an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                Player player = getPlayerInfo(cursor);

                list.add(player);
            } while (cursor.moveToNext());
        }

        return list;
    }

    private Player getPlayerInfo(Cursor cursor) {
        Player player = new Player();
        // Columns are found by name, so the column order of SELECT * does not matter.
        player.Id = cursor.getString(cursor.getColumnIndex("ID"));
        player.Number = cursor.getString(cursor.getColumnIndex("Number"));
        player.Name = cursor.getString(cursor.getColumnIndex("Name"));
        player.Nationality = cursor.getString(cursor.getColumnIndex("Nationality"));
        player.DoB = cursor.getString(cursor.getColumnIndex("DoB"));
        player.Club = cursor.getString(cursor.getColumnIndex("Club"));
        player.Competition = cursor.getString(cursor.getColumnIndex("Competition"));
        player.Position = cursor.getString(cursor.getColumnIndex("Position"));
        player.Height = cursor.getString(cursor.getColumnIndex("Height"));
        player.Image = cursor.getString(cursor.getColumnIndex("Image"));
        return player;
    }

    public Player getPlayerById(String Id) {

        // Stays null when no row has this ID.
        Player player = null;
        if (mDatabase == null || mDatabase.isOpen() == false) {
            this.open();
        }

        String query = "SELECT * FROM Player WHERE ID=?";
        Cursor cursor = mDatabase.rawQuery(query, new String[]{String.valueOf(Id)});
        if (cursor.moveToFirst()) {
            player = getPlayerInfo(cursor);
        }

        return player;
    }

    public Player getPlayerByQuestion(Integer question) {

        Player player = null;
        if (mDatabase == null || mDatabase.isOpen() == false) {
            this.open();
        }

        // The question number is written into the SQL text. With question 5 the query reads
        // "...WHERE Question=5", and only the first matching row is mapped.
        String query = "SELECT * FROM Player WHERE Question=" + question;
        Cursor cursor = mDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            player = getPlayerInfo(cursor);
        }
        cursor.close();

        return player;
    }

    public List<Player> getPlayersDifferentPlayerId(Player player, Integer limit) {

        if (mDatabase == null || mDatabase.isOpen() == false) {
            this.open();
        }

        // A distractor must be unused (IsUsed equal to the text 'False') and differ from the
        // answer in ID, DoB, Nationality, Club and Height. That way no option shares one of those
        // facts with the correct player. The random order gives a different set on each call.
        String query = "SELECT * FROM Player WHERE IsUsed is 'False' and ID <>?";
        query += " and DoB <>?";
        query += " and Nationality <>?";
        query += " and Club <>?";
        query += " and Height <>?";
        // The limit is appended as a number; with limit 3 the query ends in "LIMIT 3".
        query += " Order BY RANDOM () LIMIT " + limit;

        String[] args = new String[]{
                String.valueOf(player.Id),
                String.valueOf(player.DoB),
                String.valueOf(player.Nationality),
                String.valueOf(player.Club),
                String.valueOf(player.Height)
        };

        Cursor cursor = mDatabase.rawQuery(query, args);
        List<Player> list = new ArrayList<Player>();
        if (cursor.moveToFirst()) {
            do {
                Player subPlayer = getPlayerInfo(cursor);

                list.add(subPlayer);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return list;
    }

    /**
     * Sets IsUsed on the row with this ID; getPlayersDifferentPlayerId only picks rows whose
     * IsUsed is 'False'.
     */
    public void updateUsedState(String playerId) {
        if (mDatabase == null || mDatabase.isOpen() == false) {
            this.open();
        }

        ContentValues cv = new ContentValues();
        cv.put("IsUsed", true);
        String where = "ID=?";
        mDatabase.update("Player", cv, where, new String[]{String.valueOf(playerId)});

    }

    /**
     * Writes the Question number that getPlayerByQuestion later looks up for this player.
     */
    public void updateQuestion(String playerId, Integer question) {
        if (mDatabase == null || mDatabase.isOpen() == false) {
            this.open();
        }

        ContentValues cv = new ContentValues();
        cv.put("Question", question);
        String where = "ID=?";
        mDatabase.update("Player", cv, where, new String[]{String.valueOf(playerId)});

    }
}
