/*
 * A LayoutInflater.Factory2 that creates views through an AppCompatViewInflater, then applies
 * translated string attributes and an optional typeface through the Translator singleton. The view
 * is returned even if that step fails.
 */
package com.tallavia.initialscreens.libs.translations;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * This factory takes care of string attributes
 */

public class CustomInflaterFactory2 implements LayoutInflater.Factory2 {

    public AppCompatViewInflater inflater;

    public CustomInflaterFactory2(Context context) {
        inflater = new AppCompatViewInflater(context);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Returning null makes LayoutInflater fall back to its own view creation for this
        // parent-less overload, so no translation is applied there.
        return null;
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {

        View view = inflater.createView(parent, name, context, attrs, false, Build.VERSION.SDK_INT < 21);
        try {
            Translator.get().applyStringAttributes(view, attrs);
            if(Translator.get().getTypefaceSwitcher()!= null && view instanceof TextView){

                    Translator.get().getTypefaceSwitcher().switchTypeface((TextView)view, attrs);
            }
        } catch (Exception e) {
            // errors are ignored, the view is returned as inflated
        }

        return view;

    }

}
