/*
 * Shows a web page in a WebView, using the URL and title taken from the launching intent's extras.
 * onCreate injects the presenter, binds the views and then starts loading. A WebViewClient hides
 * the progress overlay when a page finishes, and shows or hides the WebView depending on
 * mLoadPageFailed, which onReceivedError sets and retry() clears. Tapping the error text reloads
 * the same URL. Each resume reports a general page view, plus one article view chosen by the
 * title.
 */
package com.tallavia.skinexpert.scenes.learnMore;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.learnMore.injection.DaggerDiLearnMoreActivityComponent;
import com.tallavia.skinexpert.scenes.learnMore.injection.DiLearnMoreActivityComponent;
import com.tallavia.skinexpert.scenes.learnMore.injection.DiLearnMorePresenterModule;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LearnMoreActivity extends BaseActivity implements LearnMoreContract.View {

    private static final String TAG = String.valueOf(LearnMoreActivity.class.getSimpleName());

    @Inject
    public LearnMoreContract.Presenter mLearnMorePresenter;

    String mUrl;
    String mTitle;
    ORTextView mTitleTextView;
    WebView mWebView;
    MaterialProgressBar mProgressDialog;
    View mProgressBackgroundView;
    ORTextView mErrorTextView;
    ImageButton mBackButton;

    /**
     * Shared between the WebViewClient callbacks and retry(): it is set on a load error so that
     * the following onPageFinished keeps the WebView hidden, and cleared just before a retry.
     */
    Boolean mLoadPageFailed = false;
    DiLearnMoreActivityComponent diLearnMoreActivityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_learn_more_layout);

        // When the activity is recreated from saved state, it closes itself instead of reloading;
        // the return keeps injection and view setup from running.
        if (savedInstanceState != null) {
            this.finish();
            return;
        }

        // Injection must run before anything uses mLearnMorePresenter; the repository component
        // comes from the application, and this activity is handed over as the presenter's view.
        MainApplication application = (MainApplication) getApplication();
        diLearnMoreActivityComponent = DaggerDiLearnMoreActivityComponent.builder()
                .diRepositoryComponent(application.getDiRepositoryComponent())
                .diLearnMorePresenterModule(new DiLearnMorePresenterModule(this))
                .build();
        diLearnMoreActivityComponent.injectLearnMore(this);

        mTitleTextView = (ORTextView) findViewById(R.id.title_toolbar);
        mWebView = (WebView) findViewById(R.id.learn_more_webview);
        mProgressDialog = (MaterialProgressBar) findViewById(R.id.learn_more_progress);
        mProgressBackgroundView = findViewById(R.id.learn_more_progress_background);
        mErrorTextView = (ORTextView) findViewById(R.id.learn_more_no_connection_tv);

       mErrorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            retry();
            }
        });

        mBackButton = (ImageButton) findViewById(R.id.button_back_toolbar);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The title is read and shown only when a url extra is present; otherwise both mUrl and
        // mTitle stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("url")) {
                this.mUrl = extras.getString("url"); // URL recieved from activity to be opened in this activity's WebView
                this.mTitle = extras.getString("title");
                mTitleTextView.setText(mTitle);
            }
        }

        ThemeManager.makeStatusBarTransparentIfPossible(this);
        loadWebPage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Titles are compared against the localized strings, so a title equal to lm_the_routine
        // reports "Learn more article 2" and then "Learn more". A title matching neither string
        // counts as article 3, and with no title only the general view below is sent.
        if (mTitle != null) {
            if (mTitle.equals(Utils.getString(this, R.string.lm_the_science))) {
                ORAnalytics.viewPage("Learn more article 1");
            } else if (mTitle.equals(Utils.getString(this, R.string.lm_the_routine))) {
                ORAnalytics.viewPage("Learn more article 2");
            } else {
                ORAnalytics.viewPage("Learn more article 3");
            }
        }
        ORAnalytics.viewPage("Learn more");
    }

    /*------------------------------------------
     * LOAD WEB PAGE INTO WEBVIEW IN LEARN MORE ACTIVITY ----------
     -------------------------------------------*/

    private void loadWebPage() {
        // Every request from this WebView has JavaScript enabled and carries the fixed user agent
        // string set below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mWebView.getSettings().setUserAgentString("SkinExpertApp");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The overlay is hidden only if it is still shown, so after a retry it is hidden
                // again once the reloaded page finishes.
                if (mProgressDialog.isShown()) {
                    mProgressDialog.setVisibility(View.GONE);
                    mProgressBackgroundView.setVisibility(View.GONE);
                }

                // Hide WebView if page loading fails
                if(mLoadPageFailed) {
                    mWebView.setVisibility(View.GONE);
                } else {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mErrorTextView.setVisibility(View.VISIBLE);
                mLoadPageFailed = true;
                mWebView.setVisibility(View.GONE);
            }
        });

        // mUrl comes from the extras read in onCreate, so this call must run after they have been
        // read.
        mWebView.loadUrl(mUrl);
    }


    /*------------------------------------------
     * "ERROR" TEXT CLICKED START RETRY LOADING WEBVIEW ----------
     -------------------------------------------*/

    private void retry() {
        // Show progress dialog while loading webpage
        mErrorTextView.setVisibility(View.GONE);
        // Clearing the flag before reloading lets the next onPageFinished show the WebView again;
        // if the reload fails, onReceivedError sets the flag once more.
        mLoadPageFailed = false;
        mProgressDialog.setVisibility(View.VISIBLE);
        mProgressBackgroundView.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mUrl);
    }

}
