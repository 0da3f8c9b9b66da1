/*
 * Shows four circular skin type views, lets the user pick one and reports its object id to a
 * SkinTypeSelectionListener. In onCreateView the views are gathered into mSkinTypeList. When
 * ORDataHolder has a client, the view whose object id equals the last consultation's skin type is
 * preselected. Clicks pass a one-second debounce into setSkinType, which keeps the selection
 * exclusive and records its list index for onResume. The fragment is registered on the default
 * EventBus from onCreate to onDestroy, so an EthnicitySelectedEvent swaps every circle's image.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.skinType;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.skinType.busEvents.EthnicitySelectedEvent;
import com.tallavia.skinexpert.ui.circleView.ORCircleView;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuestionnaireSkinTypeFragment extends BaseFragment implements View.OnClickListener {

    ORCircleView mSkinType1, mSkinType2, mSkinType3, mSkinType4;
    ArrayList<ORCircleView> mSkinTypeList;
    Client mClient;
    /**
     * List index of the last clicked type, or null until a click; preselection from the client
     * does not set it.
     */
    Integer mSelectedObjectIndex;
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds; ignored clicks do not
     * update it.
     */
    private long mLastClickTime = 0;

    SkinTypeSelectionListener mSkinTypeSelectionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreValues();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.questionnaire_skin_type_layout, container, false);

        mSkinType1 = (ORCircleView) view.findViewById(R.id.skin_type_1);
        mSkinType2 = (ORCircleView) view.findViewById(R.id.skin_type_2);
        mSkinType3 = (ORCircleView) view.findViewById(R.id.skin_type_3);
        mSkinType4 = (ORCircleView) view.findViewById(R.id.skin_type_4);

        // The list must exist before the preselection loop below reads it.
        addSkinTypesToList();
        setClickListeners();

        mClient = ORDataHolder.getInstance().getClient();

        if (mClient != null) {
            for (ORCircleView skinType :
                    mSkinTypeList) {
                // The first match wins and the loop stops, so at most one view is preselected
                // here.
                if (mClient.getLastConsultation().getSkinType().equals(skinType.getObjectId())) {
                    mSkinTypeList.get(mSkinTypeList.indexOf(skinType)).markObjectAsSelected(true);
                    break;
                }
            }
        }

        return view;
    }



    private void addSkinTypesToList() {
        mSkinTypeList = new ArrayList<>();
        mSkinTypeList.add(mSkinType1);
        mSkinTypeList.add(mSkinType2);
        mSkinTypeList.add(mSkinType3);
        mSkinTypeList.add(mSkinType4);
    }

    private void setClickListeners() {
        mSkinType1.setOnClickListener(this);
        mSkinType2.setOnClickListener(this);
        mSkinType3.setOnClickListener(this);
        mSkinType4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks arriving within a second of the previous one
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        setSkinType((ORCircleView) v);
    }

    private void setSkinType(ORCircleView selectedSkinType) {
        for (ORCircleView skinType : mSkinTypeList) {
            if (skinType != selectedSkinType) {
                skinType.markObjectAsSelected(false);
            }
        }

        selectedSkinType.markObjectAsSelected(true);
        mSelectedObjectIndex = mSkinTypeList.indexOf(selectedSkinType);
        mSkinTypeSelectionListener.onSkinTypeSelected(selectedSkinType.getObjectId());
    }

    /**
     * Clears all four first, so only the stored index stays marked after the view is rebuilt.
     */
    private void restoreValues() {
        if (mSelectedObjectIndex != null) {
            for (ORCircleView skinType : mSkinTypeList) {
                skinType.markObjectAsSelected(false);
            }
            mSkinTypeList.get(mSelectedObjectIndex).markObjectAsSelected(true);
        }
    }

    public interface SkinTypeSelectionListener {
        void onSkinTypeSelected(String selectedSkinTypeId);
    }

    public void setSkinTypeSelectionListener(SkinTypeSelectionListener skinTypeSelectionListener) {
        mSkinTypeSelectionListener = skinTypeSelectionListener;
    }

    /**
     * Delivered by EventBus on the posting thread by default. Each circle gets the asset
     * questionnaireDB/<ethnicity>_<objectId>.jpeg; for ethnicity E and object id T that is
     * questionnaireDB/E_T.jpeg.
     */
    @Subscribe
    public void changeSkinTypeImages(EthnicitySelectedEvent event) {
        for (ORCircleView skinType : mSkinTypeList) {
            skinType.setIcon(Utils.getDrawableFromAssets(getContext(),
                    "questionnaireDB/" + event.getSelectedEthnicity() + "_" + skinType.getObjectId() + ".jpeg"));
        }
    }
}
