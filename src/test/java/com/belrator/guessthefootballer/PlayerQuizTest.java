/*
 * Drives single quiz screens against a fresh server. The tests answer right and wrong, ask for
 * extra hints, let the countdown run out, leave with the back key and play until the players run
 * out. Time is moved by idling the main looper for a given duration, so the countdown and its hint
 * reveals run without real waiting. Points and progress are read from the screen, the result
 * dialog and the stored preferences.
 */
package com.belrator.guessthefootballer;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.belrator.guessthefootballer.Util.ParametersUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerQuizTest extends GameTestBase {

    /**
     * These are the three hint groups hidden at start; the first hint is shown from the outset.
     */
    private static final int[] GROUPS = {R.id.groupSuggestion2, R.id.groupSuggestion3, R.id.groupSuggestion4};

    private static int backgroundOf(View view) {
        // Returns the drawable resource the view's background was created from, so it can be
        // compared with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static void pressDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Idling runs what the click posted, such as finishing the quiz and starting the next one.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> optionNames(PlayerQuizActivity quiz) {
        Set<String> names = new HashSet<>();
        for (int id : OPTIONS) {
            // Names go into a set, so a size of four means four distinct options.
            names.add(text(quiz, id));
        }
        return names;
    }

    private static void waitSeconds(int seconds) {
        // Advances the main looper's clock, firing any countdown ticks due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void questionAnsweredRightScoresAndGoesOn() {
        PlayerQuizActivity quiz = play();

        assertEquals("Question 1", text(quiz, R.id.tvwQuestion));
        assertEquals("Score 0", text(quiz, R.id.tvwScore));
        assertEquals("Nationality : Argentina", text(quiz, R.id.suggestion1));
        assertEquals("Position : Forward", text(quiz, R.id.suggestion2));
        assertEquals("Number : 10", text(quiz, R.id.suggestion3));
        assertEquals("Club : FC Barcelona", text(quiz, R.id.suggestion4));
        assertEquals(4, optionNames(quiz).size());
        Button right = rightOption(quiz);
        assertEquals("Lionel Messi", right.getText().toString());
        waitSeconds(1);
        // One second after start the timer reads 9, so the countdown starts at 10.
        assertEquals("9", text(quiz, R.id.tvwTimer));

        right.performClick();

        // No hint was asked for, so the right answer is worth 50.
        assertEquals("Score 50", text(quiz, R.id.tvwScore));
        assertEquals(R.drawable.option_right_background, backgroundOf(right));
        assertTrue(latestDialogMessage().startsWith("You get 50 points."));
        pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button ends this quiz and starts the next question, carrying the score
        // over.
        assertTrue(quiz.isFinishing());
        PlayerQuizActivity second = next(quiz, PlayerQuizActivity.class);
        assertEquals("Question 2", text(second, R.id.tvwQuestion));
        assertEquals("Score 50", text(second, R.id.tvwScore));
        assertEquals("Cristiano Ronaldo", rightOption(second).getText().toString());
        // Question 2 leads with a different first hint, the club.
        assertEquals("Club : Real Madrid", text(second, R.id.suggestion1));
    }

    @Test
    public void eachExtraHintLowersThePoints() {
        // These are the points for 1, 2 and 3 extra hints: the first hint costs 20 and each
        // further one costs 10.
        int[] points = {30, 20, 10};
        for (int extra = 1; extra <= 3; extra++) {
            PlayerQuizActivity quiz = play();
            for (int i = 0; i < extra; i++) {
                quiz.findViewById(R.id.btnMoreSuggestion).performClick();
            }
            for (int group = 0; group < GROUPS.length; group++) {
                // After n clicks the first n groups are shown and the rest stay gone.
                assertEquals(group < extra ? View.VISIBLE : View.GONE, quiz.findViewById(GROUPS[group]).getVisibility());
            }
            // The hint button disappears once all three groups are out.
            assertEquals(extra == 3 ? View.GONE : View.VISIBLE, quiz.findViewById(R.id.btnMoreSuggestion).getVisibility());

            rightOption(quiz).performClick();

            assertTrue(latestDialogMessage().startsWith("You get " + points[extra - 1] + " points."));
        }
        // The three rounds add up to 30 + 20 + 10 = 60 in the stored score.
        assertEquals(60, (int) preferences().getPreferenceValue(ParametersUtil.Score));
    }

    @Test
    public void wrongAnswerIsMarkedBesideTheRightOneAndScoresNothing() {
        PlayerQuizActivity quiz = play();
        Button right = rightOption(quiz);
        // Picks option1 as the wrong answer unless option1 is right, in which case it picks
        // option2.
        Button wrong = quiz.findViewById(right.getId() == R.id.option1 ? R.id.option2 : R.id.option1);

        wrong.performClick();

        assertEquals(R.drawable.option_wrong_background, backgroundOf(wrong));
        // A wrong pick also marks the right option.
        assertEquals(R.drawable.option_right_background, backgroundOf(right));
        assertEquals("Score 0", text(quiz, R.id.tvwScore));
        assertEquals(0, (int) preferences().getPreferenceValue(ParametersUtil.Score));
        assertTrue(latestDialogMessage().startsWith("You get 0 points."));
        // The negative button also closes the quiz.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void timeoutsShowTheHintsThenGiveTheAnswerAway() {
        PlayerQuizActivity quiz = play();

        for (int group : GROUPS) {
            // Each 11-second wait passes one 10-second countdown and reveals the next group.
            waitSeconds(11);
            assertEquals(View.VISIBLE, quiz.findViewById(group).getVisibility());
        }
        assertEquals(View.GONE, quiz.findViewById(R.id.btnMoreSuggestion).getVisibility());
        // With no hint left, the next timeout gives the answer away for 0 points.
        waitSeconds(11);

        assertEquals(R.drawable.option_right_background, backgroundOf(rightOption(quiz)));
        assertTrue(latestDialogMessage().startsWith("You get 0 points."));
    }

    @Test
    public void backKeyLeavesTheQuiz() {
        PlayerQuizActivity quiz = play();

        quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(quiz.isFinishing());
        // A minute later there is still no dialog, so leaving the quiz stops the countdown.
        waitSeconds(60);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void gameIsWonOnceTheQuestionsAreUsedUp() {
        // 13 right answers use up 13 of the 16 shipped players, and each of those rounds still
        // offers four distinct names.
        for (int question = 1; question <= 13; question++) {
            PlayerQuizActivity quiz = play();
            assertEquals(4, optionNames(quiz).size());
            rightOption(quiz).performClick();
        }

        PlayerQuizActivity quiz = play();

        // The 14th play ends the game with a toast instead of a question.
        assertEquals("You win the game", ShadowToast.getTextOfLatestToast());
        assertTrue(quiz.isFinishing());
        // Runs the clock on after the finish, so any timer left running fires inside the test.
        waitSeconds(60);
    }
}
