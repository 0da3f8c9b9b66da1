/*
 * Shared constants, plus mutable static strings that setup code fills in. initPrefConstants
 * derives both preference file names from a key, and setUserAgentSuffix rebuilds the user-agent
 * suffix. The preference file names stay empty until initPrefConstants has run.
 */
package com.tallavia.initialscreens.util;

public class Constants {

    public final static int REQUEST_FINISH = 666;

    public final static int MINIMAL_PASSWORD_LENGTH = 3;
    /**
     * 1000*60*60*24 = 86,400,000 ms, which is computed in int without overflow.
     */
    public final static long MAXIMAL_POSSIBLE_RESET_PASSWORD_VALIDITY = 1000*60*60*24;//24 hours

    public static String PREF_FILE = "";
    public static String ALL_TIME_PREF_FILE = "";

    public static String USER_AGENT_SUFFIX = "1.0.3 (1000003)";


    public final static String BUNDLE_USER_NAME_KEY = "BUNDLE_USER_NAME_KEY";
    public final static String BUNDLE_USER_NAME_SET_PASSWORD_KEY = "BUNDLE_USER_NAME_SET_PASSWORD_KEY";
    public final static String ID_TOKEN_NAME = "id_token";


    public static void setUserAgentSuffix(String userAgentForRequest) {
        // Input "X" gives " X 1.0.3 (1000003)", with a leading space that the default value lacks.
        USER_AGENT_SUFFIX = " " + userAgentForRequest + " 1.0.3 (1000003)";
    }

    public static void initPrefConstants(String prefKey){
        // prefKey "abc" gives "com.tallavia.abc.initalscreens.PREF".
        PREF_FILE = "com.tallavia." + prefKey + ".initalscreens.PREF";
        ALL_TIME_PREF_FILE = "com.tallavia." + prefKey + ".initalscreens.ALL_TIME_PREF";
    }

    /**
     * Maps market ids: "gb" and "ie" are both mapped to "uk".
     *
     * @param marketId Original market id
     * @return Mapped market id
     */
    public static String getMarketId(String marketId) {
        if ("gb".equalsIgnoreCase(marketId) || "ie".equalsIgnoreCase(marketId)) {
            return "uk";
        }
        return marketId;
    }
}
