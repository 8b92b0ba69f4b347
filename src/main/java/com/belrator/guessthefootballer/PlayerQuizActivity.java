/*
 * Plays one quiz question per activity instance. onCreate shows the stored score and question
 * number. setQuestionInfo then takes the next player, advances the stored question counter, marks
 * the player used and fills four shuffled answer buttons, one tagged as the right answer. A
 * countdown then runs. Each expiry, or a tap on the more-suggestion button, reveals one more hint
 * group, and each reveal lowers what a right answer earns. A tap, or an expiry once every hint is
 * shown, ends the round with a dialog whose agree button starts a fresh instance for the next
 * question.
 */
package com.belrator.guessthefootballer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrator.guessthefootballer.Entity.Player;
import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.Manager.DataProvider;
import com.belrator.guessthefootballer.Manager.UserManager;
import com.belrator.guessthefootballer.Util.ActivityUtil;
import com.belrator.guessthefootballer.Util.AppSharePreference;
import com.belrator.guessthefootballer.Util.GlobalUtil;
import com.belrator.guessthefootballer.Util.MediaUtil;
import com.belrator.guessthefootballer.Util.ParametersUtil;
import com.belrator.guessthefootballer.Util.StartAppUtil;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Collections;
import java.util.List;

public class PlayerQuizActivity extends AppCompatActivity {
    /**
     * Kept only to pass to the StartApp splash call.
     */
    private Bundle bundle;
    private DataProvider dataProvider;
    private ActivityUtil activityUtil;
    private CountDownTimer countDownTimer;
    /**
     * 1 means no extra hint group has been revealed yet. Each reveal adds one, and the value picks
     * both the next group to show and the points a right answer earns.
     */
    private int positionSuggestion = 1;
    /**
     * Set once the round is decided, by a tap or by a final timeout, so later taps on the options
     * are ignored.
     */
    private boolean isSelected;
    private Player player;
    /**
     * The button holding the right answer, recorded by setOptionInfo. It is highlighted after a
     * wrong pick or a timeout.
     */
    private Button btnOptionResult;
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);

        setContentView(R.layout.activity_player_quiz);

        bundle = savedInstanceState;

        dataProvider = new DataProvider(this);
        activityUtil = new ActivityUtil(this);

        // Runs before setQuestionInfo advances the counter, so the shown number is the stored
        // count plus one: a stored 4 shows question 5.
        displayScoreAndQuestion();

        setQuestionInfo();

        // setQuestionInfo calls finish() when the questions run out, and this check keeps the
        // countdown from starting on a closing screen.
        if (!isFinishing()) {
            displayTimer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Cancelling the timer keeps its ticks and onFinish from running after the screen is
            // closed.
            countDownTimer.cancel();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void displayIntersStartApp() {
        AppSharePreference preference = new AppSharePreference(this);

        // The count persists across questions. With AMOUNT_TO_LOAD_INTERS_AD set to 5, for
        // example, the ad shows after answers 5, 10, 15 and so on.
        Integer count = preference.getInt(ParametersUtil.COUNT_INTER_ADS) + 1;
        preference.setInt(ParametersUtil.COUNT_INTER_ADS, count);

        if ((count % StartAppUtil.AMOUNT_TO_LOAD_INTERS_AD) == 0) {
            startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
            StartAppAd.showSplash(this, bundle);
        }
    }

    private void setOptionInfo(Button btnOption, Player player) {
        // checkAnswer tells right from wrong only by comparing the tapped button's tag with
        // MAIN_OPTION_TAG.
        btnOption.setTag(player.Tag);
        btnOption.setText(player.Name);

        if (player.Tag.equals(GlobalUtil.MAIN_OPTION_TAG)) {
            btnOptionResult = btnOption;
        }
    }

    private void setQuestionInfo() {
        Integer currentQuestion = dataProvider.getPreferenceValue(ParametersUtil.CURRENT_QUESTION);

        // When all questions are used, only a message is shown and the quiz, with no player or
        // options to play, is left before its countdown starts.
        if (currentQuestion == GlobalUtil.TOTAL_QUESTION) {
            activityUtil.showMessage("You win the game");
            finish();
        } else {
            // Get and set relevant questions
            player = dataProvider.getNextQuestion();

            // Update current question
            dataProvider.updateQuestion();
            // Mark this player as used
            dataProvider.updatePlayerUsed(player.Id);

            player.Tag = GlobalUtil.MAIN_OPTION_TAG;

            // The four buttons read indexes 0 to 3, so the decoys plus the right player must make
            // at least four entries. Shuffling puts the right answer on a random button.
            List<Player> options = dataProvider.getSubOptionsExceptPlayerId(player);
            options.add(player);

            Collections.shuffle(options);

            activityUtil.SetSuggestion(player);

            Button btnOption1 = findViewById(R.id.option1);
            setOptionInfo(btnOption1, options.get(0));

            Button btnOption2 = findViewById(R.id.option2);
            setOptionInfo(btnOption2, options.get(1));

            Button btnOption3 = findViewById(R.id.option3);
            setOptionInfo(btnOption3, options.get(2));

            Button btnOption4 = findViewById(R.id.option4);
            setOptionInfo(btnOption4, options.get(3));
        }
    }

    public void showMoreSuggestion(View view) {
        MediaUtil.clickAudio(this);

        getSuggestion();
    }

    private void getSuggestion() {
        // The running timer is cancelled so it cannot finish on top of the new one started at the
        // end of this method.
        countDownTimer.cancel();

        // Tracing the values: 1 reveals group 2, 2 reveals group 3, and 3 reveals group 4 and
        // hides the button, leaving positionSuggestion at 4. Without the button only the timer can
        // call this again, and at 4 onFinish ends the round instead.
        switch (positionSuggestion) {
            case 1:
                LinearLayout groupSuggestion2 = findViewById(R.id.groupSuggestion2);
                groupSuggestion2.setVisibility(View.VISIBLE);
                break;
            case 2:
                LinearLayout groupSuggestion3 = findViewById(R.id.groupSuggestion3);
                groupSuggestion3.setVisibility(View.VISIBLE);
                break;
            case 3:
                LinearLayout groupSuggestion4 = findViewById(R.id.groupSuggestion4);
                groupSuggestion4.setVisibility(View.VISIBLE);

                Button btnMoreSuggestion = findViewById(R.id.btnMoreSuggestion);
                btnMoreSuggestion.setVisibility(View.GONE);

                break;
        }

        positionSuggestion++;

        displayTimer();
    }

    public void displayTimer() {
        // Counts down GlobalUtil.TIMER milliseconds, ticking once a second, and shows whole
        // seconds with the remainder dropped, so 4500 ms displays as 4.
        countDownTimer = new CountDownTimer(GlobalUtil.TIMER, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                final TextView tvwTimer = findViewById(R.id.tvwTimer);
                tvwTimer.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                final TextView tvwTimer = findViewById(R.id.tvwTimer);
                assert tvwTimer != null;
                tvwTimer.setText("0");

                // Once every hint is shown, running out of time counts as a miss. The right answer
                // is highlighted and the dialog reports 0 points, and the stored score and the ad
                // counter are left untouched.
                if (positionSuggestion > 3) {
                    isSelected = true;
                    countDownTimer.cancel();
                    btnOptionResult.setBackgroundResource(R.drawable.option_right_background);
                    showConfirmDialog(0);
                } else {
                    getSuggestion();
                }
            }
        };

        countDownTimer.start();
    }

    public void checkAnswer(View view) {
        // Only the first tap of a round is scored.
        if (!isSelected) {
            isSelected = true;

            countDownTimer.cancel();

            final Button btnOptionSelected = (Button) view;
            String tag = String.valueOf(btnOptionSelected.getTag());

            int answerScore = 0;

            if (GlobalUtil.MAIN_OPTION_TAG.equals(tag)) {
                // The points depend on how many hints were visible: 50, 30, 20, or 10 once all are
                // shown. With positionSuggestion at 3, for example, 20 points are added to the
                // stored total.
                answerScore = getAnswerScore();

                Integer currentScore = dataProvider.getPreferenceValue(ParametersUtil.Score);
                currentScore += answerScore;

                dataProvider.setPreferenceValue(ParametersUtil.Score, currentScore);

                final TextView tvwScore = findViewById(R.id.tvwScore);
                assert tvwScore != null;
                tvwScore.setText(getString(R.string.text_activity_playing_score) + " " + currentScore);

                btnOptionSelected.setBackgroundResource(R.drawable.option_right_background);
            } else {
                // A wrong pick leaves the stored score unchanged, and answerScore stays 0 for the
                // dialog.
                btnOptionSelected.setBackgroundResource(R.drawable.option_wrong_background);
                btnOptionResult.setBackgroundResource(R.drawable.option_right_background);
            }

            // Update score and current question of user
            asyncUpdateInfo();

            // Display StartApp ads based on the number of answered quizzes
            displayIntersStartApp();

            showConfirmDialog(answerScore);
        }
    }

    private void showConfirmDialog(int answerScore) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        // Html.fromHtml in the line below renders the b tags so the points appear in bold.
        final String scoreMessage = String.format("You get <b>%s points</b>.", String.valueOf(answerScore));

        String questionMessage = getString(R.string.dialog_message_question);
        String message = scoreMessage + " " + questionMessage;

        alert.setMessage(Html.fromHtml(message));

        // Agree starts a fresh instance, which reruns onCreate with the counter already advanced.
        // Cancel only closes the quiz.
        alert.setPositiveButton(R.string.dialog_action_agree, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                moveNextQuestion();
            }
        });

        alert.setNegativeButton(R.string.dialog_action_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        alert.show();
    }

    /**
     * A new instance resets positionSuggestion to 1 and isSelected to false for the next question.
     */
    private void moveNextQuestion() {
        Intent intent = new Intent(this, PlayerQuizActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    private int getAnswerScore() {
        int score;

        // The default case covers 4, which happens when the player answers after all hints are
        // shown but before the last countdown ends.
        switch (positionSuggestion) {
            case 1:
                score = 50;
                break;
            case 2:
                score = 30;
                break;
            case 3:
                score = 20;
                break;
            default:
                score = 10;
                break;
        }

        return score;
    }

    private void displayScoreAndQuestion() {
        Integer score = dataProvider.getPreferenceValue(ParametersUtil.Score);
        Integer question = dataProvider.getPreferenceValue(ParametersUtil.CURRENT_QUESTION) + 1;

        final TextView tvwQuestion = findViewById(R.id.tvwQuestion);
        tvwQuestion.setText(getString(R.string.text_activity_playing_question) + " " + question.toString());

        final TextView tvwScore = findViewById(R.id.tvwScore);
        tvwScore.setText(getString(R.string.text_activity_playing_score) + " " + score.toString());
    }

    private void asyncUpdateInfo() {
        // setQuestionInfo has already advanced this counter, so it includes the question just
        // answered. The update fires after the 10th, 20th and later answers, and only on a tap,
        // not on a timeout.
        Integer currentQuestion = dataProvider.getPreferenceValue(ParametersUtil.CURRENT_QUESTION);

        // Update status every 10 questions
        if (currentQuestion % 10 == 0) {
            String userId = dataProvider.getStringPreferenceValue(ParametersUtil.USER_CODE);
            int currentScore = dataProvider.getPreferenceValue(ParametersUtil.Score);

            // A new User carries just the stored code as id, the running score and the question
            // count to UserManager.update.
            User user = new User();
            user.setId(userId);
            user.setScore(currentScore);
            user.setQuestion(currentQuestion);

            UserManager.update(user);
        }
    }
}
