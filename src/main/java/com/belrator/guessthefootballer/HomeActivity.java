/*
 * Home screen whose two buttons route the player onward. One goes straight to the quiz. The other
 * fetches every user, orders them and parks the list on the application object, where the
 * high-score screen picks it up. Both handlers play the tap animation first, and the activity
 * keeps no state of its own.
 */
package com.belrator.guessthefootballer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.Manager.UserManager;
import com.belrator.guessthefootballer.Util.ApplicationContext;
import com.belrator.guessthefootballer.Util.MediaUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Home screen: opens the quiz or the high-score board.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }

    /**
     * Click handler bound from the layout.
     */
    public void play(View view) {
        MediaUtil.clickAnimation(this, view);

        startActivity(new Intent(this, PlayerQuizActivity.class));
    }

    /**
     * Click handler bound from the layout. HighScoresActivity ranks by list order, so the users are
     * sorted by score, highest first, before they are handed on.
     */
    public void showHighScores(View view) {
        MediaUtil.clickAnimation(this, view);

        // getAll returns the list directly, so the board is only started once the list is back.
        List<User> users = UserManager.getAll();
        Collections.sort(users, new Comparator<User>() {
            @Override
            public int compare(User first, User second) {
                // The arguments are swapped to sort in descending order: scores 40, 0, 120 come
                // out as 120, 40, 0, and equal scores keep their fetched order because
                // Collections.sort is stable.
                return Integer.compare(second.getScore(), first.getScore());
            }
        });

        // The cast holds only while ApplicationContext is the app's Application class; the list is
        // stored by reference, so the board sees this sorted order.
        ApplicationContext context = (ApplicationContext) getApplicationContext();
        context.setUsers(users);

        startActivity(new Intent(this, HighScoresActivity.class));
    }
}
