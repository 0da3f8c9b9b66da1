/*
 * Runs one client consultation from start to camera hand-off. A stack of onboarding overlays
 * (start, agreement, signature) covers a non-swipeable pager of four question fragments: name,
 * age, ethnicity and skin type. Each fragment reports its answer through a listener callback. The
 * activity writes the answer into the client's last consultation and moves the pager after a short
 * delay, with input blocked meanwhile. After the last answer, a take-picture overlay asks for
 * camera permission and opens the camera through the navigator. Results from the camera, result
 * and settings screens come back through onActivityResult, which finishes, passes a code up to the
 * caller, or retries the permission request.
 */
package com.tallavia.skinexpert.scenes.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Consultation;
import com.tallavia.skinexpert.scenes.camera.CameraActivity;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.age.QuestionnaireAgeFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.ethnicity.QuestionnaireEthnicityFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.gender.QuestionnaireGenderFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.name.QuestionnaireNameFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.skinTone.QuestionnaireSkinToneFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.skinType.QuestionnaireSkinTypeFragment;
import com.tallavia.skinexpert.scenes.questionnaire.injection.DaggerDiQuestionnaireActivityComponent;
import com.tallavia.skinexpert.scenes.questionnaire.injection.DiQuestionnaireActivityComponent;
import com.tallavia.skinexpert.scenes.questionnaire.injection.DiQuestionnairePresenterModule;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.ui.textview.ORTypefaceSpan;
import com.tallavia.skinexpert.ui.viewPager.ORNonSwipeableViewPager;
import com.tallavia.skinexpert.utils.FontFactory;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORDialogHelper;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.PermissionUtils;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;
import com.rd.PageIndicatorView;
import com.rd.animation.type.AnimationType;
import com.rd.utils.DensityUtils;
import com.rm.freedrawview.FreeDrawView;
import com.rm.freedrawview.PathDrawnListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements every question fragment's listener interface so each fragment calls straight back
 * into this activity. The pager adapter below wires those listeners as it creates each page.
 */
