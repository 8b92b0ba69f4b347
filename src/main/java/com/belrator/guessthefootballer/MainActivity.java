/*
 * Registration screen. When a user code is already stored, onCreate goes straight to HomeActivity
 * and closes this screen. Otherwise the register handler first checks for a network connection and
 * then validates the typed name. It builds a User from the lowercased name and the mobile
 * network's country code, stores that user's code in preferences and passes the user to
 * UserManager.create before moving home. The stored code is what onCreate and the high-score
 * screen later use to recognise this device's user.
 */
package com.belrator.guessthefootballer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belrator.guessthefootballer.Entity.User;
import com.belrator.guessthefootballer.Manager.DataProvider;
import com.belrator.guessthefootballer.Manager.UserManager;
import com.belrator.guessthefootballer.Util.ActivityUtil;
import com.belrator.guessthefootballer.Util.MediaUtil;
import com.belrator.guessthefootballer.Util.ParametersUtil;

public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DataProvider dataProvider = new DataProvider(this);
        String userId = dataProvider.getStringPreferenceValue(ParametersUtil.USER_CODE);
        // A non-empty stored code means registration already happened on this device. finish()
        // does not return from onCreate, so the layout below is still set while the activity
        // closes.
        if (userId.length() > 0) {
            moveHome();
            finish();
        }

        setContentView(R.layout.activity_main);
    }

    /**
     * Animates the tapped view first. When offline, nothing happens beyond the network dialog.
     */
    public void register(View view) {
        MediaUtil.clickAnimation(this, view);

        if (checkNetworkConnection()) {
            final EditText inputUserName = findViewById(R.id.inputUserName);
            assert inputUserName != null;

            String userName = inputUserName.getText().toString();

            // Only names of 4 to 15 characters are accepted: "abc" shows the error dialog, while
            // "abcd" and a 15-character name pass.
            if (userName.isEmpty() || userName.length() < 4 || userName.length() > 15) {
                String message = getString(R.string.error_message_name_require);
                showMessage(message);
            } else {
                ImageView imgRegister = findViewById(R.id.imgRegister);
                assert imgRegister != null;
                // Disabling the image stops a second tap from creating a second user while this
                // one is saved and the screen closes.
                imgRegister.setEnabled(false);

                DataProvider dataProvider = new DataProvider(this);

                // The code saved next comes from this User, and storing it is what makes onCreate
                // skip this screen on later launches.
                User user = new User(userName.toLowerCase(), getCountryCode());
                dataProvider.setStringPreferenceValue(ParametersUtil.USER_CODE, user.getCode());

                UserManager.create(user);

                moveHome();
                finish();
            }
        }
    }

    private void showMessage(String message) {
        ActivityUtil activityUtil = new ActivityUtil(this);
        activityUtil.showDialog(message);
    }

    public void moveHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
    }

    /**
     * Returns true only when an active network exists and is connected; getActiveNetworkInfo gives
     * null when none is active. Otherwise it shows a dialog whose only button closes it, and
     * returns false.
     */
    private boolean checkNetworkConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        if (!isConnected) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_message_OK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.setMessage(getResources().getString(R.string.dialog_message_network_require));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Uses the mobile network's ISO country code as the nationality. It falls back to "unknown"
     * when the telephony call throws, or when the code comes back null or empty.
     */
    private String getCountryCode() {
        String countryCode = "unknown";

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            countryCode = tm.getNetworkCountryIso();
        } catch (Exception e) {
            return countryCode;
        }

        return countryCode == null || countryCode.length() == 0 ? "unknown" : countryCode;
    }
}
