package com.tallavia.initialscreens.libs.translations;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tallavia.initialscreens.libs.oriflamebackend.TallaviaBackendLibrary;
import com.tallavia.initialscreens.libs.oriflamebackend.libimplementation.TallaviaBackendLibraryImpl;
import com.tallavia.initialscreens.libs.oriflamebackend.util.BackendConfigFactory;
import com.tallavia.initialscreens.libs.oriflamebackend.model.labels.LabelItem;
import com.tallavia.initialscreens.libs.translations.domain.repository.LabelsRepository;
import com.tallavia.initialscreens.libs.translations.service.LabelsService;

/**
 * The translator is a class and acts as a Facade that hides the complexity of underlying layers for the user/library consumer. It is a Singleton. After building it can be retrieved by get() function.
 */

public class Translator {

    /**
     * volatile so that the double-checked locking in get() sees a fully constructed instance.
     */
    public volatile static Translator instance;
    public Config config;
    public Context context;
    public LabelsRepository labelsRepository;
    public PreferenceHelper preferenceHelper;
    public TallaviaBackendLibrary backendLibrary;


    /**
     * Creates the Translator, persists the config and schedules the labels refresh.
     */
    public Translator(Context context, Config config, PreferenceHelper preferenceHelper, LabelsRepository labelsRepository, TallaviaBackendLibrary backendLibrary) {
        this.context = context;
        this.config = config;
        this.preferenceHelper = preferenceHelper;
        this.labelsRepository = labelsRepository;
        this.backendLibrary = backendLibrary;

        // Persist the config
        new PreferenceHelper(context).setTranslatorConfig(config);
        // Runs inside the constructor, so context, config and preferenceHelper must be assigned
        // first. It does nothing until a locale has been stored.
        scheduleLabelsRefresh();
    }

