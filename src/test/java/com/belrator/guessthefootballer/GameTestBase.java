/*
 * Shared harness for the app's Robolectric tests. Before each test a fresh local server stands in
 * for the remote user store and the app's base URL is pointed at it; after the test the server is
 * stopped. The helpers seed users, wait for the app's background requests, follow started
 * activities, and read texts and dialog messages. They also play quiz rounds by tapping the option
 * tagged as right, so subclasses can drive whole flows in a few lines.
 */
package com.belrator.guessthefootballer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrator.guessthefootballer.Manager.DataProvider;
import com.belrator.guessthefootballer.Util.GlobalUtil;
import com.belrator.guessthefootballer.Util.ParametersUtil;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongolab.MongoLabServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app against its own MongoLab replacement on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected MongoLabServer server;

    @Before
    public void startServer() throws Exception {
        server = new MongoLabServer();
        server.start();
        // Set before any activity is built, so every request in the test goes to this server.
        GlobalUtil.MONGOLAB_URL = server.getDatabasesUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns a new provider over the test application on each call; values stored through it are
     * the ones the app reads.
     */
    protected DataProvider preferences() {
        return new DataProvider(RuntimeEnvironment.getApplication());
    }

    /** Stores a user on the service; with own, the app keeps its code as a registered user would. */
    protected DBObject storeUser(String code, String name, int score, boolean own) {
        // Question is score / 10 with integer division, so a score of 40 stores question 4 and a
        // score of 120 stores 12.
        DBObject user = new BasicDBObject("Code", code).append("UserName", name)
                .append("Nationality", "unknown").append("Score", score).append("Question", score / 10);
        server.insert("User", user);
        if (own) {
            preferences().setStringPreferenceValue(ParametersUtil.USER_CODE, code);
        }
        return user;
    }

    /** Waits, at most five seconds, for the app's background request to reach the service. */
    protected List<DBObject> awaitUsers(DBObject query) throws InterruptedException {
        // 50 tries with a 100 ms sleep make the five seconds, and the loop stops at the first
        // match; if nothing matched, the returned list is empty.
        for (int i = 0; i < 50 && server.find("User", query).isEmpty(); i++) {
            Thread.sleep(100);
        }
        return server.find("User", query);
    }

    /** Starts the activity that the given one asked for, as the system would. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the most recent start request recorded for the activity; Robolectric removes it
        // from the queue, so each start is followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};

    /**
     * The quiz tags its right option with MAIN_OPTION_TAG; the buttons are checked in OPTIONS
     * order and the first match wins.
     */
    protected static Button rightOption(PlayerQuizActivity quiz) {
        for (int id : OPTIONS) {
            Button option = quiz.findViewById(id);
            if (GlobalUtil.MAIN_OPTION_TAG.equals(option.getTag())) {
                return option;
            }
        }
        throw new AssertionError("no option is the right one");
    }

    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard message view of the most recent dialog, such as the points message
        // shown after an answer.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected PlayerQuizActivity play() {
        // Each call builds a new quiz activity, which carries on from the progress the app has
        // stored.
        return Robolectric.buildActivity(PlayerQuizActivity.class).setup().get();
    }

    /** Plays the given number of questions, each answered right with no extra hint. */
    protected void answerRight(int questions) {
        for (int i = 0; i < questions; i++) {
            // No hint button is pressed, so each answer earns the full points, and the result
            // dialog is left open.
            rightOption(play()).performClick();
        }
    }
}
