/*
 * Shows a client's consultation result in a two-page pager that the user cannot swipe: page 0
 * holds ResultFragment, and page 1 holds RecommendedProductFragment. onCreate loads the client by
 * the id passed in the intent, fills the header, injects the presenter and builds the pager. The
 * buttons and the back key move between the pages. Closing from page 0 goes through a confirmation
 * dialog, posts CheckTimestampFromResult and refreshes consultant KPIs. From onCreate until
 * onDestroy the activity is subscribed on EventBus, and it writes each UpdateConsultationEvent's
 * wellness or recommendation set to the repository for the client's last consultation.
 */
package com.tallavia.skinexpert.scenes.result;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.result.fragments.recommendedProductFragment.RecommendedProductFragment;
import com.tallavia.skinexpert.scenes.result.fragments.resultFragment.ResultFragment;
import com.tallavia.skinexpert.scenes.result.injection.DaggerDiResultActivityComponent;
import com.tallavia.skinexpert.scenes.result.injection.DiResultActivityComponent;
import com.tallavia.skinexpert.scenes.result.injection.DiResultPresenterModule;
import com.tallavia.skinexpert.ui.nonSwipeableViewPager.NonSwipeableViewPager;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORDialogHelper;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ResultActivity extends BaseActivity implements ResultContract.View, OnChangePageListener, View.OnClickListener {

    private static final String TAG = ResultActivity.class.getSimpleName();

    /**
     * Result codes shared with the caller and with the screen opened from here; onActivityResult
     * compares the returned resultCode against RESULT_SENT_TO_CLIENT and CLOSE_RESULT_PAGE.
     */
    public static int RESULT_SENT_TO_CLIENT = 11;
    public static int SHOW_RESULT_PAGE = 12;
    public static int CLOSE_RESULT_PAGE = 13;
    public static int RESULT_SEND_REQUEST = 14;

    /**
     * Stays -1 when the intent has no "client_id" extra; the event handler and the page listener
     * reuse it to reload mClient from ORClientManager.
     */
    private int clientId = -1;

    /**
     * Assigned by diResultActivityComponent.injectResult in onCreate, so it stays null on the
     * saved-state path that finishes before injection.
     */
    @Inject
    public ResultContract.Presenter mResultPresenter;

    DiResultActivityComponent diResultActivityComponent;

    Button mRecommendedProduct;
    Button mSendResult;

    ORTextView mTitleTextView;
    ORTextView mAgeTextView;
    ORTextView mSkinAgeTextView;
    CircleImageView mClientProfileImageView;

    ImageButton mBackButton;
    ImageButton mActionButton;
    ImageButton mCloseButton;

    NonSwipeableViewPager mViewPager;
    PagerAdapter mPagerAdapter;

    ResultFragment mResultFragment;
    RecommendedProductFragment mRecommendedProductsFragment;

    Client mClient;
    /**
     * Key passed to RecommendedProductFragment as its "recommendation" argument. It falls back to
     * a fixed default only when no client was found, and it stays null when the client's last
     * consultation has no recommended set.
     */
    String mRecommendation;

    /**
     * Becomes true once any consultation update has been sent to the repository, and is carried in
     * the CheckTimestampFromResult event posted when this screen closes.
     */
    private boolean willCheckTimestamp = false;

    ORNavigator mNavigator;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens in onCreate before the saved-state early return, so every created
        // instance has a matching registration to remove here.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs only when mClient was set in onCreate. A still-valid client is used as is, while an
     * invalid one is first reloaded from ORClientManager by clientId. Both paths write to the
     * client's last consultation.
     */
    @Subscribe
    public void updateConsultationEvent(UpdateConsultationEvent event){
        if( event != null && mClient != null && mClient.isValid()){
            willCheckTimestamp = true;
            // Wellness is checked first, so an event carrying both values updates only wellness.
            if( event.getWellness() != null) {
                MainApplication.getInstance()
                        .getDiRepositoryComponent()
                        .repository()
                        .updateWellness(mClient.getClientId(), mClient.getLastConsultation().getConsultationId(), event.getWellness());
            } else if( event.getSetId() != null){
                // The set id is converted to a product id by AppSettings, and that product id, not
                // the set id, is stored as the recommendation set.
                String productId = AppSettings.getProductId(event.getSetId(), "NoConcernNormal", getApplicationContext());
                MainApplication.getInstance()
                        .getDiRepositoryComponent()
                        .repository()
                        .updateRecommendationSet(mClient.getClientId(), mClient.getLastConsultation().getConsultationId(), productId);
            }

        } else if( event != null && mClient != null) {
            willCheckTimestamp = true;
            // Replaces the held client, which failed isValid, with a fresh lookup by the id from
            // the intent before its ids are read.
            mClient = ORClientManager.getInstance().getClient(clientId);
            if( event.getWellness() != null) {
                MainApplication.getInstance()
                        .getDiRepositoryComponent()
                        .repository()
                        .updateWellness(mClient.getClientId(), mClient.getLastConsultation().getConsultationId(), event.getWellness());
            } else if( event.getSetId() != null){
                String productId = AppSettings.getProductId(event.getSetId(), "NoConcernNormal", getApplicationContext());
                MainApplication.getInstance()
                        .getDiRepositoryComponent()
                        .repository()
                        .updateRecommendationSet(mClient.getClientId(), mClient.getLastConsultation().getConsultationId(), productId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Registered before the early return below so that onDestroy's unregister always has a
        // matching registration.
        EventBus.getDefault().register(this);
        ThemeManager.makeStatusBarTransparentIfPossible(this);

        /*
            Close the activity with the resultCode CLOSE_RESULT_PAGE if it is being recreated from a saved state
         */
        if (savedInstanceState != null) {
            setResult(CLOSE_RESULT_PAGE);
            finish();
            // Skips all view, injection and pager setup, which leaves mPagerAdapter null;
            // onResume's null check relies on this.
            return;
        }

        mNavigator = new ORNavigator(this);

        // A client id of -1 means no client was passed, and mClient then stays null.
        if (getIntent() != null) {
            clientId = getIntent().getIntExtra("client_id", -1);
            if( clientId != -1) {
                mClient = ORClientManager.getInstance().getClient(clientId);
            }
        } else {
            mClient = ORDataHolder.getInstance().getClient();
        }

        // With no client the default key is used. With a client whose last consultation has no
        // recommended set, mRecommendation is left null.
        if (mClient != null) {
            if (mClient.getLastConsultation().getRecommendedSet() != null) {
                mRecommendation = mClient.getLastConsultation().getRecommendedSet();
            }
        } else {
            mRecommendation = "recommendation_noconcern_oily";
        }

        mTitleTextView = findViewById(R.id.title_tv);
        mAgeTextView = findViewById(R.id.age_value_tv);
        mSkinAgeTextView = findViewById(R.id.skin_age_value_tv);
        mClientProfileImageView = findViewById(R.id.profile_circle_iv);
        mRecommendedProduct = findViewById(R.id.recommended_products_button);

        // mSendResult is read only when the button is clicked, and by then it has been assigned a
        // few lines below.
        mRecommendedProduct.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mRecommendedProduct.setVisibility(View.GONE);
                mSendResult.setVisibility(View.VISIBLE);
                changeCurrentPage();
            }
        });

        mSendResult = findViewById(R.id.button_send_client);
        mSendResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigator.goToSendResult();
            }
        });

        mBackButton = findViewById(R.id.back_button);
        mBackButton.setOnClickListener(this);
        // Hidden because the pager opens on page 0, where only the close button leads out.
        mBackButton.setVisibility(View.INVISIBLE);

        mActionButton = findViewById(R.id.action_menu_button);
        mActionButton.setVisibility(View.INVISIBLE);

        mCloseButton = findViewById(R.id.button_close_result);
        mCloseButton.setOnClickListener(this);
        mCloseButton.setVisibility(View.VISIBLE);
        // Recolours the close icon's drawable to white and sets it back on the button.
        mCloseButton.setImageDrawable(ThemeManager.changeColor(mCloseButton.getDrawable(), Color.WHITE));

        // The presenter module receives this activity as the view, and the repository comes from
        // the application-wide component, so injection must follow the setup of MainApplication.
        MainApplication application = (MainApplication) getApplication();
        diResultActivityComponent = DaggerDiResultActivityComponent.builder()
                .diResultPresenterModule(new DiResultPresenterModule(this))
                .diRepositoryComponent(application.getDiRepositoryComponent())
                .build();

        diResultActivityComponent.injectResult(this);

        // FragmentPagerAdapter keeps both fragments in the support fragment manager and calls
        // getItem only for a position it has no fragment for yet.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.result_view_pager);
        mViewPager.setAdapter(mPagerAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pageIndex) {
                // isValid guards against a client object that can no longer be read. When the
                // check fails, the client is looked up again, and if none is found only the back
                // button is toggled.
                if (mClient != null && mClient.isValid()) {
                    setViewPagerUI(pageIndex);
                } else {
                    mClient = ORClientManager.getInstance().getClient(clientId);

                    if (mClient != null) setViewPagerUI(pageIndex);
                    else mBackButton.setVisibility(pageIndex == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Without a client the header keeps whatever the layout shows.
        if (mClient != null) setValues();
    }

    /**
     * Page 0 shows the result title and hides the back button. Any other index shows the product
     * title and the back button. Each call also logs a page view.
     */
    private void setViewPagerUI(int pageIndex) {
        if (pageIndex == 0) {
            ORAnalytics.viewPage("Result");
            // The %name% placeholder gets the first name in upper case, so a first name "jo" puts
            // "JO" into the title.
            String title = Utils.getString(ResultActivity.this, R.string.ar_resultscreen_title).replace("%name%", mClient.getFirstName().toUpperCase());
            mTitleTextView.setText(title);
            mBackButton.setVisibility(View.INVISIBLE);
        } else {
            ORAnalytics.viewPage("Result recommendation");
            String title = Utils.getString(ResultActivity.this, R.string.ar_productscreen_title).replace("%name%", mClient.getFirstName().toUpperCase());
            mTitleTextView.setText(title);
            mBackButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page view is logged here too, because onPageSelected does not fire when the screen
        // comes back to the front. The null check skips this on the early-finish path, where the
        // pager was never set up.
        if (mPagerAdapter != null) {
            int currIndex = mViewPager.getCurrentItem();

            switch (currIndex) {
                case 0:
                    ORAnalytics.viewPage("Result");
                    break;
                case 1:
                    ORAnalytics.viewPage("Result recommendation");
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // On page 0, going back means leaving the screen, so the user must confirm. On page 1 it
        // returns to the result page instead.
        if (mViewPager.getCurrentItem() == 0) {
            ORDialogHelper.showCloseWithoutSaving(this, new ORDialogHelper.ORDialogCallback() {
                @Override
                public void onConfirm() {
                    // The event is posted and KPIs are requested before finish, so listeners and
                    // the repository are updated while this screen is still closing.
                    EventBus.getDefault().post(new CheckTimestampFromResult(willCheckTimestamp));
                    MainApplication.getInstance().getDiRepositoryComponent().repository().getConsultantKPI();

                    setResult(CLOSE_RESULT_PAGE);
                    finish();
                    // Called after finish so the closing screen slides down while the one below
                    // stays put.
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // Restores the page-0 button state that the recommended-products click swapped.
            mRecommendedProduct.setVisibility(View.VISIBLE);
            mSendResult.setVisibility(View.GONE);
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Callback for OnChangePageListener that moves the pager to the recommended-products page.
     */
    @Override
    public void changeCurrentPage() {
        mViewPager.setCurrentItem(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // On page 1 the back arrow scrolls back with animation. On page 0 it goes through
                // onBackPressed and its confirmation dialog.
                if (mViewPager.getCurrentItem() == 1) {
                    mRecommendedProduct.setVisibility(View.VISIBLE);
                    mSendResult.setVisibility(View.GONE);
                    mViewPager.setCurrentItem(0, true);
                } else onBackPressed();
                break;
            case R.id.button_close_result:

                // Same confirmation and close sequence as backing out of page 0.
                ORDialogHelper.showCloseWithoutSaving(this, new ORDialogHelper.ORDialogCallback() {
                    @Override
                    public void onConfirm() {
                        EventBus.getDefault().post(new CheckTimestampFromResult(willCheckTimestamp));
                        MainApplication.getInstance().getDiRepositoryComponent().repository().getConsultantKPI();

                        setResult(CLOSE_RESULT_PAGE);
                        finish();
                        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Fills the header from the client's last consultation and logs the skin age and how it
     * compares with the client's age. Callers must ensure mClient is non-null.
     */
    private void setValues() {
        String title = Utils.getString(ResultActivity.this, R.string.ar_resultscreen_title).replace("%name%", mClient.getFirstName().toUpperCase());
        mTitleTextView.setText(title);
        mAgeTextView.setText(Integer.toString(mClient.getLastConsultation().getClientAge()));
        mSkinAgeTextView.setText(Integer.toString(mClient.getLastConsultation().getSkinAge()));

        // The profile image is loaded with the shared disk-cache options and scaled to 300 by 300
        // pixels.
        Glide.with(this)
                .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                .load(mClient.getLastConsultation().getImageUrl())
                .apply(new RequestOptions().override(300, 300))
                .into(mClientProfileImageView);

        ORAnalytics.logEvent("Result", "Skin age", Integer.toString(mClient.getLastConsultation().getSkinAge()));

        // "Under" means the skin age is below the real age: age 40 with skin age 35 logs "Under",
        // 30 with 34 logs "Above", and equal ages log "Equal".
        ORAnalytics.logEvent(
                "Result",
                "Perceived age",
                mClient.getLastConsultation().getClientAge() > mClient.getLastConsultation().getSkinAge() ? "Under" :
                        mClient.getLastConsultation().getClientAge() < mClient.getLastConsultation().getSkinAge() ? "Above" :
                                "Equal"
        );
    }

    /*
        Closes this screen when the screen started from here reports that the result was sent or closed.
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either returned code finishes this screen and passes a result to its own caller. Only
        // the sent case also posts CheckTimestampFromResult.
        if (resultCode == RESULT_SENT_TO_CLIENT) {
            EventBus.getDefault().post(new CheckTimestampFromResult(willCheckTimestamp));
            setResult(RESULT_SENT_TO_CLIENT);
            finish();
        } else if (resultCode == CLOSE_RESULT_PAGE) {
            setResult(RESULT_SENT_TO_CLIENT);
            finish();
        }

        // Runs for every returned result, including ones that keep this screen open.
        MainApplication.getInstance()
                .getDiRepositoryComponent()
                .repository()
                .getConsultantKPI();
    }

    /**
     * Builds the two pages on demand for the pager.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the result page, whose change-page callback moves the pager to page 1.
            // Position 1 is the product page, which receives mRecommendation as an argument.
            switch (position) {
                case 0:
                    mResultFragment = new ResultFragment();
                    mResultFragment.setOnChangePageListener(new OnChangePageListener() {
                        @Override
                        public void changeCurrentPage() {
                            mViewPager.setCurrentItem(1);
                        }
                    });
                    return mResultFragment;
                case 1:
                    mRecommendedProductsFragment = new RecommendedProductFragment();

                    Bundle bundle = new Bundle();
                    // Holds the value mRecommendation has when the fragment is first built, since
                    // FragmentPagerAdapter reuses the fragment after that.
                    bundle.putString("recommendation", mRecommendation);

                    mRecommendedProductsFragment = new RecommendedProductFragment();
                    mRecommendedProductsFragment.setArguments(bundle);

                    return mRecommendedProductsFragment;
            }

            return null;
        }

        @Override
        public int getCount() {
            // Fixed at two pages, so getItem is only asked for positions 0 and 1.
            return 2;
        }
    }
}
