package com.tallavia.initialscreens.libs.translations;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is responsible to setup the desired behavior of the Translator.
 */

public class Config implements Serializable {

    public boolean labelsServiceEnabled = false;
    public boolean manualLocale = true;
    /**
     * Keyed by XML attribute name. The values are serialized along with this Config whenever it is
     * persisted.
     */
    public Map<String, CustomViewStringInjector> injectorMap = new HashMap<>();
    public TypefaceSwitcher typefaceSwitcher = null;
    /**
     * Defaults to Constants.REFRESH_INTERVAL, which is 12 hours in milliseconds.
     */
    public long downloadInterval = Constants.REFRESH_INTERVAL;

    public Config() {
    }

    /**
     * Register the injection of a specific setting to a custom view. You can set a setting on a custom view for something from the application label database.
     * @param customViewStringInjector the object containing the kind of setting (e.g. place) on which class (e.g. OflTextView)
     * @return updated config object
     */
    public Config addCustomViewStringInjector(CustomViewStringInjector customViewStringInjector) {
        // A second injector for the same attribute replaces the first one.
        injectorMap.put(customViewStringInjector.getAttribute(), customViewStringInjector);
        return this;
    }

    public long getDownloadInterval() {
        return downloadInterval;
    }

    public Map<String, CustomViewStringInjector> getInjectorMap() {
        return injectorMap;
    }

    public TypefaceSwitcher getTypefaceSwitcher() {
        return typefaceSwitcher;
    }

    public boolean isLabelsServiceEnabled() {
        return labelsServiceEnabled;
    }

    public boolean isManualLocale() {
        return manualLocale;
    }

    public Config setDownloadInterval(long downloadInterval) {
        this.downloadInterval = downloadInterval;
        return this;
    }

    /**
     * Stores the logger statically in ErrorLoggerImpl rather than in this Config. It is therefore
     * not persisted, and it affects every caller in the process.
     */
    public Config setErrorLogger(ErrorLogger errorLogger) {
        ErrorLoggerImpl.setErrorLogger(errorLogger);
        return this;
    }

    public Config setLabelsServiceEnabled(boolean labelsServiceEnabled) {
        this.labelsServiceEnabled = labelsServiceEnabled;
        return this;
    }

    public Config setManualLocale(boolean manualLocale) {
        this.manualLocale = manualLocale;
        return this;
    }

    public Config setTypefaceSwitcher(TypefaceSwitcher typefaceSwitcher) {
        this.typefaceSwitcher = typefaceSwitcher;
        return this;
    }


}
