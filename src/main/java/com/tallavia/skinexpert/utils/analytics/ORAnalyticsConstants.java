/*
 * Holds the string keys and values that ORAnalytics and its callers put into analytics bundles.
 * They cover parameter keys and event names, then category, action and label values for custom
 * events, then screen names for page views. As interface fields they are implicitly public, static
 * and final. Values are sent verbatim, so editing a value changes the recorded data, while
 * renaming a constant does not.
 */
package com.tallavia.skinexpert.utils.analytics;

/**
 * Class contains definitions of categories, actions, labels and pages for analytics.
 */
public interface ORAnalyticsConstants {

    // Event name for custom events
    String KEY_CUSTOM_EVENT = "custom_event";

    // Event parameters
    String KEY_CATEGORY = "category";
    String KEY_ACTION = "action";
    /**
     * Only the three-argument logEvent writes this key; the two-argument overload omits it.
     */
    String KEY_LABEL = "label";
    /**
     * Description and fatal are the two parameters trackException sends: the description text and
     * a boolean that it always sets to false.
     */
    String KEY_DESCRIPTION = "description";
    String KEY_FATAL = "fatal";
    /**
     * Unlike its neighbours this is an event name, not a parameter key: trackException passes it
     * as the name alongside the description bundle.
     */
    String KEY_EXCEPTION = "exception";

    // Categories
    String CATEGORY_LOGIN = "Login";
    /**
     * Same text as VIEW_PAGE_DASHBOARD, but the two do not mix. Categories go under the category
     * key of custom_event, while page names go under screen_name of screen_view.
     */
    String CATEGORY_DASHBOARD = "Dashboard";
    String CATEGORY_CLIENT = "Client";
    String CATEGORY_QUESTIONNAIRE = "Questionnaire";
    String CATEGORY_CAMERA = "Camera";
    String CATEGORY_RESULT = "Result";
    String CATEGORY_COMPARE_AND_MATCH = "Compare and match";
    String CATEGORY_RECOMMENDATION = "Recommendation";

    // Actions for login category
    String ACTION_LOGIN = "Login";

    // Actions for dashboard category
    String ACTION_NEW_CONSULTATION = "New consultation";
    String ACTION_KEY_CONCERN = "Key concern";
    String ACTION_FOLLOW_UPS = "Follow-ups";
    String ACTION_NEW_EVENT = "New event";
    String ACTION_EDIT_EVENT = "Edit event";
    String ACTION_COMPLETE_EVENT = "Complete event";
    String ACTION_INCOMPLETE_EVENT = "Incomplete event";
    String ACTION_REMOVE_EVENT = "Remove event";

    // Actions for clients category
    String ACTION_DELETE_CLIENT = "Delete client";
    /**
     * ACTION_RECOMMENDATION_CONTACT_TYPE holds the same text, so only the category value tells the
     * two apart in recorded events.
     */
    String ACTION_CLIENT_CONTACT_TYPE = "Contact type";

    // Actions for questionnaire category
    String ACTION_AGE = "Age";
    String ACTION_ETHNICITY = "Ethnicity";
    String ACTION_SKIN_TYPE = "Skin type";

    // Actions for camera category
    String ACTION_PHOTO_QUALITY = "Photo quality";
    String ACTION_RETAKE_IMAGE = "Retake image";

    // Actions for result category
    String ACTION_PERCEIVED_AGE = "Perceived age";
    String ACTION_SKIN_AGE = "Skin age";
    String ACTION_WRINKLE_FOREHEAD = "Wrinkle - forehead";
    String ACTION_WRINKLE_EYE = "Wrinkle - eye";
    String ACTION_WRINKLE_MOUTH = "Wrinkle - mouth";
    String ACTION_FIRMNESS = "Firmness";
    String ACTION_DULLNESS = "Dullness";
    String ACTION_DARK_SPOTS = "Dark spots";

    // Actions for Compare & Match category
    String ACTION_SHARED = "shared";

    // Actions for Recommendation category
    String ACTION_PRODUCT_RECOMMENDATION = "Product recommendation";
    String ACTION_SEND_CONSULTATION = "Send consultation";
    String ACTION_PDP_INFO = "PDP info";
    String ACTION_RECOMMENDATION_CONTACT_TYPE = "Contact type";

    // Labels
    String LABEL_SUCCESS = "Success";
    String LABEL_FAILED = "Failed";

