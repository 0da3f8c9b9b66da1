/*
 * WebView that appends a space and a fixed suffix to its default user agent in both constructors,
 * so its page requests carry that suffix.
 */
package com.tallavia.initialscreens.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.tallavia.initialscreens.util.Constants;

public class CustomAgentWebView extends WebView {

    public CustomAgentWebView(Context context) {
        super(context);
        applyUserAgentSuffix();
    }

    public CustomAgentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyUserAgentSuffix();
    }

    /**
     * Each call appends the suffix again. Being final, it cannot be overridden while running
     * inside the constructors.
     */
    public final void applyUserAgentSuffix() {
        String userAgentString = getSettings().getUserAgentString();
        userAgentString += " " + Constants.USER_AGENT_SUFFIX;
        getSettings().setUserAgentString(userAgentString);
    }
}
