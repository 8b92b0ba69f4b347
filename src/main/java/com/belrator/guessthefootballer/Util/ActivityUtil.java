/*
 * Groups screen helpers around one Activity held in a public field: quitting the app, filling four
 * suggestion views with hints about a player, showing a short toast or an info dialog, and naming
 * the country of the mobile network. SetSuggestion reads a stored layout type through DataProvider
 * and picks one of four private fill methods. It then stores the next type, so calls in a row
 * rotate through the hint layouts. Every method uses the activity given to the constructor, so
 * that activity must still be alive when the methods run.
 */
package com.belrator.guessthefootballer.Util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.belrator.guessthefootballer.Entity.Player;
import com.belrator.guessthefootballer.Manager.DataProvider;
import com.belrator.guessthefootballer.R;

import java.util.Locale;

public class ActivityUtil extends Application {

    public Activity activity;

    public ActivityUtil(Activity _activity) {
        activity = _activity;
    }

    public void closeScreen() {
        // finish closes this screen, then System.exit(0) ends the whole process, so nothing after
        // this call runs.
        activity.finish();
        System.exit(0);
    }

    public void SetSuggestion(Player aPlayer) {
        DataProvider dp = new DataProvider(activity);

        //Get current suggestion type
        Integer suggestionType = dp.getPreferenceValue(ParametersUtil.SUGGESTION_TYPE);
        // A stored 0 is treated as type 1, so the first call shows the nationality layout.
        suggestionType = (suggestionType == 0) ? 1 : suggestionType;

        final TextView tvwSuggestion1 = activity.findViewById(R.id.suggestion1);
        final TextView tvwSuggestion2 = activity.findViewById(R.id.suggestion2);
        final TextView tvwSuggestion3 = activity.findViewById(R.id.suggestion3);
        final TextView tvwSuggestion4 = activity.findViewById(R.id.suggestion4);

        //Check the suggestion type and set suggestion
        switch (suggestionType) {
            case 1:
                SetSuggestionType1(tvwSuggestion1, tvwSuggestion2, tvwSuggestion3, tvwSuggestion4, aPlayer);
                break;
            case 2:
                SetSuggestionType2(tvwSuggestion1, tvwSuggestion2, tvwSuggestion3, tvwSuggestion4, aPlayer);
                break;
            case 3:
                SetSuggestionType3(tvwSuggestion1, tvwSuggestion2, tvwSuggestion3, tvwSuggestion4, aPlayer);
                break;
            case 4:
                SetSuggestionType4(tvwSuggestion1, tvwSuggestion2, tvwSuggestion3, tvwSuggestion4, aPlayer);
                break;
            case 5:
                SetSuggestionType1(tvwSuggestion1, tvwSuggestion2, tvwSuggestion3, tvwSuggestion4, aPlayer);
                break;
            default:
                break;
        }

        //Update suggestion type
        suggestionType = (suggestionType == GlobalUtil.TOTAL_TYPE) ? 1 : suggestionType + 1;
        dp.setPreferenceValue(ParametersUtil.SUGGESTION_TYPE, suggestionType);
    }

    /**
     * Each fill method writes "label : value" into each of the four views; for a player whose
     * Nationality is Brazil, the first view reads "Nationality : Brazil". This one shows
     * nationality, position, number and club.
     */
    private void SetSuggestionType1(TextView tvwSuggestion1, TextView tvwSuggestion2, TextView tvwSuggestion3, TextView tvwSuggestion4, Player aPlayer) {
        String text1 = GlobalUtil.NATIONALITY + " : " + aPlayer.Nationality;
        tvwSuggestion1.setText(text1);

        String text2 = GlobalUtil.POSITION + " : " + aPlayer.Position;
        tvwSuggestion2.setText(text2);

        String text3 = GlobalUtil.NUMBER + " : " + aPlayer.Number;
        tvwSuggestion3.setText(text3);

        String text4 = GlobalUtil.CLUB + " : " + aPlayer.Club;
        tvwSuggestion4.setText(text4);
    }

    /**
     * Shows club, date of birth, number and height in views one to four. The order of the setText
     * calls does not matter, since each call targets its own view.
     */
    private void SetSuggestionType2(TextView tvwSuggestion1, TextView tvwSuggestion2, TextView tvwSuggestion3, TextView tvwSuggestion4, Player aPlayer) {
        String text1 = GlobalUtil.CLUB + " : " + aPlayer.Club;
        tvwSuggestion1.setText(text1);

        String text4 = GlobalUtil.HEIGHT + " : " + aPlayer.Height;
        tvwSuggestion4.setText(text4);

        String text2 = GlobalUtil.DATE_OF_BIRTH + " : " + aPlayer.DoB;
        tvwSuggestion2.setText(text2);

        String text3 = GlobalUtil.NUMBER + " : " + aPlayer.Number;
        tvwSuggestion3.setText(text3);
    }

    /**
     * Shows height, competition, club and number; it is the only layout that shows the
     * competition.
     */
    private void SetSuggestionType3(TextView tvwSuggestion1, TextView tvwSuggestion2, TextView tvwSuggestion3, TextView tvwSuggestion4, Player aPlayer) {
        String text1 = GlobalUtil.HEIGHT + " : " + aPlayer.Height;
        tvwSuggestion1.setText(text1);

        String text2 = GlobalUtil.COMPETITION + " : " + aPlayer.Competition;
        tvwSuggestion2.setText(text2);

        String text3 = GlobalUtil.CLUB + " : " + aPlayer.Club;
        tvwSuggestion3.setText(text3);

        String text4 = GlobalUtil.NUMBER + " : " + aPlayer.Number;
        tvwSuggestion4.setText(text4);
    }

    /**
     * Shows date of birth, position, club and number.
     */
    private void SetSuggestionType4(TextView tvwSuggestion1, TextView tvwSuggestion2, TextView tvwSuggestion3, TextView tvwSuggestion4, Player aPlayer) {
        String text1 = GlobalUtil.DATE_OF_BIRTH + " : " + aPlayer.DoB;
        tvwSuggestion1.setText(text1);

        String text2 = GlobalUtil.POSITION + " : " + aPlayer.Position;
        tvwSuggestion2.setText(text2);

        String text3 = GlobalUtil.CLUB + " : " + aPlayer.Club;
        tvwSuggestion3.setText(text3);

        String text4 = GlobalUtil.NUMBER + " : " + aPlayer.Number;
        tvwSuggestion4.setText(text4);
    }

    /**
     * The toast is cancelled after 1000 ms, shorter than LENGTH_SHORT. new Handler() binds to the
     * calling thread's Looper, so this must be called on a thread that has one, such as the main
     * thread.
     */
    public void showMessage(String message) {
        final Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
            }
        }, 1000);

    }

    public void showDialog(String messages) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        // The only button is the negative one, labelled OK, and it just dismisses the dialog.
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }

        });
        alertDialogBuilder.setMessage(messages);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    public String getCountryName() {
        String countryName = "Unknown";
        try {
            final TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getNetworkCountryIso gives a two-letter code such as "fr", which Locale turns
                // into a country name in the device language, e.g. France. The name stays Unknown
                // when there is no TelephonyManager or on any exception.
                String countryCodeValue = tm.getNetworkCountryIso();
                Locale loc = new Locale("", countryCodeValue);
                countryName = loc.getDisplayCountry();
            }
        } catch (Exception e) {
        }
        return countryName;
    }
}
