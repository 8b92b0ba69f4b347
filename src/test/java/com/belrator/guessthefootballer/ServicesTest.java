/*
 * Checks the app's calls to outside services as a run of right answers builds up. These are the
 * score upload to the local server, the rewarded-video request seen in the log, and the user
 * lookups in UserManager.
 */
package com.belrator.guessthefootballer;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.Manager.UserManager;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServicesTest extends GameTestBase {

    @Test
    public void everyTenthAnswerSendsTheScore() throws Exception {
        // ann is the own user, so uploads go to her document.
        DBObject stored = storeUser("own", "ann", 0, true);

        answerRight(9);
        // Gives any stray upload time to arrive before checking that none was made.
        Thread.sleep(300);
        assertEquals(0, stored.get("Score"));
        answerRight(1);

        // Ten right answers at 50 each give 500; the score is part of the query, so the wait ends
        // only once the update has landed.
        DBObject user = awaitUsers(new BasicDBObject("Code", "own").append("Score", 500)).get(0);
        assertEquals(10, user.get("Question"));
        assertNotNull(user.get("LastUpdated"));
        // Read back through the app's own fetch, ann leads the list.
        List<User> board = UserManager.getAll();
        assertEquals("ann", board.get(0).getUserName());
        assertEquals(500, board.get(0).getScore());
    }

    @Test
    public void everySeventhAnswerAsksForARewardedVideo() {
        answerRight(6);
        assertTrue(adCalls().isEmpty());

        answerRight(1);

        // The seventh answer loads a rewarded video and then shows the splash over the quiz, in
        // that order.
        assertEquals(2, adCalls().size());
        assertEquals("loadAd REWARDED_VIDEO", adCalls().get(0));
        assertEquals("showSplash PlayerQuizActivity", adCalls().get(1));
    }

    private static List<String> adCalls() {
        List<String> calls = new ArrayList<>();
        // Only load and show calls are kept; other messages under the tag are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StartApp")) {
            if (item.msg.startsWith("loadAd") || item.msg.startsWith("showSplash")) {
                calls.add(item.msg);
            }
        }
        return calls;
    }

    @Test
    public void userIsFoundByName() {
        storeUser("a1", "ann", 10, false);
        storeUser("b2", "bob lee", 20, false);

        // The name is matched whole, including its space, and an unknown name gives null.
        assertEquals("b2", UserManager.getUserByUserName("bob lee").getCode());
        assertNull(UserManager.getUserByUserName("zed"));
    }
}
