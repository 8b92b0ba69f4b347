/*
 * Ties the quiz progress counter to the local player database. Progress is an int kept in
 * SharedPreferences under ParametersUtil.CURRENT_QUESTION. Each method that touches players builds
 * a fresh PlayerManager, which opens its database on first query. A caller reads the next player
 * with getNextQuestion and then advances the counter with updateQuestion. Distractor players come
 * from getSubOptionsExceptPlayerId, and updatePlayerUsed flags a player in the database.
 */
package com.belrator.guessthefootballer.Manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrator.guessthefootballer.Entity.Player;
import com.belrator.guessthefootballer.Util.GlobalUtil;
import com.belrator.guessthefootballer.Util.ParametersUtil;

import java.util.List;

public class DataProvider {

    private Context context;

    public DataProvider(Context context) {
        this.context = context;
    }

    /**
     * Only reads the counter and adds one; nothing is stored. With no saved value the counter is
     * 0, so the player whose Question column is 1 comes back. The result is null when no row has
     * that number.
     */
    public Player getNextQuestion(){
        Integer currentQuestion = this.getPreferenceValue(ParametersUtil.CURRENT_QUESTION);
        Integer nextQuestion = currentQuestion + 1;
        PlayerManager playerManager = new PlayerManager(context);
        return playerManager.getPlayerByQuestion(nextQuestion);
    }

    /**
     * Stored counter 4 becomes 5, so a later getNextQuestion asks for question 6; call this only
     * after the current question is done.
     */
    public void updateQuestion(){
        Integer currentQuestion = this.getPreferenceValue(ParametersUtil.CURRENT_QUESTION);
        currentQuestion = currentQuestion + 1;
        this.setPreferenceValue(ParametersUtil.CURRENT_QUESTION, currentQuestion);
    }

    /**
     * Returns up to GlobalUtil.SUB_OPTION_NUMBER players chosen by PlayerManager's filter. There
     * may be fewer, or none, when not enough rows qualify.
     */
    public List<Player> getSubOptionsExceptPlayerId(Player player) {
        PlayerManager playerManager = new PlayerManager(context);
        return playerManager.getPlayersDifferentPlayerId(player, GlobalUtil.SUB_OPTION_NUMBER);
    }

    public void updatePlayerUsed(String playerId) {
        PlayerManager playerManager = new PlayerManager(context);
        playerManager.updateUsedState(playerId);
    }

    public Integer getPreferenceValue(String paramName) {
        // Each key gets its own preferences file named after the key, and the value is stored in
        // that file under the same key.
        SharedPreferences sharedPreference = context.getApplicationContext().getSharedPreferences(paramName, Context.MODE_PRIVATE);
        return sharedPreference.getInt(paramName, 0);
    }

    public void setPreferenceValue(String paramName, int value) {
        SharedPreferences sharedPreference = context.getApplicationContext().getSharedPreferences(paramName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putInt(paramName, value);
        // commit writes synchronously, so a getPreferenceValue right after sees the new counter;
        // the string setter below uses the asynchronous apply instead.
        editor.commit();
    }

    public String getStringPreferenceValue(String paramName) {
        SharedPreferences sharedPreference = context.getApplicationContext().getSharedPreferences(paramName, Context.MODE_PRIVATE);
        // Returns the empty string when the key was never written.
        return sharedPreference.getString(paramName, "");
    }

    public void setStringPreferenceValue(String paramName, String value) {
        SharedPreferences sharedPreference = context.getApplicationContext().getSharedPreferences(paramName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreference.edit();
        editor.putString(paramName, value);
        editor.apply();
    }
}
