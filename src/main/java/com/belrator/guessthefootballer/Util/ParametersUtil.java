/*
 * Key strings for stored preferences; SUGGESTION_TYPE is the key that ActivityUtil.SetSuggestion
 * reads and advances through DataProvider.
 */
package com.belrator.guessthefootballer.Util;

public class ParametersUtil {
    public static String Score = "score";
    public static String CURRENT_QUESTION = "current_question";
    public static String SUGGESTION_TYPE = "suggestion_type";
    public static String USER_CODE = "user_code";
    public static String COUNT_INTER_ADS = "count_inter_ads";
    public static String HIGH_SCORE ="high_score";
    public static String RATE_APP_STATUS = "rate";
    public static String INTRODUCE_APP_STATUS = "intro_app_rate";
}
