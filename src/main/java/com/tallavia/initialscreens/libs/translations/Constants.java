package com.tallavia.initialscreens.libs.translations;

import android.text.format.DateUtils;

/**
 * This class serves as a store of constants need by the translation library.
 */

public class Constants {

    /**
     * 12 * 3,600,000 ms = 43,200,000 ms.
     */
    public static final long REFRESH_INTERVAL = DateUtils.HOUR_IN_MILLIS * 12;
    public static final String GLOBAL = "en-CC";


}
