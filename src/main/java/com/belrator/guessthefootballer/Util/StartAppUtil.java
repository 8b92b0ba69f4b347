/*
 * Constants for the ad SDK: the application and developer IDs, and the count
 * AMOUNT_TO_LOAD_INTERS_AD.
 */
package com.belrator.guessthefootballer.Util;

public class StartAppUtil {
    public static final String APPLICATION_ID = "YOUR_STARTAPP_APPLICATION_ID";
    public static final String DEVELOPER_ID = "YOUR_STARTAPP_DEVELOPER_ID";
    public static final Integer AMOUNT_TO_LOAD_INTERS_AD = 7;
}