    String LABEL_UNDER = "Under";
    String LABEL_ABOVE = "Above";
    String LABEL_EQUAL = "Equal";

    /**
     * Values are case-sensitive; these contact-type labels are lower case while most category and
     * action values are capitalised.
     */
    String LABEL_CONTACT_TYPE_SMS = "sms";
    String LABEL_CONTACT_TYPE_CALL = "call";
    String LABEL_CONTACT_TYPE_EMAIL = "email";
    String LABEL_CONTACT_TYPE_MOBILE = "mobile";


    String LABEL_CLICKS_ON_FOLLOWUPS = "Clicks on follow-ups";


    /**
     * Same text as ACTION_SHARED; the parameter key it is sent under decides whether it counts as
     * an action or a label.
     */
    String LABEL_SHARED = "shared";
    String LABEL_NOT_SHARED = "not shared";

    // Pages
    String VIEW_PAGE_APP_SUITE = "AppSuite";
    String VIEW_PAGE_ABOUT_SCREEN = "AboutScreen";

    String VIEW_PAGE_DASHBOARD = "Dashboard";

    /**
     * Page names are meant for ORAnalytics.viewPage, which sends them as the screen_name parameter
     * of a screen_view event.
     */
    String VIEW_PAGE_CLIENT_LIST = "Client list";
    String VIEW_PAGE_CLIENT_PROFILE_RESULT = "Client profile result";
    String VIEW_PAGE_CLIENT_PROFILE_CONTACT = "Client profile contact";
    String VIEW_PAGE_CLIENT_PROFILE_CONTACT_EDIT = "Client profile contact edit";
    String VIEW_PAGE_CLIENT_PROFILE_EVENTS = "Client profile events";
    String VIEW_PAGE_CLIENT_PROFILE_EVENTS_ADD = "Client profile events add";
    String VIEW_PAGE_CLIENT_PROFILE_EVENTS_EDIT = "Client profile events edit";

    String VIEW_PAGE_QUESTIONNAIRE_START = "Questionnaire start";
    String VIEW_PAGE_QUESTIONNAIRE_NAME = "Questionnaire name";
    String VIEW_PAGE_QUESTIONNAIRE_AGE = "Questionnaire age";
    String VIEW_PAGE_QUESTIONNAIRE_ETHNICITY = "Questionnaire ethnicity";
    String VIEW_PAGE_QUESTIONNAIRE_SKIN_TYPE = "Questionnaire skin type";

    String VIEW_PAGE_CAMERA_START = "Camera start";
    String VIEW_PAGE_CAMERA_PHOTO = "Camera photo";

    String VIEW_PAGE_RESULT = "Result";

    /**
     * These values use an ampersand, while CATEGORY_COMPARE_AND_MATCH spells out "and", so a
     * filter on one text will not match the other.
     */
    String VIEW_PAGE_COMPARE_WRINKLE_FOREHEAD = "Compare & match wrinkle forehead";
    String VIEW_PAGE_COMPARE_WRINKLE_EYE = "Compare & match wrinkle eye";
    String VIEW_PAGE_COMPARE_WRINKLE_LIPS = "Compare & match wrinkle lips";
    String VIEW_PAGE_COMPARE_WRINKLE_FIRMNESS = "Compare & match firmness";
    String VIEW_PAGE_COMPARE_WRINKLE_DULLNESS = "Compare & match dullness";
    String VIEW_PAGE_COMPARE_WRINKLE_DARK_SPOTS = "Compare & match dark spots";

    String VIEW_PAGE_LEARN_MORE = "Learn more";
    /**
     * The three articles differ only by the trailing number in the value.
     */
    String VIEW_PAGE_LEARN_MORE_ARTICLE_1 = "Learn more article 1";
    String VIEW_PAGE_LEARN_MORE_ARTICLE_2 = "Learn more article 2";
    String VIEW_PAGE_LEARN_MORE_ARTICLE_3 = "Learn more article 3";

    /**
     * These share the Result prefix with VIEW_PAGE_RESULT, so a prefix match on Result catches all
     * four pages.
     */
    String VIEW_PAGE_RECOMMENDATION = "Result recommendation";
    String VIEW_PAGE_RECOMMENDATION_PDP = "Result recommendation PDP";
    String VIEW_PAGE_RECOMMENDATION_CONTACT = "Result recommendation contact input";

}
