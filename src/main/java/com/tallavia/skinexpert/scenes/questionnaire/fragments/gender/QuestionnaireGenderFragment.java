/*
 * Lets the user pick a gender by tapping one of two icons. A tap swaps both drawables so that only
 * the tapped icon shows its selected image, stores "female" or "male" and passes that string to
 * the listener. onResume reapplies the icons from the stored value, because onCreateView always
 * starts with the default images.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.gender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.utils.Utils;

public class QuestionnaireGenderFragment extends BaseFragment implements View.OnClickListener {

    ImageView mFemaleIcon;
    ImageView mMaleIcon;

    private GenderSelectionListener mGenderSelectionListener;
    /**
     * Stays null until the first tap; restoreValues does nothing while it is null.
     */
    String mSelectedGender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.questionnaire_gender_layout,container,false);

        mFemaleIcon = (ImageView) view.findViewById(R.id.icon_female);
        mMaleIcon = (ImageView) view.findViewById(R.id.icon_male);

        mFemaleIcon.setOnClickListener(this);
        mMaleIcon.setOnClickListener(this);

        return view;
    }

    public void setGenderSelectionListener(GenderSelectionListener listener) {
        mGenderSelectionListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Icons are updated before the value is stored and reported, so the UI reflects the tap
        // even if the listener throws.
        changeIcon(view.getId());

        switch (view.getId()) {
            case R.id.icon_female:
                mSelectedGender = "female";
                break;
            case R.id.icon_male:
                mSelectedGender = "male";
                break;
        }
        // This is called on every tap without a null check, so setGenderSelectionListener has to
        // run first.
        mGenderSelectionListener.onGenderSelected(mSelectedGender);
    }

    private void changeIcon(int viewId) {
        switch (viewId) {
            case R.id.icon_female:
                mFemaleIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.female_selected));
                mMaleIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.male));
                break;
            case R.id.icon_male:
                mMaleIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.male_selected));
                mFemaleIcon.setImageDrawable(Utils.getDrawable(getContext(), R.drawable.female));
                break;
        }
    }

    private void restoreValues() {
        if (mSelectedGender != null) {
            // Compares against the text of R.string.male, not against the literal stored by
            // onClick. Any other non-null value restores the female icon.
            if (mSelectedGender.equals(Utils.getString(getContext(), R.string.male))) {
                changeIcon(R.id.icon_male);
            } else {
                changeIcon(R.id.icon_female);
            }
        }
    }

    public interface GenderSelectionListener {
        void onGenderSelected(String gender);
    }
}
