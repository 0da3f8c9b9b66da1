package com.tallavia.skinexpert.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

/**
 * Finds the resource entry name of a string (e.g. "db_goal" for R.string.db_goal). LanguageData
 * keeps the server's labels under these names.
 */
public class LanguageUtils {

    /**
     * The layout attributes whose string is looked up, in order: a text view's text, an edit
     * text's hint, and the title and message of the app's own views.
     */
    private static final String[] TEXT_ATTRIBUTES = {"text", "hint", "title", "message"};

    /**
     * Returns null when the id is not a resource of this app.
     */
    public static String getResourceEntryName(Context context, int resId) {
        try {
            return context.getResources().getResourceEntryName(resId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * Returns the entry name of the string resource that the view's text attribute points at, or
     * null when the layout gives literal text (or none). LanguageData then keeps the layout text.
     */
    public static String getResourceEntryNameFromAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        for (String name : TEXT_ATTRIBUTES) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (!name.equals(attrs.getAttributeName(i))) {
                    continue;
                }
                int resId = attrs.getAttributeResourceValue(i, 0);
                if (resId == 0) {
                    continue;
                }
                try {
                    if ("string".equals(context.getResources().getResourceTypeName(resId))) {
                        return context.getResources().getResourceEntryName(resId);
                    }
                } catch (Resources.NotFoundException e) {
                    // Not one of the app's resources: keep looking.
                }
            }
        }
        return null;
    }
}
