/*
 * Covers the first-launch registration screen against the local server. A valid name creates the
 * user remotely, stores its code locally and moves on to home, after which later launches skip
 * registration. A name of the wrong length, or a missing network, shows a dialog and leaves no
 * code stored and no activity started.
 */
package com.belrator.guessthefootballer;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.belrator.guessthefootballer.Util.ParametersUtil;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends GameTestBase {

    /**
     * Types the name and taps the register image, leaving the resulting dialog or start request
     * for the caller to check.
     */
    private MainActivity register(String name) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.inputUserName)).setText(name);
        main.findViewById(R.id.imgRegister).performClick();
        return main;
    }

    @Test
    public void newUserIsCreatedAndLaterLaunchesGoHome() throws Exception {
        MainActivity main = register("Zidane");

        // The code the app kept locally is the key used to find the created document.
        String code = preferences().getStringPreferenceValue(ParametersUtil.USER_CODE);
        // Creation runs in the background, hence the wait.
        DBObject user = awaitUsers(new BasicDBObject("Code", code)).get(0);
        // The name arrives lower-cased and the nationality as unknown, and score and question
        // start at 0.
        assertEquals("zidane", user.get("UserName"));
        assertEquals("unknown", user.get("Nationality"));
        assertEquals(0, user.get("Score"));
        assertEquals(0, user.get("Question"));
        assertNotNull(user.get("DateCreated"));
        assertNotNull(user.get("LastUpdated"));
        assertTrue(main.isFinishing());
        // Registration finishes this screen and asks for home.
        next(main, HomeActivity.class);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a code stored, a new launch finishes at once and goes to home.
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nameOfWrongLengthShowsTheErrorAndKeepsNothing() {
        // Both 3 and 16 characters fall outside the accepted length.
        for (String name : new String[]{"abc", "abcdefghijklmnop"}) {
            MainActivity main = register(name);

            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.error_message_name_require), shadowOf(dialog).getMessage());
            // No code was kept, so the preference still reads as empty.
            assertEquals("", preferences().getStringPreferenceValue(ParametersUtil.USER_CODE));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void noNetworkShowsTheNetworkDialogAndKeepsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        MainActivity main = register("Zidane");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.dialog_message_network_require), shadowOf(dialog).getMessage());
        assertEquals("", preferences().getStringPreferenceValue(ParametersUtil.USER_CODE));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
