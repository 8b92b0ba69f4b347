/*
 * Checks the home screen's two routes and the high-score board built from users seeded on the
 * local server. The board is reached the way a player reaches it: tap the button on home, then
 * start the activity home asked for. That way the fetch and sort in showHighScores are part of
 * every board test.
 */
package com.belrator.guessthefootballer;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class HighScoresTest extends GameTestBase {

    private HighScoresActivity openBoard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fetch and sort run inside the click, so the board's start request is already queued
        // when next() reads it.
        home.findViewById(R.id.btnHighScores).performClick();
        return next(home, HighScoresActivity.class);
    }

    @Test
    public void playOnHomeOpensTheQuiz() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btnPlay).performClick();

        // With no stored progress, the quiz opens on its first question.
        assertEquals("Question 1", text(next(home, PlayerQuizActivity.class), R.id.tvwQuestion));
    }

    @Test
    public void boardRanksUsersWithAScoreHighestFirst() {
        // The three users score 40, 0 and 120, and ann is the app's own user.
        storeUser("own", "ann", 40, true);
        storeUser("new", "bob", 0, false);
        // The nationality is changed to a value that shows no flag, which is checked below.
        storeUser("top", "cid", 120, false).put("Nationality", "zz");

        HighScoresActivity board = openBoard();

        // The sorted order is 120, 40, 0, so the own user at 40 ranks 2.
        assertEquals("Your rank. 2 | Score. 40", text(board, R.id.tvwYourRank));
        ListView list = board.findViewById(R.id.listHighScores);
        // Only the two users with a score above 0 are listed; bob, at 0, is left out.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("1", text(first, R.id.tvwRank));
        assertEquals("cid", text(first, R.id.tvwName));
        // Question 12 comes from storeUser's 120 / 10.
        assertEquals("12", text(first, R.id.tvwQuestion));
        assertEquals("120", text(first, R.id.tvwScore));
        assertNull(((ImageView) first.findViewById(R.id.imageFlag)).getDrawable());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("2", text(second, R.id.tvwRank));
        assertEquals("ann", text(second, R.id.tvwName));
        assertNotNull(((ImageView) second.findViewById(R.id.imageFlag)).getDrawable());
    }

    @Test
    public void boardWithNoScoresHasNoRank() {
        storeUser("own", "ann", 0, true);

        HighScoresActivity board = openBoard();

        // An own score of 0 gives rank 0 and an empty list.
        assertEquals("Your rank. 0 | Score. 0", text(board, R.id.tvwYourRank));
        assertEquals(0, ((ListView) board.findViewById(R.id.listHighScores)).getAdapter().getCount());
    }
}