public class QuestionnaireActivity extends BaseActivity implements QuestionnaireContract.View,
        View.OnClickListener,
        QuestionnaireGenderFragment.GenderSelectionListener,
        QuestionnaireNameFragment.NameListener,
        QuestionnaireAgeFragment.AgeListener,
        QuestionnaireEthnicityFragment.EthnicitySelectionListener,
        QuestionnaireSkinToneFragment.SkinToneSelectionListener,
        QuestionnaireSkinTypeFragment.SkinTypeSelectionListener {

    /**
     * Milliseconds nextPage waits before advancing. User interaction stays disabled for the whole
     * wait, so an answer cannot be submitted twice.
     */
    public static final int NEXT_PAGE_DELAY = 750;
    /**
     * Milliseconds previousPage waits before stepping back; it is shorter than the forward delay
     * and does not block input.
     */
    public static final int PREVIOUS_PAGE_DELAY = 100;
    private static final String TAG = QuestionnaireActivity.class.getSimpleName();
    /**
     * Request code for the system app-settings screen. onActivityResult matches it to show the
     * take-picture overlay again and repeat the permission request.
     */
    private static int SETTINGS_REQUEST_CODE = 8;
    public static int START_QUESTIONNAIRE_REQUEST_CODE = 9;
    /**
     * Serves both as the pager's page count and as the upper bound checked in nextPage, so valid
     * page indexes run from 0 to 3.
     */
    private static final int NUMBER_OF_QUESTIONS = 4;
    /**
     * Milliseconds between the skin-type answer and the take-picture overlay appearing.
     */
    public static final int SHOW_TAKE_PICTURE_DELAY = 1000;

    /**
     * Built in onCreate from the presenter module and the application's repository component; its
     * injectQuestionnaire call fills the injected fields.
     */
    DiQuestionnaireActivityComponent diQuestionnaireActivityComponent;
    /**
     * Stays null until injectQuestionnaire runs in onCreate.
     */
    @Inject
    public QuestionnaireContract.Presenter mQuestionnairePresenter;

    Button mSettingsButton;
    ImageButton mCloseButton;
    ORNonSwipeableViewPager mQuestionnaireViewPager;
    PagerAdapter mPagerAdapter;
    ORButton mGoForwardButton;
    ORButton mStartConsultationButton;
    ORButton mAgreeButton;
    ORButton mDisagreeButton;
    /**
     * Overlays drawn above the pager. The start, agree and go-forward buttons hide them in turn,
     * and isQuestionnaireStarted reads the first two.
     */
    View mConsultationOnboardingPage1View;
    View mConsultationOnboardingPage2View;
    View mConsultationOnboardingPage3View;
    View mTakePictureView;
    ImageButton mBackButton;
    ImageButton mClearSignatureButton;
    ImageView mSignatureImageView;
    ORTextView mPrivacyNoticeTextView;
    ORTextView mTermsOfServicesTextView;
    Client mClient;
    Consultation mConsultation;
    /**
     * Latest screenshot of the signature pad. The clear button empties the preview but leaves this
     * field set; go-forward stays disabled until a new stroke replaces the bitmap.
     */
    Bitmap mSignatureBitmap;
    FreeDrawView mSignatureView;
    ORNavigator mNavigator;

    /**
     * Assigned only when PagerAdapter.getItem builds the matching page, so each field is null
     * until the pager has created that position.
     */
    QuestionnaireSkinTypeFragment mSkinTypeFragment;
    QuestionnaireEthnicityFragment mEthnicityFragment;
    QuestionnaireAgeFragment mAgeFragment;
    QuestionnaireNameFragment mNameFragment;
    QuestionnaireGenderFragment mGenderFragment;
    QuestionnaireSkinToneFragment mSkinToneFragment;

    /**
     * Set once Dexter reports a permanent denial, and nothing in this class resets it. While it is
     * true, the settings button opens the system settings instead of asking again.
     */
    Boolean mPermissionPermanentlyDenied = false;
    /**
     * Bottom margin is moved by the keyboard listener so the dots stay above the soft keyboard.
     */
    private PageIndicatorView pageIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questionnaire);
        // Registering this before the views are looked up is fine, because layout passes only run
        // after onCreate returns, and by then pageIndicatorView has been assigned.
        initKeyBoardListener();

        // An instance recreated from saved state is finished straight away rather than restored.
        // The rest of onCreate still runs, because finish() does not return early.
        if (savedInstanceState != null) {
            finish();
        }

        MainApplication app = (MainApplication) this.getApplication();
        // The presenter module receives this activity as its view. The repository component comes
        // from the application, so it must exist before this screen opens.
        diQuestionnaireActivityComponent = DaggerDiQuestionnaireActivityComponent
                .builder()
                .diQuestionnairePresenterModule(new DiQuestionnairePresenterModule(this))
                .diRepositoryComponent(app.getDiRepositoryComponent())
                .build();
        diQuestionnaireActivityComponent.injectQuestionnaire(this);

        ThemeManager.makeStatusBarTransparentIfPossible(this);

        mStartConsultationButton = findViewById(R.id.button_start_consultation);
        mStartConsultationButton.setOnClickListener(this);
        mAgreeButton = findViewById(R.id.button_yes_start_consultation);
        mAgreeButton.setOnClickListener(this);
        mDisagreeButton = findViewById(R.id.button_no_start_consultation);
        mDisagreeButton.setOnClickListener(this);
        mSettingsButton = findViewById(R.id.button_settings);
        mSettingsButton.setOnClickListener(this);
        mCloseButton = findViewById(R.id.button_close_consultation);
        mCloseButton.setOnClickListener(this);
        mConsultationOnboardingPage1View = findViewById(R.id.consultation_onboarding_page1);
        mConsultationOnboardingPage2View = findViewById(R.id.consultation_onboarding_page2);
        mConsultationOnboardingPage3View = findViewById(R.id.consultation_onboarding_page3);
        // The start and signature overlays get a listener only so they consume touches. Their ids
        // match no case in onClick, so taps on them do nothing and never reach the pager
        // underneath.
        mConsultationOnboardingPage1View.setOnClickListener(this);
        mConsultationOnboardingPage3View.setOnClickListener(this);
        mTakePictureView = findViewById(R.id.consultation_take_picture);
        mBackButton = findViewById(R.id.button_back_questionnaire);
        mBackButton.setOnClickListener(this);
        mQuestionnaireViewPager = findViewById(R.id.viewpager_questionnaire);
        mTermsOfServicesTextView = findViewById(R.id.terms_of_services_tv);
        mPrivacyNoticeTextView = findViewById(R.id.subTitle_privacy_notice);

        // Tints the close icon white for the first overlay; the hide methods change this colour as
        // each overlay goes away.
        mCloseButton.setImageDrawable(ThemeManager.changeColor(mCloseButton.getDrawable(), Color.WHITE));

        mGoForwardButton = findViewById(R.id.button_go_forward);
        mGoForwardButton.setOnClickListener(this);

        // Go-forward starts disabled and is enabled only once a signature path produces a bitmap.
        activateButton(mGoForwardButton, false);

        mClearSignatureButton = findViewById(R.id.clear_signature_button);
        mClearSignatureButton.setOnClickListener(this);
        mClearSignatureButton.setImageDrawable(ThemeManager.changeColor(mClearSignatureButton.getDrawable(), Color.WHITE));

        mSignatureImageView = findViewById(R.id.signature_iv);
        mSignatureView = findViewById(R.id.signature_view);

        // FragmentPagerAdapter asks getItem for a page only when that fragment is not already in
        // the fragment manager, and that is when the fragment fields are assigned.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), this);
        mQuestionnaireViewPager.setAdapter(mPagerAdapter);
        initViewPagerIndicator();

        // custom page change listener handling
        mQuestionnaireViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Logs an analytics page view for the newly selected question, using the same
                // index-to-name mapping as onResume.
                switch (position) {
                    case 0 : {
                        ORAnalytics.viewPage("Questionnaire name");
                        break;
                    }
                    case 1 : {
                        ORAnalytics.viewPage("Questionnaire age");
                        break;
                    }
                    case 2 : {
                        ORAnalytics.viewPage("Questionnaire ethnicity");
                        break;
                    }
                    case 3 : {
                        ORAnalytics.viewPage("Questionnaire skin type");
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mNavigator = new ORNavigator(this);

        // With no client in the shared data holder, a fresh client gets a new consultation
        // appended, so the question callbacks' getLastConsultation has somewhere to write. A held
        // client is reused and skips the start and signature overlays, leaving only the agreement
        // overlay; in that case mConsultation stays null.
        if (ORDataHolder.getInstance().getClient() == null) {
            mClient = new Client();
            mConsultation = new Consultation();
            mClient.getConsultations().add(mConsultation);
        } else {
            mClient = ORDataHolder.getInstance().getClient();
            hideConsultationOnboardingPage1View();
            hideConsultationOnboardingPage3View();
        }

        // Each finished stroke triggers an asynchronous screenshot of the whole pad. The resulting
        // bitmap is stored, previewed, makes the clear button visible and enables go-forward. A
        // screenshot error leaves all of this unchanged.
        mSignatureView.setOnPathDrawnListener(new PathDrawnListener() {
            @Override
            public void onNewPathDrawn() {
                mSignatureView.getDrawScreenshot(new FreeDrawView.DrawCreatorListener() {
                    @Override
                    public void onDrawCreated(Bitmap draw) {
                        mClearSignatureButton.setVisibility(View.VISIBLE);
                        mSignatureBitmap = draw;
                        mSignatureImageView.setImageBitmap(draw);
                        activateButton(mGoForwardButton, true);
                    }
                    @Override
                    public void onDrawCreationError() {
                    }
                });
            }

            @Override
            public void onPathStart() {
            }
        });

        preparePPAndTOSText();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // While the start or signature overlay is showing, the screen is reported as the
        // questionnaire start; otherwise the current pager index picks the question name.
        if (mConsultationOnboardingPage1View.getVisibility() == View.VISIBLE || mConsultationOnboardingPage3View.getVisibility() == View.VISIBLE) {
            ORAnalytics.viewPage("Questionnaire start");
        } else {
            switch (mQuestionnaireViewPager.getCurrentItem()) {
                case 0 : {
                    ORAnalytics.viewPage("Questionnaire name");
                    break;
                }
                case 1 : {
                    ORAnalytics.viewPage("Questionnaire age");
                    break;
                }
                case 2 : {
                    ORAnalytics.viewPage("Questionnaire ethnicity");
                    break;
                }
                case 3 : {
                    ORAnalytics.viewPage("Questionnaire skin type");
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible back button means the pager is past the first question, so back steps one
        // question backwards. Before the start and agreement overlays are both gone, the activity
        // closes at once. Later it asks for confirmation before closing.
        if (mBackButton.getVisibility() == View.VISIBLE) {
            previousPage();
        } else if (!isQuestionnaireStarted()) {
            finish();
            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
        } else {
            ORDialogHelper.showCloseConsultationDialog(this, new ORDialogHelper.ORDialogCallback() {
                @Override
                public void onConfirm() {
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back_questionnaire : {
                previousPage();
                break;
            }
            case R.id.button_start_consultation : {
                hideConsultationOnboardingPage1View();
                break;
            }
            case R.id.button_yes_start_consultation : {
                hideConsultationOnboardingPage2View();
                break;
            }
            // The agreement overlay counts as not started, so declining normally finishes the
            // activity without a dialog.
            case R.id.button_no_start_consultation : {
                onBackPressed();
                break;
            }
            // After a permanent denial, a new system request would not show a dialog, so the user
            // is sent to the app settings instead.
            case R.id.button_settings : {
                if (mPermissionPermanentlyDenied) {
                    openAppSettings();
                } else {
                    askForCameraPermission(false);
                }
                break;
            }
            case R.id.button_close_consultation : {
                // Closes the keyboard first so it does not linger over the confirmation dialog or
                // the exit animation.
                Utils.closeKeyboard(this);
                if (!isQuestionnaireStarted()) {
                    finish();
                    overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                } else {
                    ORDialogHelper.showCloseConsultationDialog(this, new ORDialogHelper.ORDialogCallback() {
                        @Override
                        public void onConfirm() {
                            finish();
                            overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                }
                break;
            }
            // Wipes the drawing and its undo history as well as the preview, and disables
            // go-forward so an empty pad cannot be submitted.
            case R.id.clear_signature_button : {
                mClearSignatureButton.setVisibility(View.GONE);
                mSignatureView.clearDrawAndHistory();
                mSignatureImageView.setImageBitmap(null);
                activateButton(mGoForwardButton, false);
                break;
            }
            case R.id.button_go_forward : {
                // Stores the signature as a Base64 string in the shared data holder. This relies
                // on the pager having already created page 0, since mNameFragment is used right
                // after.
                if (null != mSignatureBitmap) {
                    ORDataHolder.getInstance().setClientSignature(Utils.getEncoded64ImageStringFromBitmap(mSignatureBitmap));
                }
                hideConsultationOnboardingPage3View();
                mNameFragment.openKeyboard();
                break;
            }
        }
    }

    /**
     * An inactive button is drawn at half opacity and also disabled, so a dimmed button never
     * receives clicks.
     */
    private void activateButton(ORButton button, boolean activate) {
        if (activate) {
            button.setAlpha(1.0f);
            button.setEnabled(true);
        } else {
            button.setAlpha(.5f);
            button.setEnabled(false);
        }
    }

    @Override
    public void onGenderSelected(String gender) {
        // Moves to the next question without recording the chosen value on the client.
        nextPage();
    }

    @Override
    public void onNameSet(String firstname, String lastname) {
        mClient.setFirstName(firstname);
        mClient.setLastName(lastname);
        nextPage();
    }

    @Override
    public void onAgeSet(String age) {
        // Integer.parseInt throws NumberFormatException on empty or non-digit text, so the age
        // fragment must deliver digits only, e.g. "34" becomes 34.
        mClient.getLastConsultation().setClientAge(Integer.parseInt(age));
        ORAnalytics.logEvent("Questionnaire", "Age", age);
        nextPage();
    }

    @Override
    public void onEthnicitySelected(String ethnicity) {
        mClient.getLastConsultation().setEthnicity(ethnicity);
        ORAnalytics.logEvent("Questionnaire", "Ethnicity", ethnicity);
        nextPage();
    }

    @Override
    public void onSkinToneSelected(String skinTone) {
        // Moves to the next question without recording the chosen value on the client.
        nextPage();
    }

    @Override
    public void onSkinTypeSelected(String skinType) {
        // Skin type is the last question, so instead of advancing the pager this starts the
        // take-picture step.
        mClient.getLastConsultation().setSkinType(skinType);
        // The analytics value drops the "skin_type_" prefix, e.g. "skin_type_oily" is logged as
        // "oily".
        ORAnalytics.logEvent("Questionnaire", "Skin type", skinType.replace("skin_type_", ""));
        showTakePictureView();
    }

    /**
     * Binding the indicator to the pager makes its dots follow page changes, with a colour
     * animation between the selected and unselected colours.
     */
    private void initViewPagerIndicator() {
        pageIndicatorView = findViewById(R.id.view_page_indicator);
        pageIndicatorView.setSelectedColor(ContextCompat.getColor(this, R.color.branding_grey));
        pageIndicatorView.setUnselectedColor(ContextCompat.getColor(this, R.color.colorIndicatorGray));
        pageIndicatorView.setInteractiveAnimation(true);
        pageIndicatorView.setAnimationType(AnimationType.COLOR);
        pageIndicatorView.setViewPager(mQuestionnaireViewPager);
        pageIndicatorView.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks input, then after NEXT_PAGE_DELAY shows the back button, advances one page and
     * unblocks input. The page is read when the runnable fires, not when it is posted. Example:
     * answering the name on page 0 lands on page 1, and the age keyboard opens.
     */
    private void nextPage() {
        Utils.enableUserInteraction(this, false);
        if (mQuestionnaireViewPager.getCurrentItem() < NUMBER_OF_QUESTIONS) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mBackButton.getVisibility() == View.GONE) {
                        mBackButton.setVisibility(View.VISIBLE);
                    }
                    mQuestionnaireViewPager.setCurrentItem(mQuestionnaireViewPager.getCurrentItem() + 1, true);
                    Utils.enableUserInteraction(QuestionnaireActivity.this, true);
                    // Only the age page gets its keyboard opened here; the ethnicity and skin-type
                    // pages are selection screens.
                    if (mQuestionnaireViewPager.getCurrentItem() == 1) {
                        mAgeFragment.openKeyboard();
                    }
                }
            }, NEXT_PAGE_DELAY);
        }
    }

    /**
     * Closes the keyboard at once and does nothing on page 0. Otherwise, after PREVIOUS_PAGE_DELAY
     * it steps back one page and reopens the keyboard when it lands on name or age. Example: from
     * page 2 it goes to page 1 and opens the age keyboard.
     */
    private void previousPage() {
        Utils.closeKeyboard(this);
        if (mQuestionnaireViewPager.getCurrentItem() != 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Leaving page 1 means landing on page 0, which has no earlier page, so the
                    // back button is hidden before the move.
                    if (mQuestionnaireViewPager.getCurrentItem() == 1) {
                        mBackButton.setVisibility(View.GONE);
                    }
                    mQuestionnaireViewPager.setCurrentItem(mQuestionnaireViewPager.getCurrentItem() - 1, true);
                    if (mQuestionnaireViewPager.getCurrentItem() == 0) {
                        mNameFragment.openKeyboard();
                    } else if (mQuestionnaireViewPager.getCurrentItem() == 1) {
                        mAgeFragment.openKeyboard();
                    }
                }
            }, PREVIOUS_PAGE_DELAY);
        }
    }

    /**
     * Besides hiding the start overlay, it re-applies the white tint to both icons.
     */
    private void hideConsultationOnboardingPage1View() {
        mConsultationOnboardingPage1View.setVisibility(View.GONE);
        mCloseButton.setImageDrawable(ThemeManager.changeColor(mCloseButton.getDrawable(), Color.WHITE));
        mClearSignatureButton.setImageDrawable(ThemeManager.changeColor(mClearSignatureButton.getDrawable(), Color.WHITE));
    }

    private void hideConsultationOnboardingPage2View() {
        mConsultationOnboardingPage2View.setVisibility(View.GONE);
        // The close icon turns black once the agreement overlay is gone.
        mCloseButton.setImageDrawable(ThemeManager.changeColor(mCloseButton.getDrawable(), Color.BLACK));
    }

    private void hideConsultationOnboardingPage3View() {
        // Hiding the signature overlay reveals the first question, so the name page view is logged
        // here; onPageSelected does not fire for the page that is already current.
        ORAnalytics.viewPage("Questionnaire name");
        mConsultationOnboardingPage3View.setVisibility(View.GONE);
        mCloseButton.setImageDrawable(ThemeManager.changeColor(mCloseButton.getDrawable(), Color.BLACK));
        mClearSignatureButton.setImageDrawable(ThemeManager.changeColor(mClearSignatureButton.getDrawable(), Color.WHITE));
    }

    /**
     * Input stays blocked from this point. The overlay appears after SHOW_TAKE_PICTURE_DELAY, and
     * the permission request waits another 1000 ms, so about two seconds pass between the
     * skin-type answer and the system dialog. Input is unblocked only in the permission callbacks.
     */
    private void showTakePictureView() {
        Utils.enableUserInteraction(this, false);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mTakePictureView.setVisibility(View.VISIBLE);
                askForCameraPermission(true);
            }
        }, SHOW_TAKE_PICTURE_DELAY);
    }

    private void hideTakePictureView() {
        mTakePictureView.setVisibility(View.GONE);
    }

    /**
     * Ask for Camera permission
     *
     * @param doWait whether to delay the request by a second
     */
    private void askForCameraPermission(Boolean doWait) {
        // doWait is true only on the automatic path from showTakePictureView; the settings button
        // and the return from settings ask without delay.
        long waitingTime = 0;
        if (doWait) {
            waitingTime = 1000;
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Dexter.withActivity(QuestionnaireActivity.this)
                        .withPermissions(
                                PermissionUtils.permissionsForCamera)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // If all camera permissions are granted, the settings button is
                                // hidden and the camera opens with the current client one second
                                // later, when input is also unblocked. Otherwise input is
                                // unblocked right away, the settings button appears, and a
                                // permanent denial is remembered for the next tap.
                                if (report.areAllPermissionsGranted()) {
                                    mSettingsButton.setVisibility(View.GONE);
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Utils.enableUserInteraction(QuestionnaireActivity.this, true);
                                            mNavigator.openCamera(mClient);
                                        }
                                    }, 1000);

                                } else {
                                    mSettingsButton.setVisibility(View.VISIBLE);
                                    Utils.enableUserInteraction(QuestionnaireActivity.this, true);
                                    if (report.isAnyPermissionPermanentlyDenied()) {
                                        mPermissionPermanentlyDenied = true;
                                    }
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continues the request at once without showing any explanation,
                                // and unblocks input so the screen does not stay frozen while the
                                // system dialog is up.
                                token.continuePermissionRequest();
                                Utils.enableUserInteraction(QuestionnaireActivity.this, true);
                            }
                        }).check();
            }
        }, waitingTime);
    }

    /**
     * Despite its name, it only posts onBackPressed after 2000 ms and starts no activity.
     */
    private void openCameraActivity() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                onBackPressed();
            }
        }, 2000);
    }

    /**
     * Opens the App Settings page to make it possible to give permission to the Camera
     */
    private void openAppSettings() {
        // Opens the system details page for the package named in the URI, and tags the launch with
        // SETTINGS_REQUEST_CODE so onActivityResult can recognise the return.
        Intent myAppSettings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.tallavia.skinexpert"));
        startActivityForResult(myAppSettings, SETTINGS_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The overlay is hidden on every return. The three checks that follow are independent, so
        // a single result can match more than one of them.
        hideTakePictureView();
        // Closing from the camera and asking for the result page both hand SHOW_RESULT_PAGE to the
        // caller of this activity.
        if (resultCode == ResultActivity.SHOW_RESULT_PAGE || resultCode == CameraActivity.CLOSE_CONSULTATION) {
            setResult(ResultActivity.SHOW_RESULT_PAGE);
            finish();
        } else if (resultCode == CameraActivity.FACE_LANDMARK_DETECTION_SUCCESS) {
            // A successful face detection leaves through closePage, which skips the confirmation
            // dialog.
            closePage();
        } else if (resultCode == CameraActivity.CAMERA_CLOSED) {
            hideTakePictureView();
        }

        if (resultCode == ResultActivity.RESULT_SENT_TO_CLIENT) {
            setResult(ResultActivity.RESULT_SENT_TO_CLIENT);
            finish();
        } else if (requestCode == SETTINGS_REQUEST_CODE) {
            mTakePictureView.setVisibility(View.VISIBLE);
            askForCameraPermission(false);
        }

        if (resultCode == CameraActivity.CAMERA_PERMISSION) {
            Toast.makeText(QuestionnaireActivity.this, Utils.getString(QuestionnaireActivity.this, R.string.message_permission_camera), Toast.LENGTH_SHORT).show();
        }
    }

    private void closePage() {
        // Calling the superclass bypasses this class's onBackPressed, so neither previousPage nor
        // the close dialog runs.
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    /**
     * Both text views go through the same link injection, and each template may contain any of the
     * three placeholders.
     */
    private void preparePPAndTOSText() {
        String ppAndTOSAgreementText = Utils.getString(this, R.string.q_start_terms);
        String privacyNoticeText = Utils.getString(this, R.string.q_privacy_notice_desc);

        injectLinkToTextView(ppAndTOSAgreementText, mTermsOfServicesTextView);
        injectLinkToTextView(privacyNoticeText, mPrivacyNoticeTextView);
    }

    /**
     * Flow: note whether the raw template contains each keyword, replace the %service%, %policy%
     * and %notice% placeholders with the localised labels, locate each label in the result, then
     * span it. Example: "Read our %policy%" with label "Privacy Policy" becomes "Read our Privacy
     * Policy", and the span runs from 9 to 9+14=23.
     */
    private void injectLinkToTextView(String textString, TextView textView) {
        final String termsOfServiceString = Utils.getString(this, R.string.q_start_terms_service);
        final String privacyPolicyString = Utils.getString(this, R.string.q_start_terms_policy);
        final String privacyNoticeString = Utils.getString(this, R.string.q_privacy_notice);

        // These indexes serve only as presence flags, since they point into the text before
        // replacement.
        final int termsOfServiceIndex = textString.indexOf("service");
        final int privacyPolicyIndex = textString.indexOf("policy");
        final int privacyNoticeIndex = textString.indexOf("notice");

        textString = textString.replaceAll("%service%", termsOfServiceString);
        textString = textString.replaceAll("%policy%", privacyPolicyString);
        textString = textString.replaceAll("%notice%", privacyNoticeString);

        // indexOf finds only the first occurrence, so a label that appears twice is linked once; a
        // missing label yields -1.
        int tosStart = textString.indexOf(termsOfServiceString);
        int tosEnd = tosStart + termsOfServiceString.length();

        int privacyPolicyStart = textString.indexOf(privacyPolicyString);
        int privacyPolicyEnd = privacyPolicyStart + privacyPolicyString.length();

        int privacyNoticeStart = textString.indexOf(privacyNoticeString);
        int privacyNoticeEnd = privacyNoticeStart + privacyNoticeString.length();

        final SpannableString spannableString = new SpannableString(textString);

        ClickableSpan clickableSpanTOS = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // Collapses the selection to the start so the tapped span does not stay selected
                // after the page opens.
                Selection.setSelection(spannableString, 0);
                mNavigator.openLearnMorePage(Utils.getString(QuestionnaireActivity.this, R.string.link_service) + "?sc_device=beautyapp", termsOfServiceString);
            }

            // Overrides the default link look, which is underlined and uses the link colour, so
            // the link shows as plain white text and only the bold span marks it.
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(Color.WHITE);
            }
        };

        ClickableSpan clickableSpanPP = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Selection.setSelection(spannableString, 0);
                mNavigator.openLearnMorePage(Utils.getString(QuestionnaireActivity.this, R.string.link_policy) + "?sc_device=beautyapp", privacyPolicyString);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(Color.WHITE);
            }
        };

        ClickableSpan clickableSpanPN = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Selection.setSelection(spannableString, 0);
                mNavigator.openLearnMorePage(Utils.getString(QuestionnaireActivity.this, R.string.link_notice) + "?sc_device=beautyapp", privacyNoticeString);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(Color.WHITE);
            }
        };

        // add the bold field for TOS, PP and PN text
        final ORTypefaceSpan termsOfServiceTypefaceSpan = new ORTypefaceSpan("", FontFactory.getFont(this, getString(R.string.font_sans_bold)));
        final ORTypefaceSpan privacyPolicyTypefaceSpan = new ORTypefaceSpan("", FontFactory.getFont(this, getString(R.string.font_sans_bold)));
        final ORTypefaceSpan privacyNoticeTypefaceSpan = new ORTypefaceSpan("", FontFactory.getFont(this, getString(R.string.font_sans_bold)));

        // A span is set only when both the keyword and the label were found, because setSpan
        // rejects a start of -1.
        if (tosStart != -1 && termsOfServiceIndex != -1) {
            spannableString.setSpan(clickableSpanTOS, tosStart, tosEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(termsOfServiceTypefaceSpan, tosStart, tosEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (privacyPolicyStart != -1 && privacyPolicyIndex != -1) {
            spannableString.setSpan(clickableSpanPP, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyPolicyTypefaceSpan, privacyPolicyStart, privacyPolicyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (privacyNoticeStart != -1 && privacyNoticeIndex != -1) {
            spannableString.setSpan(clickableSpanPN, privacyNoticeStart, privacyNoticeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacyNoticeTypefaceSpan, privacyNoticeStart, privacyNoticeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the privacy notice is underlined; the UnderlineSpan restores what the clickable
            // span's draw state switched off.
            spannableString.setSpan(new UnderlineSpan(), privacyNoticeStart, privacyNoticeEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps to the ClickableSpans, and the transparent
        // highlight hides the press colour.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);

    }

    private boolean isQuestionnaireStarted() {
        // Only the start and agreement overlays count here. While the signature overlay is
        // showing, closing already asks for confirmation.
        return mConsultationOnboardingPage1View.getVisibility() != View.VISIBLE && mConsultationOnboardingPage2View.getVisibility() != View.VISIBLE;
    }

    private void initKeyBoardListener() {
        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Rect for the decorView bounds
            private final Rect windowVisibleDisplayFrame = new Rect();

            // Last recorded height of decorView
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                // On each layout pass this compares the visible window height with the one from
                // the previous pass to tell when the soft keyboard opens or closes.
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);

                // Get the new height without status and navigation bars
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();
                // Height of the root view not covered by the visible frame (keyboard and system bars)
                final int heightDiff = decorView.getRootView().getHeight() - (windowVisibleDisplayFrame.bottom - windowVisibleDisplayFrame.top);

                // The first pass only records a height. After that, a shrink of more than 150 px
                // counts as the keyboard opening and a growth of more than 150 px as it closing.
                // Smaller changes leave the margin as it is.
                if (lastVisibleDecorViewHeight != 0) {
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        // Example: root height 2000 and a visible frame from 80 to 1100 give
                        // heightDiff 980, so the indicator sits 980 px plus 10 dp above the
                        // bottom.
                        Utils.setMargins(pageIndicatorView, 0, 0, 0, heightDiff + DensityUtils.dpToPx(10));
                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        Utils.setMargins(pageIndicatorView, 0, 0, 0, heightDiff + DensityUtils.dpToPx(30));
                    }
                }

                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one fragment per question index and registers this activity as its listener. It also
     * stores the fragment in the matching field so the keyboard calls can reach it.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        /**
         * Stored but not read; getItem uses the enclosing activity instead.
         */
        Context context;

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    mNameFragment = new QuestionnaireNameFragment();
                    mNameFragment.setNameListener(QuestionnaireActivity.this);
                    return mNameFragment;
                }
                case 1 : {
                    mAgeFragment = new QuestionnaireAgeFragment();
                    mAgeFragment.setAgeListener(QuestionnaireActivity.this);
                    return mAgeFragment;
                }
                case 2 : {
                    mEthnicityFragment = new QuestionnaireEthnicityFragment();
                    mEthnicityFragment.setEthnicitySelectionListener(QuestionnaireActivity.this);
                    return mEthnicityFragment;
                }
                case 3 : {
                    mSkinTypeFragment = new QuestionnaireSkinTypeFragment();
                    mSkinTypeFragment.setSkinTypeSelectionListener(QuestionnaireActivity.this);
                    return mSkinTypeFragment;
                }
                default:
                    // getCount caps positions at NUMBER_OF_QUESTIONS, so this branch is not
                    // reached through the pager.
                    return null;
            }
        }

        @Override
        public int getCount() {
            return NUMBER_OF_QUESTIONS; // 0 name, 1 age, 2 ethnicity, 3 skin_type
        }
    }
}