    /**
     * Return current instance of Translator, building one from the provider's application context if there is none yet.
     * @throws IllegalArgumentException - there is no instance and the provider context is null
     * @return - existing instance of translator
     */
    public static Translator get() {
        if(instance == null){
            synchronized (Translator.class){
                if(instance == null){
                    Context applicationContext = TranslatorProvider.applicationContext;
                    if (applicationContext == null) {
                        throw new IllegalArgumentException("Content provider context is null");
                    }
                    // Passes no backend library; init() assigns a new instance with one.
                    instance = new Builder(TranslatorProvider.applicationContext, null).build();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new instance of Translator with the given config.
     *
     * @param config Translator specific settings
     * @param backendLibrary TallaviaBackendLibrary object to provide access to the Tallavia RESTful API
     */
    public static void init(Config config, TallaviaBackendLibrary backendLibrary) {
        // Assigns outside the lock and overwrites any existing instance.
        instance = new Builder(TranslatorProvider.applicationContext, backendLibrary).setConfig(config).build();
    }

    /**
     * Return current instance of Translator, building one from the given context if there is none yet.
     *
     * @param context Any context
     * @return - instance of a Translator
     */
    public static Translator get(Context context) {
        if (instance == null) {
            synchronized (Translator.class) {
                if (instance == null) {
                    // Only checked when building; once an instance exists, the argument is
                    // ignored.
                    if (context == null) {
                        throw new IllegalArgumentException("Context must not be null");
                    }
                    instance = new Builder(context, null).build();
                }
            }
        }
        return instance;
    }

    /**
     * The backend passed to init(). An instance built by get() has none until a label request
     * needs one; it then builds one from the beauty default config.
     */
    public TallaviaBackendLibrary getBackendLibrary() {
        if (backendLibrary == null) {
            backendLibrary = new TallaviaBackendLibraryImpl(BackendConfigFactory.INSTANCE.getBeautyDefaultConfig(), null);
        }
        return backendLibrary;
    }

    public TypefaceSwitcher getTypefaceSwitcher(){
        return config.getTypefaceSwitcher();
    }

    public final String getResourceString(int id) {
        // Falls back to an empty string when the id is not found.
        String resString = "";
        try {
            resString = context.getResources().getString(id);
        } catch (Resources.NotFoundException e) {

        }
        return resString;
    }

    /**
     * A helper function that applies the strings to a view.
     * @param view View that has the string property (e.g. text, hint, and custom properties)
     * @param attrs AttributeSet is the current styling attributes
     * @throws ClassNotFoundException
     */
    public void applyStringAttributes(View view, AttributeSet attrs) throws ClassNotFoundException {

        // In compiled layouts, a resource reference appears as "@" followed by the decimal id,
        // e.g. "@2131689472".
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attributeValue = attrs.getAttributeValue(i);
            if (attributeValue.startsWith("@")) {
                String resourceTypeName = "";
                // Unparseable or unknown ids leave the type name empty, so the attribute is
                // skipped.
                try {
                    resourceTypeName = view.getResources().getResourceTypeName(Integer.parseInt(attributeValue.substring(1)));
                } catch (Exception e) {

                }
                if (resourceTypeName.equals("string")) {
                    String s = getString(Integer.parseInt(attributeValue.substring(1)));
                    String attribute = attrs.getAttributeName(i);
                    // text and hint are matched ignoring case and only on a TextView. Any other
                    // attribute goes to a registered injector.
                    if (attribute.equalsIgnoreCase("text")) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            textView.setText(s);
                        }
                    } else if (attribute.equalsIgnoreCase("hint")) {
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            textView.setHint(s);
                        }
                    } else {
                        // Exact, case-sensitive lookup by attribute name; attributes with no
                        // injector are ignored.
                        CustomViewStringInjector customViewStringInjector = config.getInjectorMap().get(attribute);
                        if (customViewStringInjector != null) {
                            if (customViewStringInjector.getViewClass().isInstance(view)) {
                                customViewStringInjector.setString(view, s);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Call this method every time when locale is changed. Config state needs to be fully functional before
     * updating the locale.
     * @param locale new locale for the application
     */
    public void changeLocale(String locale) {
        String localeDash = LocaleUtils.toDash(locale);
        String lastLocale = getPreferenceHelper().getLocale();
        // The same locale in dash form needs no change, so the downloaded labels are kept.
        if (lastLocale != null && lastLocale.equals(localeDash)) {
            return;
        }
        // Clearing the preferences also removes the persisted config and refresh time. The config
        // is therefore written back before the new locale is stored.
        labelsRepository.clearLabels();
        getPreferenceHelper().clear();
        getPreferenceHelper().setTranslatorConfig(config);
        getPreferenceHelper().setLocale(localeDash);
        scheduleLabelsRefresh();
    }

    /**
     * JUST FOR COMPATIBILITY, DON'T USE IT. May be used anywhere. REFER TO STRINGS.XML IN THE MEANTIME.
     * A helper function that returns a string by id
     *
     * @param stringResId string resource id
     * @param args list of string that will be used to replace whitespaces in the label from the backend
     * @return localized value of a label
     */
    public String format(int stringResId, Object... args) {
        // Each bracketed placeholder becomes %s, so "Hi [a] and [b]" becomes "Hi %s and %s".
        return String.format(getString(stringResId).replaceAll("\\[[^\\]]*\\]", "%s"), args);
    }



    /**
     * @return interval time between two labels refreshes
     */
    public long getDownloadInterval(){
        return config.getDownloadInterval();
    }

    public LabelsRepository getLabelsRepository() {
        return labelsRepository;
    }

    /**
     * Returns a current locale. The locale is set in this class, which can be changed by user. It is usually initialized in app's main activity.
     *
     * @return String - writing of the locale
     */
    public String getLocale() {
        // Reads the field directly rather than through getPreferenceHelper(), so it relies on one
        // having been passed in.
        return preferenceHelper.getLocale();
    }

    public PreferenceHelper getPreferenceHelper() {
        if (preferenceHelper == null) {
            preferenceHelper = new PreferenceHelper(context);
        }
        return preferenceHelper;
    }

    /**
     * NOTE: JUST FOR COMPATIBILITY. DON'T USE IT. May be used anywhere. REFER TO STRINGS.XML IN THE MEANTIME.
     * Returns the downloaded label for the resource entry name, or the resource string when there is none.
     */
    public String getString(int stringResId) {
        String resource = "";
        Resources resources = context.getResources();
        try {
            // Labels are keyed by the resource entry name, not the numeric id.
            resource = resources.getResourceEntryName(stringResId);
        } catch (Resources.NotFoundException e) {
            return getResourceString(stringResId);
        }

        LabelItem label = null;
        try {
            // Repository failures fall back to the bundled resource string.
            label = labelsRepository.getLabel(resource);
        } catch (Exception e){
            // do nothing
        }
        if(label != null){
            // A literal backslash-n becomes a space, then every remaining backslash is dropped;
            // e.g. "a\\nb\\c" gives "a bc".
            return label.getValue().replace("\\n"," ").replace("\\","");
        }else{
            return getResourceString(stringResId);
        }
    }

    public boolean isBecomeConsultantEnabled() {
        // Both the label and its link must be present.
        return labelsRepository.getLabel("lbl_become_consultant")!= null && labelsRepository.getLabel("link_become_consultant")!= null;
    }

    public final boolean isRefreshScheduled() {
        // FLAG_NO_CREATE returns null when no match exists, so this only checks and never creates.
        // The intent and request code must match scheduleLabelsRefresh.
        Intent intentRefresh = new Intent(context, LabelsService.class);
        // the refresh is scheduled as a service PendingIntent, so it is looked up the same way
        PendingIntent pendingIntent = PendingIntent.getService(context, LabelsService.REQUEST_CODE,
                intentRefresh,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent != null;
    }

    public final void scheduleLabelsRefresh() {
        // Nothing is scheduled until a locale has been stored.
        if (getPreferenceHelper().getLocale() != null) {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (config.isLabelsServiceEnabled() && !isRefreshScheduled()) {

                Intent intentRefresh = new Intent
                        (context, LabelsService.class);
                try {
                    // Starts one download now. IllegalStateException, thrown when background
                    // service starts are not allowed, is ignored and the alarm is still set.
                    context.startService(intentRefresh);
                } catch (IllegalStateException e) {

                }
                PendingIntent pendingIntent = PendingIntent.getService(context, LabelsService.REQUEST_CODE,
                        intentRefresh, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // RTC does not wake the device. The first run is one interval from now, then every
                // interval after that, e.g. 12 hours by default.
                alarm.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + getDownloadInterval(),
                        getDownloadInterval(), pendingIntent);
            }
        }
    }
}
