package com.tallavia.initialscreens.libs.translations;

import android.view.View;

/**
 * Abstract class that defines the injection of a setting of a label to a custom view
 */

public abstract class CustomViewStringInjector {

    /**
     * Used as the key in Config's injector map. It must equal the XML attribute name exactly,
     * since the lookup is case-sensitive.
     */
    public String attribute;
    /**
     * Checked with isInstance, so subclasses of this class also receive the string.
     */
    public Class viewClass;

    /**
     * @param attribute the kind of the label (e.g. text, name, place)
     * @param viewClass the class name of the custom view component
     */
    public CustomViewStringInjector(String attribute, Class viewClass) {
        this.attribute = attribute;
        this.viewClass = viewClass;
    }

    public String getAttribute() {
        return attribute;
    }

    public Class getViewClass() {
        return viewClass;
    }

    /**
     * The method sets actually the String in the property (e.g. text)
     * @param target the View element
     * @param string the string to be set for example a title
     */
    public abstract void setString(View target, String string);



}
