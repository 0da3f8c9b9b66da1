/*
 * Shows the client's latest consultation result: a skin-age description, the age group, and four
 * read-only seek bars for wrinkles, dark spots, firmness and dullness. onCreateView takes the
 * client from ORDataHolder. With a client, setValues fills in the text and turns each concern
 * score, together with the age group, into a bar value through TallaviaProductCalculator. Without
 * a client, the bars show fixed values instead. setProgressOfSeekBar picks each bar's colour from
 * its value and blocks touches so the bar cannot be moved.
 */
package com.tallavia.skinexpert.scenes.result.fragments.resultFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Consultation;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculator;
import com.tallavia.skinexpert.scenes.result.OnChangePageListener;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.Utils;

public class ResultFragment extends BaseFragment implements View.OnTouchListener {

    private static final String ARG_SECTION_NUMBER = "section_number";
    /**
     * Because the field is static, a listener set through any instance is shared by every
     * ResultFragment.
     */
    static OnChangePageListener mListener;
    ORTextView mResultDescriptionTextView;
    ORTextView mAgeGroupTextView;
    Client mClient;

    SeekBar mWrinkleSeekbar;
    SeekBar mDarkSpotseekbar;
    SeekBar mFirmnessSeekbar;
    SeekBar mDullnessSeekbar;


    public ResultFragment() {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.result_fragment, container, false);
        mClient = ORDataHolder.getInstance().getClient();
        mResultDescriptionTextView = rootView.findViewById(R.id.result_desc_tv);
        mAgeGroupTextView = rootView.findViewById(R.id.age_group_tv);

        mWrinkleSeekbar = rootView.findViewById(R.id.wrinkles_seek_bar);
        mDarkSpotseekbar = rootView.findViewById(R.id.dark_spots_seek_bar);
        mFirmnessSeekbar = rootView.findViewById(R.id.firmness_seek_bar);
        mDullnessSeekbar = rootView.findViewById(R.id.dullness_seek_bar);

        if (mClient != null) {
            setValues(mClient.getLastConsultation());
        } else {
            // With no client these sample values are used; 33 and 50 show green, while 66 and 100
            // show purple because the colour threshold includes 66.
            setProgressOfSeekBar(33, mWrinkleSeekbar);
            setProgressOfSeekBar(50, mDarkSpotseekbar);
            setProgressOfSeekBar(66, mFirmnessSeekbar);
            setProgressOfSeekBar(100, mDullnessSeekbar);
        }

        return rootView;
    }


    private void setValues(Consultation consultation) {
        // Reads the skin age from mClient.getLastConsultation(), which is the same object that
        // onCreateView passes in; a skin age of 42 replaces "%skinage%" with "42".
        String replacedString = Utils.getString(getContext(), R.string.ar_result_title).replace("%skinage%", Integer.toString(mClient.getLastConsultation().getSkinAge()));
        mResultDescriptionTextView.setText(replacedString);
        // The age group is followed by a space and the localized years label.
        mAgeGroupTextView.setText(Utils.getAgeGroup(mClient.getLastConsultation().getClientAge()) + " " + Utils.getString(getContext(), R.string.cp_result_yrs));

        float value;

        value = TallaviaProductCalculator.transformConcernAgeToResultbarValue(Utils.getAgeGroup(consultation.getClientAge()), (float) consultation.getWrinkles());
        // The int cast truncates, so a value of 0.659 gives 65 and a green bar, while 0.7 gives 70
        // and a purple bar.
        int progressInt = (int) (value * 100);
        setProgressOfSeekBar(progressInt, mWrinkleSeekbar);

        value = TallaviaProductCalculator.transformConcernAgeToResultbarValue(Utils.getAgeGroup(consultation.getClientAge()), (float) consultation.getDarkSpots());
        progressInt = (int) (value * 100);
        setProgressOfSeekBar(progressInt, mDarkSpotseekbar);

        value = TallaviaProductCalculator.transformConcernAgeToResultbarValue(Utils.getAgeGroup(consultation.getClientAge()), (float) consultation.getFirmness());
        progressInt = (int) (value * 100);
        setProgressOfSeekBar(progressInt, mFirmnessSeekbar);

        value = TallaviaProductCalculator.transformConcernAgeToResultbarValue(Utils.getAgeGroup(consultation.getClientAge()), (float) consultation.getDullness());
        progressInt = (int) (value * 100);
        setProgressOfSeekBar(progressInt, mDullnessSeekbar);
    }


    private void setProgressOfSeekBar(int progressInt, SeekBar seekbar) {
        // Values of 66 and above get the purple drawable and values below 66 get the green one.
        if (progressInt >= 66) {
            seekbar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.seekbar_purple_progress));
            seekbar.setProgress(progressInt);
        } else {
            seekbar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.seekbar_green_progress));
            seekbar.setProgress(progressInt);
        }


        // Each call attaches a new listener that returns true, so every touch is consumed.
        seekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consume all touches so the seek bar can't be dragged.
                return true;
            }
        });
    }

    /**
     * Returns true, which consumes any touch event passed to this fragment.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    public void setOnChangePageListener(OnChangePageListener listener) {
        this.mListener = listener;
    }

}
