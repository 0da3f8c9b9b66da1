/*
 * Runs a six-page compare-and-match flow on a client's photo. A background task loads and rotates
 * the captured image, detects face landmarks and hands the photo and faces to a FaceView, which
 * returns five cropped region bitmaps. Those crops back five CompareFragment pages, and a sixth
 * radiance page has no bitmap; all six sit in a non-swipeable pager and share one SeekBar. The
 * Next and Back buttons step through the pages after short delays and log each slider score. On
 * the last page the slider values are scaled into a Result, passed through
 * TallaviaProductCalculator and sent to the repository as a new or redone consultation, and the
 * replies come back as EventBus events that first fetch the recommended set and then open the
 * result screen. The client must already be in ORDataHolder and the intent must carry an image
 * URI, or the activity closes.
 */
package com.tallavia.skinexpert.scenes.comparefeatures;

import android.animation.StateListAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Result;
import com.tallavia.skinexpert.data.source.body.ClientSignatureRequestBody;
import com.tallavia.skinexpert.data.source.body.ConsultationRequestBody;
import com.tallavia.skinexpert.data.source.body.ReDoConsultationBody;
import com.tallavia.skinexpert.scenes.camera.CameraActivity;
import com.tallavia.skinexpert.scenes.camera.util.CameraUtils;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.CreateConsultationEvent;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.GetSetEvent;
import com.tallavia.skinexpert.scenes.comparefeatures.face.FaceView;
import com.tallavia.skinexpert.scenes.comparefeatures.face.SafeFaceDetector;
import com.tallavia.skinexpert.scenes.comparefeatures.fragments.CompareFragment;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculator;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculatorInput;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculatorResult;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.indicator.ORIndicator;
import com.tallavia.skinexpert.ui.onboardingView.OROnboardingView;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.ui.viewPager.ORNonSwipeableViewPager;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORDialogHelper;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for Next, Back, Close and the onboarding overlay, and is told when the onboarding
 * view closes so that the real slider can take over.
 */
public class CompareActivity extends BaseActivity implements View.OnClickListener, OROnboardingView.OnViewCloseListener {

    /**
     * Result code handed back through setResult whenever the flow is abandoned, either from a
     * confirm dialog, on recreation or on error, or when the result page reports it was closed.
     */
    public static int COMPARE_CLOSED = 90;
    public static int RETURN_TO_CAMERA = 93;
    private static final String TAG = "FacePoints";
    /**
     * Exact number of landmark crops FaceView must deliver. Any other count is treated as a failed
     * detection and the activity finishes.
     */
    private static final int SIZE_OF_IMAGE = 5;
    /**
     * Page count of the pager. It also serves as the offscreen limit so every page stays alive,
     * and the last index (count minus one, so 5) switches the button to Done.
     */
    private int NUMBER_OF_COMPARISON_STEPS = 6;
    private int mRotationAngle;
    private AsyncTask<Void, Void, String> mGetImagesTask;
    /**
     * Cleared by the background thread while face detection runs. onBackPressed ignores the key
     * while it is false.
     */
    private boolean mIsCancelable = true;
    /**
     * Set when the crop count is wrong and the activity finishes, so that onPostExecute does not
     * touch the progress views afterwards.
     */
    boolean mImageCropFailed = false;

    PercentRelativeLayout mProgressView;
    ImageView mProgressImage;
    ORTextView mProgressText;
    MaterialProgressBar mProgressDialog;
    ORNonSwipeableViewPager mImageViewPager;
    ORIndicator mIndicator;
    ORTextView mFragmentTitle;
    ORButton mNextButton;
    ImageButton mCloseButton;
    ImageButton mBackButton;
    OROnboardingView mCompareOnboardingView;
    View mOnboardingOverlayView;
    SeekBar mSeekBarCompare;
    /**
     * One fragment per page in a fixed order: eye, mouth, forehead, cheek, jawline, radiance. A
     * list index equals the pager position, the title index and the case numbers in
     * setCompareValues.
     */
    ArrayList<CompareFragment> mFragments;
    /**
     * Stays null until the landmark crops arrive. onResume uses it as the "pages are ready" test,
     * and the landmark callback uses it so the pages are built only once.
     */
    PagerAdapter mAdapter;
    TallaviaProductCalculator mProductCalculator;
    TallaviaProductCalculatorInput mInput;
    TallaviaProductCalculatorResult mResult;
    ORNavigator mNavigator;
    /**
     * The five crops handed to the fragments. They are recycled in onDestroy.
     */
    ArrayList<Bitmap> mImages;
    /**
     * Static, so it is shared by every instance of this activity. The background task writes it
     * and onDestroy recycles it.
     */
    static Bitmap mPhotoBitmap;
    /**
     * On Lollipop and later this holds the Next button's state list animator, which is removed in
     * onCreate and put back in onViewClosed.
     */
    StateListAnimator mNextButtonStateListAnimator;
    Client mClient;
    /**
     * Null until a successful CreateConsultationEvent supplies it. Once set, pressing Done again
     * skips creating a consultation and only requests the set.
     */
    String mRecommendedSet;
    /**
     * Stays -1 until a successful CreateConsultationEvent arrives. getSet passes it to the result
     * screen.
     */
    int mClientId = -1;

