/*
 * Static helpers shared by the screens. One group works with the UI: it looks up strings in a
 * chosen language, translates resource ids through Translator, hides the keyboard, opens URLs and
 * shows toasts and dialogs. The other group parses login data. parseUrlParameter pulls one value
 * out of a URL by regex, and parseUrlToAccessToken builds an AccessToken from three such values.
 * getUsernameFromEcommerceToken reads the id_token value, decodes it through decodeTokenParts and
 * decodeSegment, and takes the username from the payload JSON.
 */
package com.tallavia.initialscreens.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.tallavia.initialscreens.R;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessToken;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.AccessTokenResponseModel;
import com.tallavia.initialscreens.libs.oriflamebackend.model.oauth.IdentityAccessToken;
import com.tallavia.initialscreens.libs.translations.Translator;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
    public static String TAG = "Util";
    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().locale;

    }
    /**
     * Switches the shared Resources configuration to the requested language, reads the string,
     * then restores the previous locale. For any language except English, a string that contains
     * ENGLISH is returned as the empty string.
     */
    public static String getLocalizedString(Context context, int messageResource, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        Locale currentLocale = config.locale;
        // Only the language is kept, so a locale such as fr_CA looks up fr resources.
        Locale englishLocale = new Locale(locale.getLanguage());
        config.locale = englishLocale;
        resources.updateConfiguration(config, null);
        String localizedString = resources.getString(messageResource);
        config.locale = currentLocale;
        resources.updateConfiguration(config, null);
        if (!locale.getLanguage().equalsIgnoreCase("en")) {
            if (localizedString.contains("ENGLISH")) {
                return "";
            }
        }
        return localizedString;
    }

    /**
     * The result has one entry per id, in the same order; passing no ids gives an empty array.
     */
    public static String[] getTranslatedArray(int... resIds) {
        String[] result = new String[resIds.length];
        for (int i = 0; i < resIds.length; i++) {
            int resId = resIds[i];
            result[i] = Translator.get().getString(resId);
        }
        return result;
    }

    /**
     * Returns null when the string has no id_token value, when the payload has no preferred
     * username, or when any step throws. parts[1] is the decoded payload.
     */
    public static String getUsernameFromEcommerceToken(String decodeDataAsString) {
        String id_token_value = Util.parseUrlParameter(decodeDataAsString, Constants.ID_TOKEN_NAME);
        if (!TextUtils.isEmpty(id_token_value)) {
            try {
                String[] parts = Util.decodeTokenParts(id_token_value);
                if (parts != null && parts.length > 1) {
                    IdentityAccessToken identityAccessToken = new Gson().fromJson(parts[1], IdentityAccessToken.class);
                    if (!TextUtils.isEmpty(identityAccessToken.getPreferredUsername())){
                        String name = identityAccessToken.getPreferredUsername();
                        // The Java literal is the regex for one backslash. So "x\y" splits into
                        // two pieces and gives "y"; a name with no backslash, or with two, comes
                        // back whole.
                        String[] split = name.split("\\\\");
                        if (split.length == 2){
                            return split[1];
                        }
                        return name;
                    }
                }
            } catch (Exception e){
                // Reached for malformed Base64, for a token without a '.' (an index out of range
                // in decodeTokenParts) and for bad JSON; each of these ends in the null return.
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return null;
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Exceptions from the input manager are caught and ignored, which leaves the keyboard
            // as it was.
            try {
                inputManager.hideSoftInputFromWindow(windowToken, 0);
            } catch (Exception e) {

            }
        }
    }

    public static void hideKeyboardAndClearFocus(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // A new, unattached View has a null window token, so when nothing is focused,
            // hideKeyboard returns without hiding anything.
            view = new View(activity);
        }
        view.clearFocus();
        hideKeyboard(activity, view.getWindowToken());
    }

    public static String makeHttps(String url) {
        // Replaces every occurrence, not only a leading one.
        return url.replace("http://", "https://");
    }

    public static void openBrowserOrShowToast(final Activity activity, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        try {
            // Throws ActivityNotFoundException when no installed app handles ACTION_VIEW for this
            // URI; the user then sees a translated toast.
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            translateAndShowToast(activity, R.string.error_alert_browser_not_installed);
        }
    }

    /**
     * Joins the name=value part of each header (the text before its first ';') into one cookie
     * string, skipping headers that start with usdata. For example, ["a=1; Path=/", "b=2"] gives
     * "a=1; b=2". A null list gives null; an empty list, or one where every header is skipped,
     * gives the empty string.
     */
    public static String parseHeadersToCookie(List<String> headers) {
        if (headers == null) {
            return null;
        }
        String result = "";
        for (String s : headers) {
            if (s.startsWith("usdata")) {
                continue;
            }
            result = result.concat(s.split(";")[0] + "; ");
        }
        // Strips the "; " appended after the last entry.
        return result.length() > 2 ? result.substring(0, result.length() - 2) : result;
    }
    public static String parseUrlParameter(String url, String parameter) {
        // The value runs until the first character other than a letter, digit, '.', '_' or '-'.
        // For example, "#access_token=ab.c&x=1" with access_token gives "ab.c", and
        // "access_token=&" gives the empty string, not null.
        final String parameterPattern = parameter + "=[a-zA-Z0-9._-]*";
        Pattern urlPattern = Pattern.compile(parameterPattern);
        Matcher m = urlPattern.matcher(url);
        if (m.find()) {
            String[] addressPartsSplit = m.group().split("=", 2);
            return addressPartsSplit[1];

        } else {
            return null;
        }
    }

    public static AccessToken parseUrlToAccessToken(String url) {
        final AccessTokenResponseModel accessTokenResponseModel = new AccessTokenResponseModel();
        //get access_token
        accessTokenResponseModel.access_token = parseUrlParameter(url, "access_token");
        //get expires_in
        accessTokenResponseModel.expires_in = parseUrlParameter(url, "expires_in");
        //get token_type
        accessTokenResponseModel.token_type = parseUrlParameter(url, "token_type");

        // A URL missing any of the three values gives null rather than a partial token.
        if (accessTokenResponseModel.access_token != null && accessTokenResponseModel.expires_in != null && accessTokenResponseModel.token_type != null) {
            return AccessToken.getAccessTokenFromResponse(accessTokenResponseModel);
        } else {
            return null;
        }
    }

    /**
     * Shows a two-button dialog saying that either the server or the internet connection failed,
     * and its buttons forward to onDialogClicked. If the builder throws BadTokenException, the
     * same message appears as a toast instead and no callback ever runs.
     */
    public static void showErrorDialog(boolean isFailedToConnectToServer, Activity activity, OnDialogClicked onDialogClicked) {
        AlertDialog.Builder adb;
        try {
            adb = new AlertDialog.Builder(activity);
        } catch (WindowManager.BadTokenException e) {
            int StringId;
            if (isFailedToConnectToServer){
                StringId = R.string.error_unable_to_connect_server;
            } else {
                StringId = R.string.error_unable_to_connect_internet;
            }
            Toast.makeText(activity, activity.getString(StringId), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isFailedToConnectToServer) {
            adb.setMessage(activity.getString(R.string.error_unable_to_connect_internet));
        } else {
            adb.setMessage(activity.getString(R.string.error_unable_to_connect_server));
        }
        //return listener on YES button.
        adb.setPositiveButton(activity.getString(R.string.lbl_try_again), (dialog, id) -> {
            onDialogClicked.onPositiveButtonClicked();
        });
        //return listener on NO button.
        adb.setNegativeButton(activity.getString(R.string.lbl_close), (a, b) -> {
            onDialogClicked.onNegativeButtonClicked();
        });
        // adb is assigned inside the try block, so it is not effectively final; the lambda below
        // needs this final copy.
        final AlertDialog.Builder adb2 = adb;
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through one
        // of its two buttons.
        adb.setCancelable(false);
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                try {
                    adb2.create().show();
                } catch (Exception e) {
                    return;
                }
            });
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void translateAndShowErrorDialog(Activity activity, int resourceId) {
        AlertDialog.Builder adb = new AlertDialog.Builder(activity);
        adb.setMessage(Translator.get().getString(resourceId));
        adb.setPositiveButton(Translator.get().getString(R.string.lbl_ok), null);
        // Nothing is shown for a finishing activity. OK has no listener, so pressing it only
        // closes the dialog.
        if (activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> adb.create().show());
    }


    public static void translateAndShowSuccessDialog(Activity context, final DialogInterface.OnClickListener listener, int resId) {
        AlertDialog.Builder cdd=new AlertDialog.Builder(context);
        cdd.setMessage(Translator.get().getString(resId));
        cdd.setPositiveButton(Translator.get().getString(R.string.lbl_ok), listener);
        if (context.isFinishing()) {
            return;
        }
        context.runOnUiThread(() -> cdd.create().show());
    }

    public static void translateAndShowToast(Context context, int resourceId) {
        Toast.makeText(context, Translator.get().getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    /**
     * Decode given segment.
     *
     * @param segment BASE64 encoded string.
     * @return String representation of decoded segment.
     */
    public static String decodeSegment(String segment) throws UnsupportedEncodingException {
        // URL_SAFE expects '-' and '_' in place of '+' and '/', as in token segments. Malformed
        // input throws IllegalArgumentException, which is not an UnsupportedEncodingException.
        byte[] decodedBytes = Base64.decode(segment, Base64.URL_SAFE);
        return new String(decodedBytes, "UTF-8");
    }

    /**
     * Split the id_token into parts and call decode for first 2(it is possible to ignore the last part since it's signature).
     *
     * @param id_token to divide and decode.
     * @return the decoded header and payload, or null if decoding fails.
     */
    public static String[] decodeTokenParts(String id_token) throws Exception {
        String decodedParts[] = null;
        try {
            // Only the first two segments are decoded; a third, signature segment is ignored. With
            // fewer than two segments, token_parts[1] throws ArrayIndexOutOfBoundsException, which
            // propagates. Only UnsupportedEncodingException is caught, and it leaves the result
            // null.
            String[] token_parts = id_token.split("\\.");
            decodedParts = new String[] {decodeSegment(token_parts[0]), decodeSegment(token_parts[1])};
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return decodedParts;
    }

}
