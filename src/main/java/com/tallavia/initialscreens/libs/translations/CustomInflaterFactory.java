/*
 * Inflates each view through an AppCompatViewInflater, then asks the Translator singleton to
 * replace string-resource attributes with downloaded labels and, when a TypefaceSwitcher is
 * configured, to restyle TextViews. Any failure during translation is printed, and the view is
 * still returned as inflated.
 */
package com.tallavia.initialscreens.libs.translations;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.LayoutInflaterFactory;

/**
 * @deprecated  Implements the deprecated LayoutInflaterFactory.
 */

@Deprecated
/**
 * Factory that applies translated string attributes and typefaces to inflated views
 */
public class CustomInflaterFactory implements LayoutInflaterFactory {

    public AppCompatViewInflater inflater;

    public CustomInflaterFactory(Context context) {
        inflater = new AppCompatViewInflater(context);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = inflater.createView(parent, name, context, attrs, false, Build.VERSION.SDK_INT < 21);

        try {
            // Translator.get() may build the singleton here from the provider context; it throws
            // IllegalArgumentException when that context is null, and the generic catch below
            // absorbs it.
            Translator.get().applyStringAttributes(view, attrs);
            if(Translator.get().getTypefaceSwitcher()!= null){
                if(view instanceof TextView) {
                    Translator.get().getTypefaceSwitcher().switchTypeface((TextView) view, attrs);
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return view;

    }
}