    private Uri mImageUri;
    /**
     * English defaults that localizeTitleList overwrites in onCreate. Index i is the title of page
     * i.
     */
    String[] mTitleList = new String[] {
            "Wrinkles - Eyes",
            "Wrinkles - Mouth",
            "Wrinkles - Forehead",
            "Darkspots - Cheek",
            "Firmness - Jawline and neck",
            "Radiance"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration happens before any early return, so the unconditional unregister
        // in onDestroy always has a matching register.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_features_layout);
        EventBus.getDefault().register(this);
        // A non-null saved state means the system is recreating the activity. It closes with
        // COMPARE_CLOSED instead of rebuilding the photo and pages.
        if (savedInstanceState != null){
            setResult(COMPARE_CLOSED);
            finish();
            return;
        }
        localizeTitleList();
        mNavigator = new ORNavigator(this);
        mProgressView = findViewById(R.id.view_progress);
        mProgressImage = findViewById(R.id.progress_image);
        mProgressText = findViewById(R.id.progress_text);
        // Raised above its siblings so the analysing overlay covers the pager and buttons while it
        // is visible.
        mProgressView.bringToFront();
        mProgressDialog = findViewById(R.id.progress);
        mImageViewPager = findViewById(R.id.viewpager_images);
        // With six pages and a limit of six on each side, no page is ever destroyed, so each
        // fragment keeps its slider value.
        mImageViewPager.setOffscreenPageLimit(NUMBER_OF_COMPARISON_STEPS);
        mIndicator = findViewById(R.id.pager_indicator);
        mFragmentTitle = findViewById(R.id.title_compare_fragment);
        mNextButton = findViewById(R.id.button_compare_next);
        mNextButton.setOnClickListener(this);
        // The animator is removed now and kept in a field. onViewClosed restores it once the
        // onboarding view closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNextButtonStateListAnimator = mNextButton.getStateListAnimator();
            mNextButton.setStateListAnimator(null);
        }
        mCompareOnboardingView = findViewById(R.id.onboarding_view_compare);
        mCompareOnboardingView.setOnViewCloseListener(this);
        mOnboardingOverlayView = findViewById(R.id.onboarding_overlay);
        mOnboardingOverlayView.setOnClickListener(this);
        mCloseButton = findViewById(R.id.button_close_compare);
        mCloseButton.setOnClickListener(this);
        // Tints the close icon opaque black (ARGB 0xFF000000).
        mCloseButton.setImageDrawable(ThemeManager.changeColor(mCloseButton.getDrawable(), 0xFF000000));
        mBackButton = findViewById(R.id.button_back_compare);
        mBackButton.setOnClickListener(this);
        mSeekBarCompare = findViewById(R.id.seekbar_compare);

        Bundle extras = getIntent().getExtras();
        if (extras != null){

            // The client is read only when an image URI is present. A missing URI leaves mClient
            // null, which leads to the error path just below.
            if (extras.containsKey("imageUri")){
                mImageUri = Uri.parse(extras.getString("imageUri"));
                // Bundle.getInt returns 0 when the key is absent, so the image would not be
                // rotated.
                mRotationAngle = extras.getInt("rotationAngle");
                mClient = ORDataHolder.getInstance().getClient();
            }
        }
        if (mClient == null){
            Toast.makeText(this, R.string.w_error_generic, Toast.LENGTH_SHORT).show();
            returnToDashboard();
            return;
        }
        // If onboarding has already been shown, the overlay is hidden and the normal slider is set
        // up. Otherwise the onboarding progress drawable is shown at progress 500.
        if (AppSettings.getViewShown("onboarding_compare", this)){
            hideExtraViewsForOnboarding();
        }else {
            setSeekbarBackground(true);
        }
        ThemeManager.makeStatusBarTransparentIfPossible(this);

