/*
 * Shows six skin tone images and lets the user pick exactly one. onCreateView binds the views,
 * collects them in display order into mSkinToneList and sends every click to setSkinTone.
 * setSkinTone highlights the tapped image, clears the rest, stores its list position and passes
 * its object id to the registered SkinToneSelectionListener. The stored position outlives the
 * view, so onResume can mark the same image again after the view is rebuilt.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.skinTone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.ui.imageview.ORObjectImageView;
import com.tallavia.skinexpert.utils.ORDataHolder;

import java.util.ArrayList;

public class QuestionnaireSkinToneFragment extends BaseFragment implements View.OnClickListener {

    ORObjectImageView mSkinTone1, mSkinTone2, mSkinTone3, mSkinTone4, mSkinTone5, mSkinTone6;
    ArrayList<ORObjectImageView> mSkinToneList;
    Client mClient;
    /**
     * Position in mSkinToneList of the last clicked tone, or null until the first click; index 0
     * is skin_tone_1 and index 5 is skin_tone_6.
     */
    Integer mSelectedObjectIndex;

    SkinToneSelectionListener mSkinToneSelectionListener;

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
        View view = inflater.inflate(R.layout.questionnaire_skin_tone_layout, container, false);

        mSkinTone1 = (ORObjectImageView) view.findViewById(R.id.skin_tone_1);
        mSkinTone2 = (ORObjectImageView) view.findViewById(R.id.skin_tone_2);
        mSkinTone3 = (ORObjectImageView) view.findViewById(R.id.skin_tone_3);
        mSkinTone4 = (ORObjectImageView) view.findViewById(R.id.skin_tone_4);
        mSkinTone5 = (ORObjectImageView) view.findViewById(R.id.skin_tone_5);
        mSkinTone6 = (ORObjectImageView) view.findViewById(R.id.skin_tone_6);

        addSkinTonesToList();
        setClickListeners();

        mClient = ORDataHolder.getInstance().getClient();

        return view;
    }

    @Override
    public void onClick(View v) {
        setSkinTone((ORObjectImageView) v);
    }

    /**
     * Order matters: the list position becomes mSelectedObjectIndex, so adding the views in order
     * 1 to 6 keeps each index aligned with its view id.
     */
    private void addSkinTonesToList() {
        mSkinToneList = new ArrayList<>();

        mSkinToneList.add(mSkinTone1);
        mSkinToneList.add(mSkinTone2);
        mSkinToneList.add(mSkinTone3);
        mSkinToneList.add(mSkinTone4);
        mSkinToneList.add(mSkinTone5);
        mSkinToneList.add(mSkinTone6);
    }

    private void setClickListeners() {
        mSkinTone1.setOnClickListener(this);
        mSkinTone2.setOnClickListener(this);
        mSkinTone3.setOnClickListener(this);
        mSkinTone4.setOnClickListener(this);
        mSkinTone5.setOnClickListener(this);
        mSkinTone6.setOnClickListener(this);
    }

    /**
     * The listener is called without a null check, so setSkinToneSelectionListener must run before
     * the first click. Example: tapping skin_tone_3 deselects the other five, stores index 2 and
     * reports that view's object id.
     */
    private void setSkinTone(ORObjectImageView selectedSkinTone) {
        for (ORObjectImageView skinTone : mSkinToneList) {
            if (skinTone != selectedSkinTone) {
                skinTone.markObjectAsSelected(false);
            }
        }

        selectedSkinTone.markObjectAsSelected(true);
        mSelectedObjectIndex = mSkinToneList.indexOf(selectedSkinTone);
        mSkinToneSelectionListener.onSkinToneSelected(selectedSkinTone.getObjectId());
    }

    /**
     * Only re-marks the stored image; before any click nothing changes.
     */
    private void restoreValues() {
        if (mSelectedObjectIndex != null) {
            mSkinToneList.get(mSelectedObjectIndex).markObjectAsSelected(true);
        }
    }



    public interface SkinToneSelectionListener {
        void onSkinToneSelected(String selectedSkinToneId);
    }

    public void setSkinToneSelectionListener(SkinToneSelectionListener skinToneSelectionListener) {
        mSkinToneSelectionListener = skinToneSelectionListener;
    }
}
