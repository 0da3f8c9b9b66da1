/*
 * Static helpers shared across the app's screens: localized text lookup, resource and asset
 * loading, input validation, keyboard and touch control, date arithmetic, relative-date wording,
 * image encoding and small view adjustments. Most methods stand alone and keep no state. The
 * exception is the set of public, non-final date-format pattern fields, which getDateFormat reads
 * at call time. The relative-date formatter convertUnixTimeToString is the one multi-step path: it
 * measures the gap from getBeginningOfToday, picks a unit, then fetches wording through getString,
 * and it chooses Russian count-range strings when ORMasterDataManager's consultant language is
 * "ru". Timestamps passed in are milliseconds since the epoch, as java.util.Date expects.
 */
package com.tallavia.skinexpert.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.data.source.manager.ORMasterDataManager;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.age.QuestionnaireAgeFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Every member is static except the private getDate, which can only run on an instance of this
 * class.
 */
public class Utils {

    /**
     * Resolves a string resource through LanguageData. It passes the resource's entry name,
     * obtained through LanguageUtils, as the key and the text packaged in the app's resources as
     * the second argument. The packaged text is read on every call, so an id with no string
     * resource throws Resources.NotFoundException before LanguageData is consulted.
     */
    public static String getString(Context context, int id) {
        return LanguageData.getString(LanguageUtils.getResourceEntryName(context, id), context.getResources().getString(id), context);
    }

    /**
     * Goes through ContextCompat so the lookup behaves the same on all supported API levels; the
     * result is an ARGB int, not a resource id.
     */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * The result can be null under ContextCompat's contract, so callers should not assume a
     * drawable.
     */
    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * Opens path relative to the app's assets folder and decodes it as a Drawable. It returns null
     * when the asset cannot be opened, and Drawable.createFromStream also yields null for data it
     * cannot decode, so null covers both cases.
     */
    public static Drawable getDrawableFromAssets(Context context, String path) {

        Drawable d = null;
        // load image
        try {
            // get input stream
            InputStream ims = context.getAssets().open(path);
            // load image as Drawable
            d = Drawable.createFromStream(ims, null);
            ims.close();
        } catch (IOException ex) {
            return null;
        }
        return d;
    }

