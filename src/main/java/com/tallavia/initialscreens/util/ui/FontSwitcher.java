/*
 * Applies app-wide regular and bold typefaces to text views. Each font is loaded lazily from
 * assets on first use and cached in static fields. The constructor only records the two asset
 * paths, globally, so the latest instance decides which files later loads use. A path set after
 * its font is cached has no effect. changeFont uses bold when asked or when the view's current
 * typeface is already bold, and changeFonts applies the same rule across a view tree recursively.
 */
package com.tallavia.initialscreens.util.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallavia.initialscreens.libs.translations.TypefaceSwitcher;

import java.io.Serializable;

public class FontSwitcher implements TypefaceSwitcher, Serializable {

    public static Typeface fontRegular;
    public static String regularFontPath;
    public static Typeface fontBold;
    public static String boldFontPath;

    public FontSwitcher(String regularFontPath, String boldFontPath) {
        FontSwitcher.regularFontPath = regularFontPath;
        FontSwitcher.boldFontPath = boldFontPath;
    }

    public static void changeFont(TextView textView) {
        changeFont(textView, false);
    }

    /**
     * The attribute set is ignored, and views that are not TextViews are left unchanged.
     */
    public static void changeFonts(View view, AttributeSet attributeSet) {
        if (view instanceof TextView) {
            changeFont((TextView) view);
        }
    }

    /**
     * Example: a TextView that is already bold, passed with isBold false, still gets the bold
     * font. If the getter returns null (no context, or no path configured), the view keeps its
     * current typeface.
     */
    public static void changeFont(TextView textView, boolean isBold) {
        Typeface currentTypeface = textView.getTypeface();

        if (isBold || (currentTypeface != null && currentTypeface.isBold())) {
            Typeface boldFont = FontSwitcher.getFontBold(textView.getContext());
            if (boldFont != null) {
                textView.setTypeface(boldFont);
            }
        } else {
            Typeface regularFont = FontSwitcher.getFontRegular(textView.getContext());
            if (regularFont != null) {
                textView.setTypeface(regularFont);
            }
        }
    }

    public static void changeFonts(ViewGroup viewTree) {
        changeFonts(viewTree, false);
    }

    /**
     * Only TextViews and nested ViewGroups are visited; other views such as images are skipped.
     * bold true forces bold on every descendant text view.
     */
    public static void changeFonts(ViewGroup viewTree, boolean bold) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                changeFont(textView, bold);
            } else if (child instanceof ViewGroup) {
                changeFonts((ViewGroup) child, bold);
            }
        }
    }

    /**
     * Returns null until both a context and a non-empty path are available. After loading, the
     * cached font is reused without rechecking the path.
     */
    public static Typeface getFontRegular(Context context) {
        if (context != null && fontRegular == null && regularFontPath != null && !regularFontPath.isEmpty()) {
            fontRegular = Typeface.createFromAsset(context.getAssets(), regularFontPath);
        }
        return fontRegular;
    }

    public static Typeface getFontBold(Context context) {
        if (context != null && fontBold == null && boldFontPath != null && !boldFontPath.isEmpty()) {
            fontBold = Typeface.createFromAsset(context.getAssets(), boldFontPath);
        }
        return fontBold;
    }

    @Override
    public void switchTypeface(TextView textView, AttributeSet attributeSet) {
        changeFont(textView);
    }
}
