/*
 * Starts the game under Robolectric as a phone's launcher would, talking to the MongoLab
 * replacement from stubs/ on 127.0.0.1, and prints the texts that its first screen shows.
 * Run it with: mvn -q test -Dtest=Start
 */
package com.belrator.guessthefootballer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrator.guessthefootballer.Util.GlobalUtil;
import com.mongolab.MongoLabServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android framework and the app's manifest and resources, so the launcher
 * activity can be found and started on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Started before any activity, so requests made while the first screen comes up already
        // find the server.
        MongoLabServer server = new MongoLabServer();
        server.start();
        try {
            // Points the app's remote user store at the local server; this must happen before the
            // activity is built.
            GlobalUtil.MONGOLAB_URL = server.getDatabasesUrl();

            Context context = RuntimeEnvironment.getApplication();
            // This is the same launcher intent the system would use, taken from the manifest's
            // main entry.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, so the screen is in its shown state.
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

            System.out.println("Started " + launcher.getSimpleName() + "; the screen shows:");
            print(activity.getWindow().getDecorView());
        } finally {
            // Stops the server even if starting the activity throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // Returning here skips the whole subtree, since a hidden parent hides its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            boolean empty = textView.getText().length() == 0;
            // An empty field with a hint prints the hint in parentheses, and an empty field
            // without one prints nothing; buttons are TextViews, so their labels print too.
            if (!empty || textView.getHint() != null) {
                System.out.println(empty ? "  (" + textView.getHint() + ")" : "  " + textView.getText());
            }
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order, so the printed lines follow the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
