package com.tallavia.skinexpert.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a font name from code or from a layout's font attribute into one of the app's two
 * typefaces. A name that contains "bold" (any case, e.g. "sansBold") gets the bold face; any other
 * name, and null, gets the regular face. Each face is loaded from the assets once and then reused.
 */
public class FontFactory {

    private static final String REGULAR_FONT_PATH = "fonts/TallaviaSans-Regular.ttf";
    private static final String BOLD_FONT_PATH = "fonts/TallaviaSans-Bold.ttf";

    private static final Map<String, Typeface> sCache = new HashMap<>();

    /**
     * Returns null when the font file cannot be loaded, so the view keeps its default typeface.
     */
    public static Typeface getFont(Context context, String fontName) {
        String path = fontName != null && fontName.toLowerCase().contains("bold") ? BOLD_FONT_PATH : REGULAR_FONT_PATH;
        synchronized (sCache) {
            if (!sCache.containsKey(path)) {
                Typeface typeface;
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), path);
                } catch (RuntimeException e) {
                    typeface = null;
                }
                sCache.put(path, typeface);
            }
            return sCache.get(path);
        }
    }
}
