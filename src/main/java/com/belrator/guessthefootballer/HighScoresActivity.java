/*
 * Shows a leaderboard. It takes the user list already held by the application object and numbers
 * each entry by its position in that list. It looks for the entry whose code matches the code
 * stored at registration and puts that entry's rank and score in the summary line. The list then
 * goes to HighScoresAdapter for the rows, so the list order is the ranking.
 */
package com.belrator.guessthefootballer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.Manager.DataProvider;
import com.belrator.guessthefootballer.Util.ApplicationContext;
import com.belrator.guessthefootballer.Util.ParametersUtil;

import java.util.List;

public class HighScoresActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_scores);

        ApplicationContext context = (ApplicationContext) this.getApplicationContext();
        List<User> users = context.getUsers();

        DataProvider dataProvider = new DataProvider(this);
        String userCode = dataProvider.getStringPreferenceValue(ParametersUtil.USER_CODE);

        // Ranks start at 1. yourRank and yourScore stay 0 when no entry matches the stored code,
        // for example when the list does not include this device's user, so the summary then reads
        // rank 0 and score 0.
        int rank = 1;
        int yourRank = 0;
        int yourScore = 0;
        for (User user : users) {
            user.setRank(rank);
            // Only the matching entry sets the summary values. Every entry gets a rank whether it
            // matches or not.
            if (user.getCode().equals(userCode)) {
                yourRank = rank;
                yourScore = user.getScore();
            }
            rank++;
        }

        // The rows read the rank written in the loop above, so the numbering has to be done before
        // the list is bound to the view.
        HighScoresAdapter highScoresAdapter = new HighScoresAdapter(this, users);

        final TextView tvwYourRank = findViewById(R.id.tvwYourRank);
        assert tvwYourRank != null;
        String info = "Your rank. " + String.valueOf(yourRank) + " | Score. " + String.valueOf(yourScore);
        tvwYourRank.setText(info);

        final ListView listView = findViewById(R.id.listHighScores);
        assert listView != null;
        listView.setAdapter(highScoresAdapter);
    }
}