        // Started last, after every view field is assigned, because the task's callbacks use
        // mImageViewPager, mSeekBarCompare and the progress views.
        mGetImagesTask = new GetImagesTask(this);
        mGetImagesTask.execute();
    }

    /**
     * Sends COMPARE_CLOSED to the caller and finishes without a confirm dialog.
     */
    private void returnToDashboard() {
        setResult(COMPARE_CLOSED);
        finish();
    }


    @Override
    protected void onResume(){
        super.onResume();
        // Skipped until the pages exist. The labels and order match those in onPageSelected, so
        // returning to the screen logs the page currently shown.
        if(null != mAdapter) {
                switch (mImageViewPager.getCurrentItem()) {
                    case 0:
                        ORAnalytics.viewPage("Compare & match wrinkle eye");
                        break;
                    case 1:
                        ORAnalytics.viewPage("Compare & match wrinkle lips");
                        break;
                    case 2:
                        ORAnalytics.viewPage("Compare & match wrinkle forehead");
                        break;
                    case 3:
                        ORAnalytics.viewPage("Compare & match dark spots");
                        break;
                    case 4:
                        ORAnalytics.viewPage("Compare & match firmness");
                        break;
                    case 5:
                        ORAnalytics.viewPage("Compare & match dullness");
                        break;

                }
            }
    }

    @Override
    protected void onDestroy(){
        // Cancels the task with interruption. Inside doInBackground the cancel flag is only
        // checked after detection, so a running detect call still completes.
        super.onDestroy();
        if(null != mGetImagesTask){
            mGetImagesTask.cancel(true);
        }
        // Unregisters to match the register in onCreate, which runs on every path, including the
        // early finishes.
        EventBus.getDefault().unregister(this);
        // The photo and the fragment crops are recycled together, and only when a photo was
        // loaded.
        if (mPhotoBitmap != null){
            // free memory of photo bitmap
            mPhotoBitmap.recycle();
            if (mImages != null && mImages.size() > 0){
                // free memory of bitmaps from fragments
                for(Bitmap bit : mImages){
                    if (bit != null) {
                        bit.recycle();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed(){
        // Back is ignored while the background thread is inside detect.
        if (!mIsCancelable){ // don't cancel activity while landmark detection is in progress
            return;
        }
        // The Back button is visible only after leaving the first page. So on any later page
        // hardware back steps back one page, and on the first page it asks before closing the
        // flow.
        if(mBackButton.getVisibility() == View.VISIBLE){
            previousPage();
        }else{
            ORDialogHelper.showCloseConsultationDialog(this, new ORDialogHelper.ORDialogCallback() {
                @Override
                public void onConfirm() {
                    setResult(COMPARE_CLOSED);
                    closePage();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts to result codes from the result screen; the request code is not checked.
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards RESULT_SENT_TO_CLIENT to this activity's caller and finishes.
        if (resultCode == ResultActivity.RESULT_SENT_TO_CLIENT){
            setResult(ResultActivity.RESULT_SENT_TO_CLIENT);
            finish();
        }
        // CLOSE_RESULT_PAGE closes this flow too. Any other code hides the progress overlay so
        // Done can be pressed again.
        if (resultCode == ResultActivity.CLOSE_RESULT_PAGE) {
            setResult(CompareActivity.COMPARE_CLOSED);
            finish();
        } else {
            showProgress(false);
        }
    }

    /**
     * true hides Next and shows the overlay with the analysing text. false hides the overlay and
     * shows Next again.
     */
    private void showProgress(boolean shouldShow){
        if(shouldShow){
            mNextButton.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
            mProgressText.setText(Utils.getString(this, R.string.cm_analysing_title));
        }else{
            mProgressView.setVisibility(View.GONE);
            mNextButton.setVisibility(View.VISIBLE);

        }
        // Both cases restore the spinner and hide the check image, undoing what a successful
        // createConsultation event shows.
        mProgressDialog.setVisibility(View.VISIBLE);
        mProgressImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Expects at least five bitmaps and builds the pages in the fixed order used everywhere else.
     * Every page shares the one SeekBar and the client.
     */
    private ArrayList<CompareFragment> initFragments(ArrayList<Bitmap> bitmaps){
        mFragments = new ArrayList<>();

        if (mClient == null){
            Toast.makeText(this, R.string.w_error_generic, Toast.LENGTH_SHORT).show();
            finish();
        }

        CompareFragment eyeFragment = new CompareFragment();

        eyeFragment.setBitmap(bitmaps.get(0));
        eyeFragment.setSeekBar(mSeekBarCompare);
        // Only the first page attaches its slider handling now. Later pages attach theirs when
        // nextPage, previousPage or onViewClosed selects them.
        eyeFragment.setSeekbarValueChangeListener();
        eyeFragment.setClient(mClient);
        eyeFragment.setImageType("eye");
        mFragments.add(eyeFragment);
        CompareFragment mouthFragment = new CompareFragment();
        mouthFragment.setBitmap(bitmaps.get(1));
        mouthFragment.setSeekBar(mSeekBarCompare);
        mouthFragment.setClient(mClient);
        mouthFragment.setImageType("mouth");
        mFragments.add(mouthFragment);
        CompareFragment foreheadFragment = new CompareFragment();
        foreheadFragment.setBitmap(bitmaps.get(2));
        foreheadFragment.setSeekBar(mSeekBarCompare);
        foreheadFragment.setClient(mClient);
        foreheadFragment.setImageType("forehead");
        mFragments.add(foreheadFragment);
        CompareFragment cheekFragment = new CompareFragment();
        cheekFragment.setBitmap(bitmaps.get(3));
        cheekFragment.setSeekBar(mSeekBarCompare);
        cheekFragment.setClient(mClient);
        cheekFragment.setImageType("cheek");
        mFragments.add(cheekFragment);
        CompareFragment jawlineFragment = new CompareFragment();
        jawlineFragment.setBitmap(bitmaps.get(4));
        jawlineFragment.setSeekBar(mSeekBarCompare);
        jawlineFragment.setClient(mClient);
        jawlineFragment.setImageType("jawline");
        mFragments.add(jawlineFragment);
        CompareFragment dullnessFragment = new CompareFragment();
        // The radiance page is the only one given setPageType(true) and no bitmap, which is why
        // SIZE_OF_IMAGE is five for six pages.
        dullnessFragment.setPageType(true);
        dullnessFragment.setSeekBar(mSeekBarCompare);
        dullnessFragment.setClient(mClient);
        dullnessFragment.setImageType("radiance");
        mFragments.add(dullnessFragment);
        return mFragments;
    }

    /**
     * Overwrites the defaults by index, so the order of these lines must stay the same as the page
     * order.
     */
    private void localizeTitleList(){
        mTitleList[0] = Utils.getString(this, R.string.cm_eye_title);
        mTitleList[1] = Utils.getString(this, R.string.cm_mouth_title);
        mTitleList[2] = Utils.getString(this, R.string.cm_forehead_title);
        mTitleList[3] = Utils.getString(this, R.string.cm_spots_title);
        mTitleList[4] = Utils.getString(this, R.string.cm_jawline_title);
        mTitleList[5] = Utils.getString(this, R.string.cm_dullness_title);
    }

    /**
     * Also updates the button label, because the label depends on the same page index.
     */
    private void setFragmentTitle(int item){
        mFragmentTitle.setText(mTitleList[item]);
        setButtonText(item);
    }

    private void setButtonText(int item){
        // With six steps the last index is 5, so page 5 reads Done and pages 0 to 4 read Next.
        if (item == (NUMBER_OF_COMPARISON_STEPS - 1)){
            mNextButton.setText(Utils.getString(this, R.string.done));
        }else{
            mNextButton.setText(Utils.getString(this, R.string.next));
        }
    }
    /**
     * Blocks user input, then after 200 ms advances one page and re-enables input, so rapid taps
     * cannot skip a page or log one twice.
     */
    private void nextPage(){
        Utils.enableUserInteraction(this, false);
        if (mImageViewPager.getCurrentItem() < NUMBER_OF_COMPARISON_STEPS){
            final Handler delayDoneButton = new Handler();
            delayDoneButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mBackButton.getVisibility() == View.GONE) {
                        mBackButton.setVisibility(View.VISIBLE);
                    }
                    // Logs the page being left, before the index changes. A slider state of 500
                    // gives 500 / 20 + 20 = 45.0.
                    logGoogleAnalyticsEventForPage(mImageViewPager.getCurrentItem(), (mFragments.get(mImageViewPager.getCurrentItem()).getSeekbarState() / 20) + 20F);
                    // The smooth scroll starts here, but getCurrentItem already returns the new
                    // index, which the following lines rely on.
                    mImageViewPager.setCurrentItem(mImageViewPager.getCurrentItem() + 1, true);
                    mIndicator.setSelected(mImageViewPager.getCurrentItem());
                    setFragmentTitle(mImageViewPager.getCurrentItem());
                    // Because all pages share one SeekBar, the new page must take over its
                    // listener first and then push its own stored value onto the bar.
                    mFragments.get(mImageViewPager.getCurrentItem()).setSeekbarValueChangeListener();
                    mFragments.get(mImageViewPager.getCurrentItem()).setSeekBarState();
                    Utils.enableUserInteraction(CompareActivity.this, true);
                }
            }, 200);
        }
    }

    /**
     * Closes the keyboard and then, after 100 ms, steps back one page. It does nothing on page 0
     * and logs no analytics.
     */
    private void previousPage(){
        Utils.closeKeyboard(CompareActivity.this);
        if(mImageViewPager.getCurrentItem() != 0){
            final Handler delayDoneButton = new Handler();
            delayDoneButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Moving from page 1 lands on page 0, where the Back button must disappear,
                    // because onBackPressed uses its visibility as the "not on the first page"
                    // test.
                    if(mImageViewPager.getCurrentItem() == 1) {
                        mBackButton.setVisibility(View.GONE);
                    }
                    mImageViewPager.setCurrentItem(mImageViewPager.getCurrentItem() - 1, true);
                    mIndicator.setSelected(mImageViewPager.getCurrentItem());
                    mFragments.get(mImageViewPager.getCurrentItem()).setSeekbarValueChangeListener();
                    mFragments.get(mImageViewPager.getCurrentItem()).setSeekBarState();
                    setFragmentTitle(mImageViewPager.getCurrentItem());
                }
            }, 100);
        }
    }


    /**
     * Calls the superclass back handling directly, bypassing this class's override with its page
     * and dialog logic, then plays the slide-down exit animation.
     */
    private void closePage(){

        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }
    @Override
    public void onClick(View v) {

        // Clicks on the onboarding overlay match no case, so the overlay only swallows touches.
        switch (v.getId()){
            case R.id.button_back_compare:
                previousPage();
                break;
            case R.id.button_compare_next:
                // Done on the last page runs the whole submission; on any other page Next just
                // advances.
                if (mImageViewPager.getCurrentItem() == NUMBER_OF_COMPARISON_STEPS - 1){
                    // The last page is logged here because nextPage, which logs the page being
                    // left, is never run from it.
                    logGoogleAnalyticsEventForPage(mImageViewPager.getCurrentItem(), (mFragments.get(mImageViewPager.getCurrentItem()).getSeekbarState() / 20) + 20F);
                    // Slider states become fractions in the shared Result before they feed the
                    // calculator.
                    Result compareResult = setCompareValues();

                    mProductCalculator = new TallaviaProductCalculator(this);
                    mInput = new TallaviaProductCalculatorInput();

                    // Needs the client's last consultation with its age and skin type; the
                    // calculator's start slider value also depends on that age.
                    mInput.setAge(mClient.getLastConsultation().getClientAge());
                    mInput.setSkinType(mClient.getLastConsultation().getSkinType());

                    mInput.setCompareAndMatchResults(
                            compareResult.getWrinkleEyes()
                            ,compareResult.getWrinkleMouth()
                            ,compareResult.getWrinkleForehead()
                            ,compareResult.getDarkspotCheek()
                            ,compareResult.getFirmnessJawline()
                            ,compareResult.getRadianceDullness()
                    );

                    mProductCalculator.setInput(mInput);
                    // Produces the skin age, recommended set and main concerns used below.
                    mResult = mProductCalculator.calculate();

                    // Stored on the consultation before either request body is built, because both
                    // bodies read the skin age and recommended set back from it.
                    mClient.getLastConsultation().setSkinAge(mResult.getSkinAge());
                    mClient.getLastConsultation().setRecommendedSet(mResult.getRecommendation());

                    compareResult.setMainConcerns(mResult.getMainConcerns());
                    compareResult.setMainConcern(mResult.getMainConcern());
                    compareResult.setMainConcernValue(mResult.getMainConcernValue());

                    // The completed Result is kept in ORDataHolder for the result screen.
                    ORDataHolder.getInstance().setResult(compareResult);
                    ORAnalytics.logEvent("Result", "Key concern", mResult.getMainConcern());


                    // A client id of 0 means a new client, who gets a consultation body carrying
                    // the signature. Any other id sends a redo body with the id and contact
                    // fields.
                    if (mClient.getClientId() == 0){
                        ConsultationRequestBody body = new ConsultationRequestBody();

                        body.setEthnicity(mClient.getLastConsultation().getEthnicity());
                        // Strips the prefix, so "skin_type_oily" is sent as "oily".
                        body.setSkinType(mClient.getLastConsultation().getSkinType().replaceAll("skin_type_", ""));
                        body.setSkinAge(mClient.getLastConsultation().getSkinAge());
                        body.setClientAge(mClient.getLastConsultation().getClientAge());
                        body.setClientImage(ORDataHolder.getInstance().getProfilePicture());
                        body.setRecommendedSet(mClient.getLastConsultation().getRecommendedSet());

                        body.setDullness(compareResult.getDullness());
                        body.setFirmness(compareResult.getFirmness());
                        body.setWrinkles(compareResult.getWrinkles());
                        body.setDarkSpots(compareResult.getDarkSpots());

                        ClientSignatureRequestBody clientBody = new ClientSignatureRequestBody();
                        clientBody.setFirstName(mClient.getFirstName());
                        clientBody.setLastName(mClient.getLastName());
                        clientBody.setClientSignature(ORDataHolder.getInstance().getClientSignature());
                        body.setClient(clientBody);

                        // The analysing overlay is shown for 2 seconds before the request is sent.
                        showProgress(true);
                        final ConsultationRequestBody bodyConsultation = body;
                        final Handler delayProgress = new Handler();
                        delayProgress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // If an earlier press already got a recommended set, no second
                                // consultation is created; only the set is requested again.
                                if (mRecommendedSet == null) {
                                    MainApplication.getInstance().getDiRepositoryComponent().repository().createConsultation(bodyConsultation);
                                } else {
                                    MainApplication.getInstance().getDiRepositoryComponent().repository().getSet("CompareActivity, onClick createConsultation", mRecommendedSet, false);
                                }
                            }
                        }, 2000);

                    }else{
                        ReDoConsultationBody body = new ReDoConsultationBody();

                        body.setClientId(mClient.getClientId());
                        body.setEthnicity(mClient.getLastConsultation().getEthnicity());
                        body.setSkinType(mClient.getLastConsultation().getSkinType().replaceAll("skin_type_", ""));
                        body.setSkinAge(mClient.getLastConsultation().getSkinAge());
                        body.setClientAge(mClient.getLastConsultation().getClientAge());
                        body.setClientImage(ORDataHolder.getInstance().getProfilePicture());
                        body.setRecommendedSet(mClient.getLastConsultation().getRecommendedSet());

                        body.setDullness(compareResult.getDullness());
                        body.setFirmness(compareResult.getFirmness());
                        body.setWrinkles(compareResult.getWrinkles());
                        body.setDarkSpots(compareResult.getDarkSpots());

                        ClientSignatureRequestBody clientBody = new ClientSignatureRequestBody();
                        clientBody.setFirstName(mClient.getFirstName());
                        clientBody.setLastName(mClient.getLastName());
                        // A null mobile number or email is sent as an empty string.
                        clientBody.setMobile(mClient.getMobile() == null ? "" : mClient.getMobile());
                        clientBody.setEmail(mClient.getEmail() != null ? mClient.getEmail() : "");
                        body.setClient(clientBody);

                        showProgress(true);
                        final ReDoConsultationBody bodyReDo = body;
                        final Handler delayProgress = new Handler();
                        delayProgress.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mRecommendedSet == null) {
                                    MainApplication.getInstance().getDiRepositoryComponent().repository().reDoConsultation(bodyReDo);
                                } else {
                                    MainApplication.getInstance().getDiRepositoryComponent().repository().getSet("CompareActivity, onClick reDoConsultation", mRecommendedSet, false);
                                }
                            }
                        }, 2000);

                    }

                }else{
                    nextPage();
                }
                break;
            case R.id.button_close_compare:
                // Same confirm dialog as hardware back on the first page. Confirming closes the
                // flow with COMPARE_CLOSED.
                ORDialogHelper.showCloseConsultationDialog(this, new ORDialogHelper.ORDialogCallback() {
                    @Override
                    public void onConfirm() {
                        setResult(COMPARE_CLOSED);
                        closePage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
        }
    }

    /**
     * Writes into the Result already held by ORDataHolder and returns that same object, so it
     * expects a Result to be there. Each page's slider state is divided by 1000, for example 500
     * gives 0.5, and the loop index picks the field, matching the page order.
     */
    private Result setCompareValues(){
        Result resultFinal = ORDataHolder.getInstance().getResult();
        for(int i = 0; i < mFragments.size(); i++){
            CompareFragment fragment = mFragments.get(i);
            switch(i){
                case 0:
                    resultFinal.setWrinkleEyes(((float)fragment.getSeekbarState())/1000);
                    break;
                case 1:
                    resultFinal.setWrinkleMouth(((float)fragment.getSeekbarState())/1000);
                    break;
                case 2:
                    resultFinal.setWrinkleForehead(((float)fragment.getSeekbarState())/1000);
                    break;
                case 3:
                    resultFinal.setDarkspotCheek(((float)fragment.getSeekbarState())/1000);
                    break;
                case 4:
                    resultFinal.setFirmnessJawline(((float)fragment.getSeekbarState())/1000);
                    break;
                case 5:
                    resultFinal.setRadianceDullness(((float)fragment.getSeekbarState())/1000);
                    break;
            }

        }
        return resultFinal;
    }

    @Override
    public void onViewClosed(boolean onboarding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mNextButtonStateListAnimator != null) {
                mNextButton.setStateListAnimator(mNextButtonStateListAnimator);
            }
            // Resets the slider to the start value the calculator derives from the client's age.
            // Any exception, for example from a missing last consultation, goes to Crashlytics
            // instead of crashing.
            if (!onboarding || mClient != null) {
                try {
                    int iValue = TallaviaProductCalculator.getInitialSliderValue(mClient.getLastConsultation().getClientAge());
                    mSeekBarCompare.setProgress(iValue);
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
            // The current page takes over the shared SeekBar and restores its stored value once
            // the pages exist.
            if ( mFragments != null &&  mImageViewPager != null) {
                mFragments.get(mImageViewPager.getCurrentItem()).setSeekbarValueChangeListener();
                mFragments.get(mImageViewPager.getCurrentItem()).setSeekBarState();
            }
            hideExtraViewsForOnboarding();
        }
    }

    /**
     * Hides the onboarding view and overlay and switches the slider to its normal drawable.
     */
    private void hideExtraViewsForOnboarding() {
        mCompareOnboardingView.hide();
        mOnboardingOverlayView.setVisibility(View.GONE);
        setSeekbarBackground(false);
    }

    /**
     * true shows the onboarding drawable at progress 500. false shows the normal drawable at the
     * age-based start value, or closes the flow if there is no client.
     */
    private void setSeekbarBackground(boolean applied){

        // Bounds are captured before the drawable is swapped and applied to the new one at the
        // end, so the replacement draws at the same size without waiting for another layout.
        Rect seekbarBounds =  mSeekBarCompare.getProgressDrawable().getBounds();
        if (applied) {
            mSeekBarCompare.setProgressDrawable(Utils.getDrawable(this, R.drawable.progress_onboarding));
            mSeekBarCompare.setProgress(500);
        }else{
            mSeekBarCompare.setProgressDrawable(Utils.getDrawable(this, R.drawable.progress));
            if (mClient == null){
                Toast.makeText(this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
                returnToDashboard();
                return;
            }
            int iValue = TallaviaProductCalculator.getInitialSliderValue(mClient.getLastConsultation().getClientAge());
            mSeekBarCompare.setProgress(iValue);
        }
        mSeekBarCompare.getProgressDrawable().setBounds(seekbarBounds);
    }

    /**
     * Called by EventBus with the repository's reply. With no thread mode given it runs on the
     * posting thread, so the event must arrive on the main thread because views change here.
     */
    @Subscribe
    public void createConsultation(CreateConsultationEvent event){
        Animation bounce = Utils.getBounceAnimation(this);

        // On success it keeps the client id and recommended set, shows the bouncing check image
        // with the saved text, and after 1.5 seconds requests the set, whose reply arrives in
        // getSet.
        if (event.getStatus()) {
            mClientId = event.getClientId();
            mProgressImage.startAnimation(bounce);
            mProgressText.setText(Utils.getString(this, R.string.cm_saved_title));
            mProgressDialog.setVisibility(View.INVISIBLE);
            mProgressImage.setVisibility(View.VISIBLE);

            mRecommendedSet = event.getRecommendedSet();
            final Handler delay = new Handler();
            delay.postDelayed(new Runnable() {
                @Override
                public void run() {
                        MainApplication.getInstance().getDiRepositoryComponent().repository().getSet("CompareActivity, createConsultationEvent", mRecommendedSet, false);
                }
            }, 1500);

        } else {
            // On failure it shows the failed text, shows a toast at once, and hides the overlay
            // 1.5 seconds later so Done can be pressed again.
            mProgressText.setText(Utils.getString(this, R.string.cm_failed_title));
            final Handler delay = new Handler();
            delay.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showProgress(false);
                }
            }, 1500);
            Toast.makeText(this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();

        }

    }

    @Subscribe
    public void getSet(GetSetEvent event){
        if (event.getStatus()) {
            mNavigator.goToResult(mClientId);
        }else {
            showProgress(false);
            Toast.makeText(this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Inner class that reads and writes the enclosing activity's fields directly. The weak
     * reference is looked at only in onPostExecute.
     */
    private class GetImagesTask extends AsyncTask<Void, Void, String> {
        private WeakReference<CompareActivity> activityReference;

        // only retain a weak reference to the activity
        GetImagesTask(CompareActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Loads the full photo from the content URI, then rotates it by the angle passed
                // in the intent.
                mPhotoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageUri);
                mPhotoBitmap = CameraUtils.rotateImage(mPhotoBitmap, mRotationAngle);
            } catch (Exception e) {
                // On a load failure the toast and the return to the dashboard are posted to the UI
                // thread. The method carries on, but with a null photo it skips detection.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CompareActivity.this, Utils.getString(CompareActivity.this, R.string.w_error_generic), Toast.LENGTH_LONG).show();
                        returnToDashboard();
                    }
                });
            }

            // Tracking is off and all landmark types are requested, as this is a single still
            // frame.
            FaceDetector detector = new FaceDetector.Builder(CompareActivity.this)
                    .setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .build();

            Detector<Face> safeDetector = new SafeFaceDetector(detector);

            if (mPhotoBitmap != null && !mPhotoBitmap.isRecycled()) {
                Frame frame = new Frame.Builder().setBitmap(mPhotoBitmap).build();
                try {
                    // Back is blocked only for the duration of the detect call.
                    mIsCancelable = false;
                    final SparseArray<Face> faces = safeDetector.detect(frame);
                    // no longer needed detector -> release memory
                    safeDetector.release();
                    mIsCancelable = true;
                    if (isCancelled()){
                        return null;
                    }

                    if (!safeDetector.isOperational()) {
                        // registerReceiver with a null receiver returns the current sticky
                        // low-storage broadcast, so a non-null result means storage is low at this
                        // moment. Only that case closes the flow; otherwise detection is left to
                        // the crop count check below.
                        boolean hasLowStorage = registerReceiver(null, new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)) != null;
                        if (hasLowStorage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CompareActivity.this, Utils.getString(CompareActivity.this, R.string.w_error_generic), Toast.LENGTH_LONG).show();
                                    returnToDashboard();
                                }
                            });
                        }
                    }

                    // The view is only looked up here; it is used inside the runnable posted to
                    // the UI thread.
                    final FaceView overlay = (FaceView) findViewById(R.id.faceView);
                    if (isCancelled()){
                        return null;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // FaceView takes the photo and the detected faces and calls back with
                            // the cropped region bitmaps.
                            overlay.setContent(mPhotoBitmap, faces, new FaceView.LandmarkDetectionListener() {
                                @Override
                                public void onLandmarkImagesReady(ArrayList<Bitmap> bitmaps) {
                                    // The mAdapter check lets only the first callback build the
                                    // pages.
                                    if (mAdapter == null){
                                        // Exactly five crops are needed; anything else logs a
                                        // failed photo quality, sends
                                        // FACE_LANDMARK_DETECTION_FAILED to the caller and
                                        // finishes.
                                        if (bitmaps.size() == SIZE_OF_IMAGE){
                                            mImages = bitmaps;
                                            mFragments = initFragments(mImages);
                                            mAdapter = new PagerAdapter(getSupportFragmentManager(), CompareActivity.this, mFragments);
                                            mImageViewPager.setAdapter(mAdapter);

                                            // The first page is logged here because onPageSelected
                                            // does not fire for the initial page.
                                            ORAnalytics.viewPage("Compare & match wrinkle eye");
                                            mImageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                                @Override
                                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                }

                                                @Override
                                                public void onPageSelected(int position) {
                                                    switch (position) {
                                                        case 0:
                                                            ORAnalytics.viewPage("Compare & match wrinkle eye");
                                                            break;
                                                        case 1:
                                                            ORAnalytics.viewPage("Compare & match wrinkle lips");
                                                            break;
                                                        case 2:
                                                            ORAnalytics.viewPage("Compare & match wrinkle forehead");
                                                            break;
                                                        case 3:
                                                            ORAnalytics.viewPage("Compare & match dark spots");
                                                            break;
                                                        case 4:
                                                            ORAnalytics.viewPage("Compare & match firmness");
                                                            break;
                                                        case 5:
                                                            ORAnalytics.viewPage("Compare & match dullness");
                                                            break;

                                                    }
                                                }

                                                @Override
                                                public void onPageScrollStateChanged(int state) {

                                                }
                                            });
                                            setFragmentTitle(0);
                                            // Any progress change while this listener is attached
                                            // runs onViewClosed(true), which resets the slider to
                                            // the age-based value, hands the bar to the current
                                            // page and hides the onboarding views.
                                            mSeekBarCompare.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                                @Override
                                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                                    onViewClosed(true);
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {
                                                }

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                }
                                            });
                                            ORAnalytics.logEvent("Camera", "Photo quality", "Success");
                                        } else{
                                            ORAnalytics.logEvent("Camera", "Photo quality", "Failed");
                                            setResult(CameraActivity.FACE_LANDMARK_DETECTION_FAILED);
                                            // Stops onPostExecute from showing the Next button on
                                            // an activity that is finishing.
                                            mImageCropFailed = true;
                                            finish();
                                        }
                                    }
                                }
                            });
                        }
                    });

                } catch (Exception e) {
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns. If the activity is gone it
            // shows an error and finishes; otherwise, unless the crop failed, it hides the
            // progress overlay and shows Next.
            CompareActivity activity = activityReference.get();
            if (activity == null) {
                Toast.makeText(CompareActivity.this, R.string.w_error_generic, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }else{
                super.onPostExecute(result);
                if (!mImageCropFailed) {
                    showProgress(false);
                }
            }
        }
    }


    /**
     * Serves the pre-built fragments by position.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<CompareFragment> mFragments;
        Context context;

        public PagerAdapter(FragmentManager fm, Context context, ArrayList<CompareFragment> fragments) {
            super(fm);
            this.context = context;
            mFragments = fragments;
        }

        @Override
        public int getCount() {
            // Reports the constant six, so the fragment list must hold six entries or getItem
            // fails for a missing position.
            return NUMBER_OF_COMPARISON_STEPS;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Maps a page index to its analytics label and logs the score as a string, for example 45.0
     * becomes "45.0". An index outside 0 to 5 logs nothing.
     */
    private void logGoogleAnalyticsEventForPage(int pageIndex, float questionScore){
        switch (pageIndex) {
            case 0:
                ORAnalytics.logEvent("Compare and match", "Wrinkle - eye", Float.toString(questionScore));
                break;
            case 1:
                ORAnalytics.logEvent("Compare and match","Wrinkle - mouth", Float.toString(questionScore));
                break;
            case 2:
                ORAnalytics.logEvent("Compare and match","Wrinkle - forehead", Float.toString(questionScore));
                break;
            case 3:
                ORAnalytics.logEvent("Compare and match", "Dark spots", Float.toString(questionScore));
                break;
            case 4:
                ORAnalytics.logEvent("Compare and match", "Firmness", Float.toString(questionScore));
                break;
            case 5:
                ORAnalytics.logEvent("Compare and match","Dullness", Float.toString(questionScore));
                break;
        }
    }
}
