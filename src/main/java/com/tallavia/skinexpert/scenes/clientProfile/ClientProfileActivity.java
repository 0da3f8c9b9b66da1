/*
 * Shows one client's profile: a header with the name, age, skin age and photo from the last
 * consultation, plus a three-tab pager for result, events and contact. onCreate registers on the
 * default EventBus, builds the Dagger component, and loads the client named by the "client_id"
 * extra from ORClientManager, finishing if none is found. initUI then wires the views, the pager,
 * tab fonts, page analytics and the starting tab. The action button's context menu starts a new
 * consultation, sends the result or deletes the client. A delete request goes to the repository,
 * and the bus subscribers below handle the progress, delete and title-update events.
 */
package com.tallavia.skinexpert.scenes.clientProfile;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.h6ah4i.android.tablayouthelper.TabLayoutHelper;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Consultation;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.util.DeleteClientCallback;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.DeleteClientEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.ShowClientProfileProgress;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateClientEvent;
import com.tallavia.skinexpert.scenes.clientProfile.fragments.contactFragment.ClientProfileContactFragment;
import com.tallavia.skinexpert.scenes.clientProfile.fragments.eventsFragment.ClientProfileEventsFragment;
import com.tallavia.skinexpert.scenes.clientProfile.fragments.resultFragment.ClientProfileResultFragment;
import com.tallavia.skinexpert.scenes.clientProfile.injection.DaggerDiClientProfileActivityComponent;
import com.tallavia.skinexpert.scenes.clientProfile.injection.DiClientProfileActivityComponent;
import com.tallavia.skinexpert.scenes.clientProfile.injection.DiClientProfilePresenterModule;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORDialogHelper;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientProfileActivity extends BaseActivity implements ClientProfileContract.View, View.OnClickListener {

    private static final String TAG = ClientProfileActivity.class.getSimpleName();
    /**
     * Values of the "pageToShow" intent extra, compared in initUI to choose the starting tab:
     * result is 0, events is 1, contact is 2.
     */
    public static String SHOW_EVENTS = "show_events";
    public static String SHOW_RESULT = "show_result";
    public static String SHOW_CONTACT = "show_contact";

    DiClientProfileActivityComponent diClientProfileActivityComponent;

    /**
     * Set by injectClientProfile in onCreate through ClientProfileActivity_MembersInjector; the
     * presenter contract declares no methods, so nothing here calls it.
     */
    @Inject
    public ClientProfileContract.Presenter mClientProfilePresenter;

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private Client mClient;
    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    private ORTextView mTitleTextView;
    private ORTextView mAgeTextView;
    private ORTextView mSkinAgeTextView;
    private CircleImageView mProfilePictureImageView;
    private String mPageToShow;
    /**
     * Read from the "client_id" extra, which defaults to 0 when it is absent; it is also used for
     * the delete, new-event and new-consultation actions.
     */
    private int mClientId;
    private ImageButton mActionIB;
    private ImageButton mBackButton;
    /**
     * These three fragments are cached so that SectionsPagerAdapter.getItem creates each tab once
     * and returns the same instance on later calls.
     */
    private ClientProfileResultFragment mClientProfileResultFragment;
    private ClientProfileEventsFragment mClientProfileEventsFragment;
    private ClientProfileContactFragment mClientProfileContactFragment;
    private FloatingActionButton mAddEventButton;

    ORNavigator mNavigator;

    MaterialProgressBar mProgressDialog;

    PercentRelativeLayout mProgressView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception thrown while unregistering is ignored, so destruction always completes.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    /**
     * Stays false until the first onResume, so page changes made during initUI, such as the
     * starting tab, are not logged as views. onResume logs the current page itself.
     */
    Boolean mGoogleAnalyticsLock = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.client_profile_activity);

        ThemeManager.makeStatusBarTransparentIfPossible(this);

        // Registration happens before either early finish below, so every instance is registered
        // and onDestroy always has something to unregister.
        EventBus.getDefault().register(this);
        // A recreated activity with saved state is closed instead of rebuilt, because the client
        // and the views are only set up on a fresh start.
        if (savedInstanceState != null) {
            finish();
            return;
        }

        MainApplication mainApplication = (MainApplication) getApplication();

        // Combines a presenter module bound to this view with the application-wide repository
        // component, then fills the @Inject field.
        diClientProfileActivityComponent = DaggerDiClientProfileActivityComponent.builder()
                .diClientProfilePresenterModule(new DiClientProfilePresenterModule(this))
                .diRepositoryComponent(mainApplication.getDiRepositoryComponent())
                .build();
        diClientProfileActivityComponent.injectClientProfile(this);
        getWindow().getDecorView().setBackground(null);

        if (getIntent() != null) {
            mClientId = getIntent().getIntExtra("client_id", 0);
            // If no client matches the id, for example 0 from a missing extra, the check below
            // finishes the activity before initUI runs.
            mClient = ORClientManager.getInstance().getClient(mClientId);
        }
        if (mClient == null) {
            finish();
            return;
        }

        initUI();
    }

    private void initUI() {
        mNavigator = new ORNavigator(this);

        mActionIB = (ImageButton) findViewById(R.id.action_menu_button);
        mActionIB.setOnClickListener(this);
        registerForContextMenu(mActionIB);

        mTitleTextView = (ORTextView) findViewById(R.id.title_tv);
        mAgeTextView = (ORTextView) findViewById(R.id.age_value_tv);
        mSkinAgeTextView = (ORTextView) findViewById(R.id.skin_age_value_tv);
        mProfilePictureImageView = (CircleImageView) findViewById(R.id.profile_circle_iv);

        mProgressDialog = (MaterialProgressBar) findViewById(R.id.client_profile_progress);
        mProgressView = (PercentRelativeLayout) findViewById(R.id.client_profile_progress_view);

        if (mClient != null) {
            mTitleTextView.setText(mClient.getFullName());
            // The client must have a last consultation, because its age, skin age and image URL
            // are read from it without a check.
            mAgeTextView.setText(Integer.toString(mClient.getLastConsultation().getClientAge()));
            mSkinAgeTextView.setText(Integer.toString(mClient.getLastConsultation().getSkinAge()));
            Glide.with(this)
                    .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                    .load(mClient.getLastConsultation().getImageUrl())
                    .into(mProfilePictureImageView);

        }


        mAddEventButton = (FloatingActionButton) findViewById(R.id.add_event_button);
        mAddEventButton.setOnClickListener(this);
        mBackButton = (ImageButton) findViewById(R.id.back_button);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Built only after mClient is set, because getItem passes mClient or its events to each
        // fragment.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), this);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab labels come from SectionsPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);

        // The same font call runs again on every page selection, so the tab fonts follow the
        // selected tab.
        Utils.changeTabsFont(tabLayout, this, "sansBold", "sansRegular");

        TabLayoutHelper helper = new TabLayoutHelper(tabLayout, mViewPager);
        helper.setAutoAdjustTabModeEnabled(true); // auto adjust

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Utils.changeTabsFont(tabLayout, ClientProfileActivity.this, "sansBold", "sansRegular");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // A second listener logs the page view once mGoogleAnalyticsLock is true and shows the
        // add-event button only on the events tab (position 1).
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        if (mGoogleAnalyticsLock)
                            ORAnalytics.viewPage("Client profile result");
                        mAddEventButton.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (mGoogleAnalyticsLock)
                            ORAnalytics.viewPage("Client profile events");
                        mAddEventButton.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        if (mGoogleAnalyticsLock)
                            ORAnalytics.viewPage("Client profile contact");
                        mAddEventButton.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // For events, the switch to page 1 fires the listener, which shows the add-event button.
        // For result and contact, the button is also hidden here directly. Selecting page 0 while
        // already on page 0 is not a change, so the listener may not run. With no extra or an
        // unknown value, the pager stays on page 0.
        if (getIntent() != null && getIntent().getStringExtra("pageToShow") != null) {
            mPageToShow = getIntent().getStringExtra("pageToShow");
            if (mPageToShow != null && mPageToShow.equals(SHOW_EVENTS)) {
                mViewPager.setCurrentItem(1);
            } else if (mPageToShow != null && mPageToShow.equals(SHOW_RESULT)) {
                mViewPager.setCurrentItem(0);
                mAddEventButton.setVisibility(View.GONE);
            } else if (mPageToShow != null && mPageToShow.equals(SHOW_CONTACT)) {
                mViewPager.setCurrentItem(2);
                mAddEventButton.setVisibility(View.GONE);
            }
        }

        // The progress overlay starts hidden and is shown again only during a delete.
        showProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mSectionsPagerAdapter is null when onCreate returned before initUI, so the check also
        // keeps mViewPager from being used while null. Any page other than 0 or 1 is logged as
        // contact.
        if (mSectionsPagerAdapter != null) {
            if (mViewPager.getCurrentItem() == 0) {
                ORAnalytics.viewPage("Client profile result");
            } else if (mViewPager.getCurrentItem() == 1) {
                ORAnalytics.viewPage("Client profile events");
            } else {
                ORAnalytics.viewPage("Client profile contact");
            }

            // From now on the page-change listener logs each tab the user switches to.
            mGoogleAnalyticsLock = true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_menu_button:
                // Opens the menu registered for this button in initUI, which calls
                // onCreateContextMenu.
                view.showContextMenu();
                break;
            case R.id.add_event_button:
                mNavigator.goToNewEditEvents("new_event", mClientId, 0, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.actions_client, menu);
        // The inflated titles are replaced with strings from Utils.getString, and the delete entry
        // is coloured red.
        localizeClientMenu(menu);
    }

    private void localizeClientMenu(ContextMenu menu) {
        menu.findItem(R.id.action_redo_consultation).setTitle(Utils.getString(this, R.string.cp_menu_redo_consultation));
        menu.findItem(R.id.action_send_result).setTitle(Utils.getString(this, R.string.cp_send_result));
        MenuItem item = menu.findItem(R.id.action_delete_client);
        SpannableString spanString = new SpannableString(Utils.getString(this, R.string.cp_menu_delete_client));
        // The span runs from 0 to the string's length, so it colours the whole title.
        spanString.setSpan(new ForegroundColorSpan(Utils.getColor(this, R.color.colorRed)), 0, spanString.length(), 0);
        item.setTitle(spanString);
        menu.findItem(R.id.action_cancel).setTitle(Utils.getString(this, R.string.db_cancel));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_redo_consultation:
                // Builds a fresh Client with the same id, names and contact details, turning a
                // null mobile or email into "". It adds one Consultation prefilled from the last
                // one: the age, the ethnicity in lower case, and the skin type in lower case with
                // the prefix "skin_type_", so "Oily" becomes "skin_type_oily".
                ORAnalytics.logEvent("Client", "New consultation", Integer.toString(mClient.getClientId()));
                Client oldClient = new Client();

                oldClient.setClientId(mClientId);
                oldClient.setFirstName(mClient.getFirstName());
                oldClient.setLastName(mClient.getLastName());
                oldClient.setMobile(mClient.getMobile() != null ? mClient.getMobile() : "");
                oldClient.setEmail(mClient.getEmail() != null ? mClient.getEmail() : "");

                Consultation oldConsultation = new Consultation();

                oldConsultation.setClientAge(mClient.getLastConsultation().getClientAge());
                oldConsultation.setEthnicity(mClient.getLastConsultation().getEthnicity().toLowerCase());
                oldConsultation.setSkinType("skin_type_" + mClient.getLastConsultation().getSkinType().toLowerCase());
                oldClient.getConsultations().add(oldConsultation);

                // The prefilled copy reaches the questionnaire through the ORDataHolder singleton.
                // This activity then finishes, so returning does not show the old profile.
                ORDataHolder.getInstance().setClient(oldClient);
                mNavigator.goToQuestionnaire();
                finish();
                return true;
            case R.id.action_send_result:
                ORAnalytics.logEvent("Client", "Send consultation", Integer.toString(mClient.getClientId()));
                // Unlike the consultation case, the real client object is handed over and this
                // activity stays open.
                ORDataHolder.getInstance().setClient(mClient);
                mNavigator.goToSendResult();
                return true;
            case R.id.action_delete_client:
                ORAnalytics.logEvent("Client", "Delete client", Integer.toString(mClient.getClientId()));
                // On confirm, the progress overlay is shown and the repository is asked to delete
                // by id. The result is handled by the DeleteClientEvent subscriber below, not
                // here.
                ORDialogHelper.showDeleteClientDialog(this, new ORDialogHelper.ORDialogCallback() {
                    @Override
                    public void onConfirm() {
                        showProgress(true);
                        MainApplication
                                .getInstance()
                                .getDiRepositoryComponent()
                                .repository()
                                .deleteClient(mClientId);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return true;
            // Cancel only closes the menu; returning true marks the item as handled.
            case R.id.action_cancel:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The spinner and its overlay are always shown or hidden together.
     */
    public void showProgress(Boolean show) {
        if (show) {
            mProgressDialog.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            mProgressDialog.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * With EventBus's default thread mode, this runs on the posting thread. It changes views, so
     * the event must be posted from the main thread.
     */
    @Subscribe
    public void showProgress(ShowClientProfileProgress event) {
        showProgress(event.getStatus());
    }

    @Subscribe
    public void deleteClient(DeleteClientEvent event) {
        // A true status means the repository deletion succeeded, so the client is then removed
        // through ORClientManager using the event's timestamp. A false status only hides the
        // progress and shows a generic error.
        if (event.getStatus()) {
            ORClientManager.getInstance().deleteORClient(mClientId, event.getTimestamp(), new DeleteClientCallback() {
                @Override
                public void onSuccess() {

                    ORDataHolder.getInstance().clear();

                    // finish does not destroy the activity at once, so hiding the progress
                    // afterwards still touches valid views. The consultant KPI is then requested
                    // from the repository after the client is removed.
                    finish();
                    showProgress(false);

                    MainApplication
                            .getInstance()
                            .getDiRepositoryComponent()
                            .repository()
                            .getConsultantKPI();

                }

                @Override
                public void onError() {

                    // A failed local removal keeps the activity open and shows a generic error
                    // toast.
                    Toast.makeText(ClientProfileActivity.this, Utils.getString(ClientProfileActivity.this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
                    showProgress(false);
                }
            });
        } else {
            showProgress(false);
            Toast.makeText(this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void updateTitle(UpdateClientEvent event) {
        // The title changes only when the event reports success; a false status is ignored.
        if (event.getStatus()) {
            mTitleTextView.setText(event.getFullName());
        }
    }

    /**
     * Pager adapter for the result, events and contact tabs.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Used only to look up the tab titles.
         */
        Context mContext;

        SectionsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (mClientProfileResultFragment == null) {
                        mClientProfileResultFragment = ClientProfileResultFragment.newInstance(position + 1, mClient);
                    }
                    fragment = mClientProfileResultFragment;
                    break;
                case 1:
                    if (mClientProfileEventsFragment == null) {
                        mClientProfileEventsFragment = ClientProfileEventsFragment.newInstance(position + 1, mClient.getEvents());
                    }
                    fragment = mClientProfileEventsFragment;
                    break;
                case 2:
                    if (mClientProfileContactFragment == null) {
                        mClientProfileContactFragment = ClientProfileContactFragment.newInstance(position + 1, mClient);
                    }
                    fragment = mClientProfileContactFragment;
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three tabs, matching the cases in getItem and getPageTitle.
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return Utils.getString(mContext, R.string.cp_result);
                case 1:
                    return Utils.getString(mContext, R.string.cp_events);
                case 2:
                    return Utils.getString(mContext, R.string.cp_contact);
            }
            // Positions outside 0 to 2 have no title.
            return null;
        }
    }
}
