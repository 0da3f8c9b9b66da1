/*
 * Demo screen that lets a user set age, gender, skin type and six skin scores with spinners and
 * seekbars, and shows the product calculator's verdict. onCreate binds every control, injects the
 * presenter through DaggerDiDemoActivityComponent, then builds the calculator and input. Every
 * seekbar move and spinner pick goes through the same listener methods, which refresh the value
 * label and call makeRecommendation. That method rereads all controls into the shared mInput,
 * recalculates, and updates the concern, skin-age and recommendation texts and image. No result is
 * cached, so what is displayed always reflects the controls as they are at that moment.
 */
package com.tallavia.skinexpert.scenes.DiDemoCode;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculator;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculatorInput;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculatorResult;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements DemoContract.View,
        SeekBar.OnSeekBarChangeListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * The injector assigns this field directly, so it must stay non-private. It is set inside
     * onCreate by injectDemo.
     */
    @Inject
    public DemoContract.Presenter mDemoPresenter;
    /**
     * Held after injection only as a reference; nothing in this class calls it again.
     */
    DiDemoActivityComponent diDemoActivityComponent;

    ORTextView mAgeTextView, mWrinklesEyesTextView, mWrinklesMouthTextView,mWrinklesForeheadTextView;
    ORTextView mDarkSpotsTextView,mFirmnessTextView,mDullnessTextView,mMainConcernTextView,mSkinAgeTextView,mRecommendationTextView;

    Spinner mGenderSpinner,mSkinTypeSpinner;
    SeekBar mAgeSeekbar,mWrinklesEyesSeekbar,mWrinklesMouthSeekbar,mWrinklesForeheadSeekbar;
    SeekBar mFirmnessSeekbar,mDarkSpotsSeekbar,mDullnessSeekbar;

    Button mCompareButton;
    String mGender;
    String mSkinType;
    int mAge;
    Float mWrinklesEyes,mWrinklesMouth,mWrinklesForehead,mDarkSpots,mFirmness,mDullness;
    /**
     * One calculator and one input object are reused by every recalculation. mResult holds the
     * latest result.
     */
    TallaviaProductCalculator mProductCalculator;
    TallaviaProductCalculatorInput mInput;
    TallaviaProductCalculatorResult mResult;

    ImageView mRecommendationImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ThemeManager.makeStatusBarTransparentIfPossible(this);


        mGenderSpinner = (Spinner) findViewById(R.id.spinner_gender);
        // These item strings are passed unchanged to the calculator as the gender, so "female" is
        // the starting value.
        String genderDatas[] = {"female", "male"};

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, genderDatas);
        mGenderSpinner.setAdapter(genderAdapter);
        mGenderSpinner.setSelection(0, false);
        mGenderSpinner.setOnItemSelectedListener(this);

        mSkinTypeSpinner = (Spinner) findViewById(R.id.spinner_skin_type);
        // Skin type strings reach the calculator with the questionnaire's "skin_type_" prefix.
        String skinTypeDatas[] = {"dry", "normal", "oily", "combi"};

        ArrayAdapter<String> adapterSkinType = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, skinTypeDatas);
        mSkinTypeSpinner.setAdapter(adapterSkinType);
        mSkinTypeSpinner.setSelection(0, false);
        mSkinTypeSpinner.setOnItemSelectedListener(this);


        mAgeTextView = (ORTextView)findViewById(R.id.text_age);
        mAgeSeekbar = (SeekBar)findViewById(R.id.seekbar_age);
        mAgeSeekbar.setOnSeekBarChangeListener(this);

        // This text format must match the age branch in onProgressChanged, or the label would
        // change style after the first move.
        mAgeTextView.setText("Age - " + mAgeSeekbar.getProgress());

        mWrinklesEyesTextView = (ORTextView)findViewById(R.id.text_wrinkles_eye);
        mWrinklesEyesSeekbar = (SeekBar)findViewById(R.id.seekbar_wrinkles_eye);
        mWrinklesEyesSeekbar.setOnSeekBarChangeListener(this);

        mWrinklesEyesTextView.setText("Wrinkles-eyes - "+mWrinklesEyesSeekbar.getProgress());

        mWrinklesMouthTextView =(ORTextView)findViewById(R.id.text_wrinkles_mouth);
        mWrinklesMouthSeekbar = (SeekBar)findViewById(R.id.seekbar_wrinkles_mouth);
        mWrinklesMouthSeekbar.setOnSeekBarChangeListener(this);

        mWrinklesMouthTextView.setText("Wrinkles-mouth - "+mWrinklesMouthSeekbar.getProgress());

        mWrinklesForeheadTextView = (ORTextView)findViewById(R.id.text_wrinkles_forehead);
        mWrinklesForeheadSeekbar = (SeekBar)findViewById(R.id.seekbar_wrinkles_forehead);
        mWrinklesForeheadSeekbar.setOnSeekBarChangeListener(this);

        mWrinklesForeheadTextView.setText("Wrinkles-forehead - "+mWrinklesForeheadSeekbar.getProgress());

        mDarkSpotsTextView = (ORTextView)findViewById(R.id.text_darkspots);
        mDarkSpotsSeekbar = (SeekBar)findViewById(R.id.seekbar_darkspots);
        mDarkSpotsSeekbar.setOnSeekBarChangeListener(this);

        mDarkSpotsTextView.setText("Dark spots - "+mDarkSpotsSeekbar.getProgress());

        mFirmnessTextView = (ORTextView)findViewById(R.id.text_firmness);
        mFirmnessSeekbar = (SeekBar)findViewById(R.id.seekbar_firmness);
        mFirmnessSeekbar.setOnSeekBarChangeListener(this);

        mFirmnessTextView.setText("Firmness - jawline - "+mFirmnessSeekbar.getProgress());

        mDullnessTextView = (ORTextView)findViewById(R.id.text_dullness);
        mDullnessSeekbar = (SeekBar)findViewById(R.id.seekbar_dullness);
        mDullnessSeekbar.setOnSeekBarChangeListener(this);

        mDullnessTextView.setText("Dullness - "+mDullnessSeekbar.getProgress());

        mMainConcernTextView = (ORTextView)findViewById(R.id.text_main_concern);
        mSkinAgeTextView = (ORTextView)findViewById(R.id.text_skin_age);
        mRecommendationTextView = (ORTextView)findViewById(R.id.text_recommendation);

        mRecommendationImageView = (ImageView)findViewById(R.id.imageview_recommendation);

        // The cast assumes the app's Application class is MainApplication; otherwise a
        // ClassCastException is thrown.
        MainApplication app = (MainApplication)getApplication();

        // Both builder calls are required, since build throws IllegalStateException if either is
        // missing. The module holds this activity as the demo view.
        diDemoActivityComponent = DaggerDiDemoActivityComponent.builder()
                .diDemoPresenterModule(new DiDemoPresenterModule(this))
                .diRepositoryComponent(app.getDiRepositoryComponent()).build();

        // After this call mDemoPresenter refers to a new DemoPresenter.
        diDemoActivityComponent.injectDemo(this);

        // makeRecommendation dereferences both the calculator and the input, so they are created
        // before the first call below.
        mProductCalculator = new TallaviaProductCalculator(this);
        mInput = new TallaviaProductCalculatorInput();

        // Initial calculation from the default control positions, so the result views are filled
        // before any user input.
        makeRecommendation();
    }


    /**
     * Rebuilds the whole input from the current controls on every call rather than applying only
     * the changed value, then runs the calculator and shows its three strings. For example, with
     * skin type "oily" and the eyes seekbar at 40, the input gets "skin_type_oily" and 0.4f for
     * eyes.
     */
    private void makeRecommendation(){
        // Age is passed as the raw progress value, unlike the six skin scores, which are scaled.
        mInput.setAge(mAgeSeekbar.getProgress());
        mInput.setGender((String) mGenderSpinner.getSelectedItem());
        mInput.setSkinType("skin_type_" + mSkinTypeSpinner.getSelectedItem());
        // Argument order is eyes, mouth, forehead, dark spots, firmness, dullness, and it must
        // match the parameter order of setCompareAndMatchResults.
        mInput.setCompareAndMatchResults(
                getConvertedValue(mWrinklesEyesSeekbar.getProgress()),
                getConvertedValue(mWrinklesMouthSeekbar.getProgress()),
                getConvertedValue(mWrinklesForeheadSeekbar.getProgress()),
                getConvertedValue(mDarkSpotsSeekbar.getProgress()),
                getConvertedValue(mFirmnessSeekbar.getProgress()),
                getConvertedValue(mDullnessSeekbar.getProgress()));

        // The same mInput instance is set again on each call; its fields were just overwritten
        // above.
        mProductCalculator.setInput(mInput);
        mResult = mProductCalculator.calculate();
        mMainConcernTextView.setText("Main Concern :"+ mResult.getMainConcern());
        mSkinAgeTextView.setText("Skin Age : "+ mResult.getSkinAge());
        mRecommendationTextView.setText("Recommendation : "+ mResult.getRecommendation());

        // The recommendation string is used as a drawable resource name in this package.
        // getIdentifier returns 0 when no drawable has that name.
        mRecommendationImageView.setImageDrawable(Utils.getDrawable(this,getResources().
                getIdentifier(mResult.getRecommendation(),"drawable",getPackageName())));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        switch(seekBar.getId()){
            case R.id.seekbar_age:
                mAgeTextView.setText("Age - " + mAgeSeekbar.getProgress());
                break;
            case R.id.seekbar_wrinkles_eye:
                mWrinklesEyesTextView.setText("Wrinkles-eyes - "+mWrinklesEyesSeekbar.getProgress());
                break;
            case R.id.seekbar_wrinkles_mouth:
                mWrinklesMouthTextView.setText("Wrinkles-mouth - "+mWrinklesMouthSeekbar.getProgress());
                break;
            case R.id.seekbar_wrinkles_forehead:
                mWrinklesForeheadTextView.setText("Wrinkles-forehead - "+mWrinklesForeheadSeekbar.getProgress());
                break;
            case R.id.seekbar_darkspots:
                mDarkSpotsTextView.setText("Dark spots - "+mDarkSpotsSeekbar.getProgress());
                break;
            case R.id.seekbar_firmness:
                mFirmnessTextView.setText("Firmness - jawline - "+mFirmnessSeekbar.getProgress());
                break;
            case R.id.seekbar_dullness:
                mDullnessTextView.setText("Dullness - "+mDullnessSeekbar.getProgress());
                break;
            // An unknown id updates no label but still triggers the recalculation below.
            default:
                break;
        }
        // Runs after the label update, so the label and the result always reflect the same
        // progress.
        makeRecommendation();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    // scales seekbar progress by 0.01
   public float getConvertedValue(int value){
        // Example: progress 75 gives 0.75f and progress 0 gives 0f; the upper bound comes from the
        // seekbar's max.
        return (float)value*0.01f;
    }



    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()){
            case R.id.spinner_gender:
                mGenderSpinner.setSelection(i);
                break;
            case  R.id.spinner_skin_type:
                mSkinTypeSpinner.setSelection(i);
                break;
            default:
                break;
        }
        // Recalculates even for an unknown adapter id, just as the seekbar path does.
        makeRecommendation();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