    /**
     * Accepts a name that starts with at least one Unicode letter and continues with any mix of
     * letters, separator characters such as spaces, and punctuation. For example "Anne-Marie
     * O'Neil" passes, while " Anne" (leading space) and "R2" (digit) fail. A null name throws
     * NullPointerException.
     */
    public static boolean validateName(String name) {
        name.replaceAll(" ", "");
        Pattern p = Pattern.compile("^\\p{L}+[\\p{L}\\p{Z}\\p{P}]{0,}");
        Matcher m = p.matcher(name);
        return m.matches();
    }
    /**
     * Returns true only for a whole-number string within QuestionnaireAgeFragment's MIN_AGE and
     * MAX_AGE, with both ends inclusive.
     */
    public static boolean validateAge(String age){
        try {
            // The regex runs first and && short-circuits, so text like "25 " or "2.5" is rejected
            // without parsing. A digit string too large for int, such as "99999999999", passes the
            // regex but makes parseInt throw, and the catch turns that into false.
            return (age.matches("-?\\d+") && QuestionnaireAgeFragment.MAX_AGE >= Integer.parseInt(age) && QuestionnaireAgeFragment.MIN_AGE <= Integer.parseInt(age));
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Hides the soft keyboard using the window token of the currently focused view; a null
     * activity or no focused view makes it return without doing anything.
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Toggles FLAG_NOT_TOUCHABLE on the activity's window: false stops touch events reaching the
     * window, and true clears the flag again. The flag stays set until a later call with true, so
     * every disable needs a matching enable.
     */
    public static void enableUserInteraction(BaseActivity activity, boolean isEnabled) {
        if (isEnabled) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * A caller whose argument is declared as BaseActivity binds to this overload. Unlike the
     * Activity version it has no null check, so a null activity throws NullPointerException.
     */
    public static void closeKeyboard(BaseActivity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns quietly for a null activity.
     */
    public static void showKeyboard(BaseActivity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Shows the keyboard for the focused view. With no focused view, toggleSoftInput flips the
        // current state.
        if (view != null) {
            // SHOW_FORCED marks the keyboard as opened by explicit request, so the system keeps it
            // up until it is explicitly hidden, for example through closeKeyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Reports true when the device lacks a hardware Back key or a hardware Home key; either one
     * missing is enough to return true.
     */
    public static boolean hasSoftKey() {
        boolean hasSoftBackKey = !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasSoftHomeKey = !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        return hasSoftBackKey || hasSoftHomeKey;
    }

    public static void addVersionNumberToMenu(Menu menu) {
    }


    /**
     * Treats dimen as a dp value and returns pixels by multiplying by the display density and
     * truncating toward zero. For example 16 at density 2.75 gives 44.0, so 44; 3 at density 2.625
     * gives 7.875, which becomes 7.
     */
    public static int getDimensionInDp(Context mContext, int dimen) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) ((dimen) * scale);
    }

    /**
     * Returns the height in pixels reported by Display.getSize, which describes the area available
     * to the app and may be smaller than the physical panel when system bars are excluded.
     */
    public static int getScreenHeight(Activity acitivty) {
        Display display = acitivty.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.y;
    }

    /**
     * Formats a millisecond timestamp as day-of-month and short month name, for example "5 Mar".
     * Parsing the "dd" text to an int drops the leading zero ("05" becomes 5), and the month
     * abbreviation follows the device's default locale.
     */
    public static String convertUnixTimeToDate(Activity mActivity, long unixTime) {
        Date date = new Date(unixTime);
        return Integer.parseInt((String) DateFormat.format("dd", date)) + " " +
                (String) DateFormat.format("MMM", date);
    }

    /**
     * These are public and not final, so any code can reassign these patterns; getDateFormat reads
     * the current values each time it builds a formatter.
     */
    public static String DATEFORMAT_EVENT = "yyyy-MM-dd";
    public static String DATEFORMAT_EVENT_TARGET = "yyyy/MM/dd";
    public static String DATEFORMAT_EVENT_EDIT_NEW = "dd MMM yyyy";

    /**
     * Returns three millisecond timestamps: now, 14 days later and 60 days later. All three come
     * from the same Date instance, so the later two keep exactly the current time of day.
     */
    @NonNull
    public static ArrayList<Long> getInitialEventDates() {
        ArrayList<Long> dates = new ArrayList<>();
        Date today = getToday();
        dates.add(today.getTime());
        dates.add(getDateDaysAfterToday(today, 14).getTime());
        dates.add(getDateDaysAfterToday(today, 60).getTime());
        return dates;
    }

    /**
     * Sets today's date to 23:59:59 in the default time zone. Milliseconds are left as they were,
     * so the result lies anywhere from 23:59:59.000 to 23:59:59.999, unlike getBeginningOfToday,
     * which zeroes them.
     */
    public static Date getEndOfToday() {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());  // Now use today date.
        date.set(Calendar.HOUR_OF_DAY, 23); // Set 23 hours
        date.set(Calendar.MINUTE, 59); // Set 59 minutes
        date.set(Calendar.SECOND, 59); // Set 59 seconds
        return date.getTime();
    }

    /**
     * Returns midnight at the start of today in the default time zone, with milliseconds zeroed;
     * convertUnixTimeToString measures every gap from this instant.
     */
    public static Date getBeginningOfToday() {
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());  // Now use today date.
        date.set(Calendar.HOUR_OF_DAY, 0); // Set 0 hours
        date.set(Calendar.MINUTE, 0); // Set 0 minutes
        date.set(Calendar.SECOND, 0); // Set 0 seconds
        date.set(Calendar.MILLISECOND, 0); // Set 0 milliseconds
        return date.getTime();
    }

    /**
     * Returns the current instant, not truncated to midnight.
     */
    @NonNull
    private static Date getToday() {
        return new Date();
    }

    /**
     * Adds numberOfDays calendar days to startDate through Calendar, so month and year boundaries
     * roll over and a negative count moves backwards. For example 25 January plus 14 gives 8
     * February at the same time of day. startDate itself is only read.
     */
    public static Date getDateDaysAfterToday(Date startDate, int numberOfDays) {
        Calendar date = Calendar.getInstance();
        date.setTime(startDate);
        date.add(Calendar.DAY_OF_YEAR, numberOfDays);
        return date.getTime();
    }

    /**
     * Builds a two-element JSON array of prefixed strings; createTags("en", "42") gives
     * ["locale:en","UserId:42"]. Null arguments are concatenated as the text "null".
     */
    @NonNull
    public static JSONArray createTags(String locale, String UserID) {
        JSONArray tags = new JSONArray();
        tags.put("locale:" + locale);
        tags.put("UserId:" + UserID);
        return tags;
    }

    /**
     * Formats a millisecond timestamp as numeric day-month-year, such as "01-01-1970" for 0 in a
     * UTC zone. Calendar.getInstance(Locale) still uses the default time zone, so the day shown
     * depends on the device's zone.
     */
    private String getDate(long milliSeconds) {
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("dd-MM-yyyy", calendar).toString();
    }

    /**
     * Turns a millisecond timestamp into relative wording such as today, N days ago or in N weeks,
     * with every phrase coming from string resources through getString. The unit is picked by
     * rounding the day gap, while the number shown is rounded up. The resulting count and unit
     * then select a resource whose "%time%" placeholder receives the count.
     */
    public static String convertUnixTimeToString(Activity mActivity, long unixTime) {

        Date date = new Date(unixTime);

        Date beginningOfToday = getBeginningOfToday();

        // The gap is counted in whole hours from midnight today, then divided by 24 and rounded
        // down, so any time later today gives 0 (today) and any time yesterday gives -1.
        int differenceInDays = (int) Math.floor(TimeUnit.MILLISECONDS.toHours(date.getTime() - beginningOfToday.getTime()) / 24d);

        // A negative gap means the timestamp lies before today's midnight, so isForward is true
        // for past dates and selects the "ago" wording below. toHours truncates toward zero, so a
        // time 30 minutes before midnight gives 0 hours and is reported as today, while one hour
        // before gives -1.
        boolean isForward = (differenceInDays < 0);
        // From here the count is non-negative, and the direction is carried only by isForward.
        differenceInDays = Math.abs(differenceInDays);
        // The rounded values decide the unit, checked from years down, with Math.round taking 0.5
        // up. Years apply once the gap is at least 183 days, months from 15 days and weeks from 4
        // days. For 10 days, years and months round to 0 and weeks to 1, so weeks is chosen.
        int differenceInYears = (int) Math.round(differenceInDays / 365d);
        int differenceInMonths = (int) Math.round(differenceInDays / 30d);
        int differenceInWeeks = (int) Math.round(differenceInDays / 7d);

        // The ceiling values become the number displayed: the 10-day gap shows ceil(10/7) = 2
        // weeks, and 45 days shows ceil(45/30) = 2 months.
        int differenceInYearsCeil = (int) Math.ceil(differenceInDays / 365d);
        int differenceInWeeksCeil = (int) Math.ceil(differenceInDays / 7d);
        int differenceInMonthsCeil = (int) Math.ceil(differenceInDays / 30d);


        // This is the unit key for the switch statements below. The singular and plural spellings
        // share one case group, so the count, not this key, picks between the singular and plural
        // resources.
        String plurals_values = "days";

        // Today returns early, before the language check, so that path needs only the resource
        // lookup.
        if (differenceInDays == 0) {
            // is today
            return getString(mActivity, R.string.cp_today);
        } else if (differenceInDays == -1) {
            // is yesterday
            return "Yesterday";
        } else if (Math.abs(differenceInYears) > 0) {
            // is year
            differenceInDays = differenceInYearsCeil;
            // differenceInDays is reused from here on as the count in the chosen unit, not in
            // days; a 200-day gap becomes 1, giving "year".
            if (Math.abs(differenceInDays) > 1) {
                plurals_values = "years";
            } else {
                plurals_values = "year";
            }
        } else if (Math.abs(differenceInMonths) > 0) {
            // is month
            differenceInDays = differenceInMonthsCeil;
            if (Math.abs(differenceInDays) > 1) {
                plurals_values = "months";
            } else {
                plurals_values = "month";
            }
        } else if (Math.abs(differenceInWeeks) > 0) {
            // is weeks
            differenceInDays = differenceInWeeksCeil;
            if (Math.abs(differenceInDays) > 1) {
                plurals_values = "weeks";
            } else {
                plurals_values = "week";
            }
        } else if (Math.abs(differenceInDays) > 0) {
            // is days
            if (Math.abs(differenceInDays) > 1) {
                plurals_values = "days";
            } else {
                plurals_values = "day";
            }
        }

        String msg_String = "";
        // isForward holds for timestamps before today, so this branch uses the "_ago" resources.
        if (isForward) {
            // Older dates
            if (ORMasterDataManager.getInstance().getConsultant().getLanguage().equals("ru")) {
                // Russian wording changes with the count, so each unit has separate resources for
                // 1, for 2 to 4, for a middle range and for larger counts. The middle range is 5
                // to 13 for days and 5 to 10 for weeks, months and years. For example 3 weeks ago
                // picks date_string_2_4_weeks_ago and puts "3" in place of "%time%".
                switch (plurals_values) {
                    case "day":
                    case "days":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_day_ago);
                            break;
                        } else if (differenceInDays < 5) {
                            // String.replace swaps every literal occurrence of "%time%", with no
                            // regex or format-specifier handling.
                            msg_String = getString(mActivity, R.string.date_string_2_4_days_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 14) {
                            msg_String = getString(mActivity, R.string.date_string_5_13_days_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_days_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "week":
                    case "weeks":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_week_ago);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_weeks_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 11) {
                            msg_String = getString(mActivity, R.string.date_string_5_10_weeks_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_weeks_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "month":
                    case "months":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_month_ago);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_months_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 11) {
                            msg_String = getString(mActivity, R.string.date_string_5_11_months_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_months_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "year":
                    case "years":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_year_ago);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_years_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 11) {
                            msg_String = getString(mActivity, R.string.date_string_5_10_years_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_years_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    default:
                        break;
                }
            } else {
                // Other languages use only two forms per unit: a fixed resource for a count of 1
                // and a "%time%" template for anything larger.
                switch (plurals_values) {
                    case "day":
                    case "days":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_day_ago);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_days_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "week":
                    case "weeks":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_week_ago);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_weeks_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "month":
                    case "months":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_month_ago);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_months_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "year":
                    case "years":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_year_ago);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_years_ago).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    default:
                        break;
                }
            }
        } else {
            // Future dates
            if (ORMasterDataManager.getInstance().getConsultant().getLanguage().equals("ru")) {
                // Future dates mirror the Russian past-date ranges above, using the resources
                // without the "_ago" suffix; for example 3 days ahead picks date_string_2_4_days
                // with "3" inserted.
                switch (plurals_values) {
                    case "day":
                    case "days":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_day);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_days).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 14) {
                            msg_String = getString(mActivity, R.string.date_string_5_13_days).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_days).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "week":
                    case "weeks":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_week);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_weeks).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 11) {
                            msg_String = getString(mActivity, R.string.date_string_5_10_weeks).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_weeks).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "month":
                    case "months":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_month);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_months).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 11) {
                            msg_String = getString(mActivity, R.string.date_string_5_11_months).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_months).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "year":
                    case "years":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_year);
                            break;
                        } else if (differenceInDays < 5) {
                            msg_String = getString(mActivity, R.string.date_string_2_4_years).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else if (differenceInDays < 11) {
                            msg_String = getString(mActivity, R.string.date_string_5_10_years).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_years).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    default:
                        break;
                }
            } else {
                // Non-Russian future wording uses the singular resource for 1 and otherwise the
                // template with the count.
                switch (plurals_values) {
                    case "day":
                    case "days":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_day);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_days).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "week":
                    case "weeks":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_week);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_weeks).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "month":
                    case "months":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_month);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_months).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    case "year":
                    case "years":
                        if (differenceInDays == 1) {
                            msg_String = getString(mActivity, R.string.date_string_1_year);
                            break;
                        } else {
                            msg_String = getString(mActivity, R.string.date_string_years).replace("%time%", Integer.toString(differenceInDays));
                            break;
                        }
                    default:
                        break;
                }
            }

        }
        return msg_String;
    }

    /**
     * Reads a whole asset as UTF-8 text, sizing the buffer from available() and filling it with
     * one read. Any IOException is printed and turned into null, so callers must check for null
     * before parsing.
     */
    public static String readJSONFromAssets(Context context, String filePath) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filePath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Naming the charset by string throws the checked UnsupportedEncodingException, which
            // is an IOException, so the same catch covers it; Java requires every platform to
            // support UTF-8.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static boolean IsEmailValid(String email) {
        return Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$", Pattern.CASE_INSENSITIVE)
                .matcher(email)
                .matches();
    }

    /**
     * Uses Android's built-in PHONE pattern; matches() requires the whole string to fit it, so any
     * surrounding text makes it fail.
     */
    public static boolean IsPhoneValid(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * PNG is lossless, so the compressor ignores the quality argument of 100; byteToBitmap turns
     * the returned bytes back into a Bitmap.
     */
    public static byte[] bitmapToByte(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * decodeByteArray returns null when the bytes are not a decodable image, and a null array
     * throws NullPointerException on byteArray.length.
     */
    public static Bitmap byteToBitmap(byte[] byteArray) {
        Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        return bmp;
    }

    /**
     * Walks TabLayout's internal view tree: its first child holds one ViewGroup per tab, in the
     * same order as getTabAt, and every TextView inside a tab is restyled. The selected tab gets
     * font and every other tab gets font1. Both get the same black color, so only the typeface
     * marks the selection. The styling reflects the selection at call time and is not updated by
     * later tab changes. A tree with a different shape fails on the ViewGroup casts.
     */
    public static void changeTabsFont(TabLayout t, Context context, String font, String font1) {
        ViewGroup vg = (ViewGroup) t.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    if (t.getTabAt(j).isSelected()) {
                        ((TextView) tabViewChild).setTextColor(Utils.getColor(context, R.color.colorBlack));
                        ((TextView) tabViewChild).setTypeface(FontFactory.getFont(context, font));
                    } else {
                        ((TextView) tabViewChild).setTextColor(Utils.getColor(context, R.color.colorBlack));
                        ((TextView) tabViewChild).setTypeface(FontFactory.getFont(context, font1));
                    }
                }
            }
        }
    }

    /**
     * Builds a display name from Build.MANUFACTURER and Build.MODEL without repeating the maker
     * name. Manufacturer "abc" with model "Z 9" gives "Abc Z 9", while model "abc Z 9" gives "Abc
     * Z 9" from the model alone. The startsWith test is case-sensitive, and in the second form the
     * model is appended unchanged.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    // Upper-cases the first letter of every whitespace-separated word
    private static String capitalize(String s) {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] chars = s.toCharArray();
        StringBuilder builder = new StringBuilder();
        boolean capitalizeNext = true;
        for (char c : chars) {
            // Only a letter clears the flag, so a leading digit passes it on: "2nd gen" becomes
            // "2Nd Gen". Letters already in upper case stay so, and nothing is lower-cased, so
            // "aBC" becomes "ABC".
            if (capitalizeNext && Character.isLetter(c)) {
                builder.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(c)) {
                    capitalizeNext = true;
                }
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Maps a number to a ten-year bucket label. Everything up to 30, including values under 20 or
     * negative, becomes "20-30", and everything above 60 becomes "61-70". For example 45 gives
     * "41-50" and 61 gives "61-70".
     */
    public static String getAgeGroup(int year) {
        return year <= 30 ? "20-30" : year > 30 && year <= 40 ? "31-40" : year > 40 && year <= 50 ? "41-50" : year > 50 && year <= 60 ? "51-60" : "61-70";
    }

    /**
     * Maps a lower-case key to one of the pattern fields above, and unknown keys fall back to the
     * yyyy-MM-dd pattern. Each call builds a new SimpleDateFormat in the default locale, so
     * callers never share an instance, which matters because SimpleDateFormat is not thread-safe.
     * A null key throws NullPointerException in the string switch.
     */
    public static SimpleDateFormat getDateFormat(String date) {
        switch (date) {
            case "dateformat_event":
                return new SimpleDateFormat(DATEFORMAT_EVENT);
            case "dateformat_event_target":
                return new SimpleDateFormat(DATEFORMAT_EVENT_TARGET);
            case "dateformat_event_edit_new":
                return new SimpleDateFormat(DATEFORMAT_EVENT_EDIT_NEW);
            default:
                return new SimpleDateFormat(DATEFORMAT_EVENT);
        }
    }

    /**
     * JPEG at quality 60 is lossy and has no alpha channel, so transparency is lost; NO_WRAP keeps
     * the Base64 text on one line with no line breaks.
     */
    public static String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        return Base64.encodeToString(byteFormat, Base64.NO_WRAP);
    }

    /**
     * Base64.DEFAULT decoding accepts the single-line output of getEncoded64ImageStringFromBitmap.
     * Malformed Base64 throws IllegalArgumentException, and bytes that are not an image give a
     * null Bitmap.
     */
    public static Bitmap base64ToBitmap(String img_str) {
        byte[] encodeByte = Base64.decode(img_str, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        return bitmap;
    }

    /**
     * Loads the bounce animation resource and replaces its interpolator with a BounceInterpolator
     * built from two fixed values, overriding any interpolator set in the resource. Each call
     * returns a new Animation, so separate views do not share animation state.
     */
    public static Animation getBounceAnimation(Context context) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        BounceInterpolator interpolator = new BounceInterpolator(0.15, 20.0);
        anim.setInterpolator(interpolator);
        return anim;
    }

    /**
     * DiskCacheStrategy.ALL tells Glide to keep both the original data and the transformed
     * resources in its disk cache.
     */
    public static RequestOptions getDiskCacheRequestOptions(){
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Maps a background name to a bundled drawable. The "default" key and every unknown name both
     * fall back to the onboarding drawable, and a null name throws NullPointerException in the
     * string switch.
     */
    public static void setBackgroundImage(Context context, ImageView bgImage, String drawable) {
        switch (drawable) {
            case "bg_novage_new_model_ultimate_lift":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_ultimate_lift));
                break;
            case "bg_novage_new_model_true_perfection":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_true_perfection));
                break;
            case "bg_novage_new_model_time_restore":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_time_restore));
                break;
            case "bg_novage_new_model_ecollagen":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_ecollagen));
                break;
            case "bg_novage_new_model_bright_sublime":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_bright_sublime));
                break;
            case "bg_novage_new_model_bright_sublime_alternative_1":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_bright_sublime_alternative_1));
                break;
            case "bg_novage_new_model_bright_sublime_alternative_2":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_novage_new_model_bright_sublime_alternative_2));
                break;
            case "default":
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.onboarding));
                break;
            default:
                bgImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.onboarding));
                break;
        }
    }

    /**
     * Margins are in pixels. The change applies only when the view's layout params support
     * margins; otherwise, including null params, the call does nothing. requestLayout is needed
     * because changing the params object in place does not by itself trigger a new layout pass.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
