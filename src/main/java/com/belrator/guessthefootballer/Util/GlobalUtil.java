package com.belrator.guessthefootballer.Util;

/**
 * These fields are public static and not final, so any class can reassign them at runtime.
 */
public class GlobalUtil {
    public static String DATABASE_NAME = "UltimateSoccerPlayerQuiz.sqlite";
    public static int DATABASE_VERSION = 1;
    public static int TIMER = 11000;
    public static int TIMER_MOVE = 2000;
    /**
     * The point where ActivityUtil.SetSuggestion wraps back to type 1; it must equal the last case
     * handled there.
     */
    public static int TOTAL_TYPE = 5;
    public static int SUB_OPTION_NUMBER = 3;
    /**
     * The questions that the shipped database serves with four options each: its 16 players less
     * the three others that the last question needs.
     */
    public static int TOTAL_QUESTION = 13;
    public static int TOP_HIGH_SCORES = 100;
    public static String MAIN_OPTION_TAG = "main";
    public static String SUB_OPTION_TAG = "sub";
    public static String DATE_OF_BIRTH = "Date of birth";
    public static String HEIGHT = "Height";
    public static String NATIONALITY = "Nationality";
    public static String POSITION = "Position";
    public static String CLUB = "Club";
    public static String NUMBER = "Number";
    public static String COMPETITION = "Competition";
    public static String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
    /**
     * Where the MongoLab Data API is reached; UserQueryBuilder.getBaseUrl adds the database.
     */
    public static String MONGOLAB_URL = "https://api.mongolab.com/api/1/databases/";
}
