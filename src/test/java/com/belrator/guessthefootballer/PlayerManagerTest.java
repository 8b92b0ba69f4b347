/*
 * Exercises the player queries against the SQLite file shipped in the assets, with no server
 * involved. The first test reads players by id and by question, draws wrong options, and then
 * marks players used or moves them to another question. The second test edits rows directly to
 * check which players are kept out of the wrong options.
 */
package com.belrator.guessthefootballer;

import android.database.sqlite.SQLiteDatabase;

import com.belrator.guessthefootballer.Entity.Player;
import com.belrator.guessthefootballer.Manager.PlayerManager;
import com.belrator.guessthefootballer.Util.GlobalUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PlayerManagerTest {

    private final PlayerManager players = new PlayerManager(RuntimeEnvironment.getApplication());

    @Test
    public void shippedDatabaseServesThePlayerCalls() {
        // There are 16 players, one per question, so question 17 has no player.
        assertEquals(16, players.getListPlayers().size());
        assertEquals("Cristiano Ronaldo", players.getPlayerById("2").Name);
        Player messi = players.getPlayerByQuestion(1);
        assertEquals("Lionel Messi", messi.Name);
        assertEquals("FC Barcelona", messi.Club);
        assertNull(players.getPlayerByQuestion(17));

        // Asking for 3 gives exactly 3, none of them the right player, and all tagged as wrong
        // options.
        List<Player> options = players.getPlayersDifferentPlayerId(messi, 3);
        assertEquals(3, options.size());
        for (Player option : options) {
            assertNotEquals(messi.Id, option.Id);
            assertEquals(GlobalUtil.SUB_OPTION_TAG, option.Tag);
        }

        players.updateUsedState("2");
        players.updateQuestion("16", 40);
        // updateQuestion moves player 16 to question 40, where it is then found.
        assertEquals("Javier Hernández", players.getPlayerByQuestion(40).Name);
        // 16 players minus Messi and the used player 2 leaves 14, even though 16 were asked for.
        assertEquals(14, players.getPlayersDifferentPlayerId(messi, 16).size());
    }

    @Test
    public void otherOptionsDifferInEveryComparedField() {
        Player messi = players.getPlayerByQuestion(1);
        SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(GlobalUtil.DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Each of players 2 to 5 gets one of Messi's four compared fields: date of birth,
        // nationality, club or height.
        String[][] shared = {{"2", "DoB"}, {"3", "Nationality"}, {"4", "Club"}, {"5", "Height"}};
        for (String[] row : shared) {
            database.execSQL("UPDATE Player SET " + row[1] + " = (SELECT " + row[1] + " FROM Player WHERE ID = 1) WHERE ID = ?",
                    new Object[]{row[0]});
        }
        database.close();

        List<Player> options = players.getPlayersDifferentPlayerId(messi, 16);

        // 16 players minus Messi and the four sharing a field leaves 11, so sharing any one field
        // is enough to be left out.
        assertEquals(11, options.size());
        for (Player option : options) {
            assertFalse(Arrays.asList("1", "2", "3", "4", "5").contains(option.Id));
        }
    }
}
