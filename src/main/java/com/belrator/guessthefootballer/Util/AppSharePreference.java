/*
 * Stores and reads single int, String and boolean values in SharedPreferences through the
 * application context. Every key gets its own private preferences file named after the key,
 * holding just that one entry, so get and set must use the same key string. Unset keys read as ""
 * for strings and false for booleans.
 */
package com.belrator.guessthefootballer.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharePreference {

    private Context mContext;

    public AppSharePreference(Context context) {
        mContext = context;
    }

    public Integer getInt(String key) {

        // An unset key reads as 0.
        SharedPreferences sharedPreference = mContext.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreference.getInt(key, 0);
    }

    public void setInt(String key, int value) {

        SharedPreferences sharedPreference = mContext.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getInt sees the value but no write error is reported.
        editor.putInt(key, value);
        editor.apply();
    }

    public String getString(String key) {

        SharedPreferences sharedPreference = mContext.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreference.getString(key, "");
    }

    public void setString(String key, String value) {

        SharedPreferences sharedPreference = mContext.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public boolean getBoolean(String key) {

        SharedPreferences sharedPreference = mContext.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {

        SharedPreferences sharedPreference = mContext.getApplicationContext().getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }
}
