/*
 * Shows six ethnicity circles and keeps exactly one marked when the user taps: a tap unmarks the
 * others, posts an EthnicitySelectedEvent on the default EventBus, marks the tapped circle, stores
 * its position and then calls the selection listener with the circle's object id. When the view is
 * built, the stored client's last consultation can pre-mark a circle, and onResume re-marks the
 * last tapped one. A host sets the listener before the first tap and calls passGender to switch
 * between the five-circle and six-circle layouts.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.ethnicity;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.questionnaire.fragments.skinType.busEvents.EthnicitySelectedEvent;
import com.tallavia.skinexpert.ui.circleView.ORCircleView;
import com.tallavia.skinexpert.utils.ORDataHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class QuestionnaireEthnicityFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Elapsed-realtime milliseconds of the last accepted tap; onClick drops taps that come sooner
     * than 750 ms after it.
     */
    private long mLastClickTime = 0;

    ORCircleView mEthnicity1;
    ORCircleView mEthnicity2;
    ORCircleView mEthnicity3;
    ORCircleView mEthnicity4;
    ORCircleView mEthnicity5;
    ORCircleView mEthnicity6;
    Space mContainer1LeftSpace;
    Space mContainer1MiddleSpace;
    Space mContainer1RightSpace;
    LinearLayout mEthnicityContainer1;
    LinearLayout mEthnicityContainer2;

    EthnicitySelectionListener mEthnicitySelectionListener;

    /**
     * Position in mEthnicityList of the last tapped circle; it stays null until a tap, and while
     * it is null the client-based pre-selection in onCreateView runs.
     */
    Integer mSelectedObjectIndex;

    Client mClient;

    /**
     * Built in the order mEthnicity1 to mEthnicity6, so a stored index always maps back to the
     * same circle.
     */
    ArrayList<ORCircleView> mEthnicityList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView inflates fresh circles, so the tapped selection has to be marked again
        // here.
        restoreValues();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.questionnaire_ethnicity_layout,container,false);

        mEthnicity1 = (ORCircleView) view.findViewById(R.id.ethnicity_1);
        mEthnicity2 = (ORCircleView) view.findViewById(R.id.ethnicity_2);
        mEthnicity3 = (ORCircleView) view.findViewById(R.id.ethnicity_3);
        mEthnicity4 = (ORCircleView) view.findViewById(R.id.ethnicity_4);
        mEthnicity5 = (ORCircleView) view.findViewById(R.id.ethnicity_5);
        mEthnicity6 = (ORCircleView) view.findViewById(R.id.ethnicity_6);
        mContainer1LeftSpace = (Space) view.findViewById(R.id.container1_left_space);
        mContainer1MiddleSpace = (Space) view.findViewById(R.id.container1_middle_space);
        mContainer1RightSpace = (Space) view.findViewById(R.id.container1_right_space);
        mEthnicityContainer1 = (LinearLayout) view.findViewById(R.id.ethnicity_container1);
        mEthnicityContainer2 = (LinearLayout) view.findViewById(R.id.ethnicity_container2);

        // The list must exist before the pre-selection loop below and before any tap reaches
        // setEthnicity.
        addEthnicitiesToList();
        setClickListeners();

        mClient = ORDataHolder.getInstance().getClient();

        // When no circle has been tapped yet, pre-selects the circle whose object id equals the
        // ethnicity of the stored client's last consultation. Only the first match is marked.
        if (mClient != null && mSelectedObjectIndex == null) {
            for (ORCircleView ethnicity : mEthnicityList) {
                if (mClient.getLastConsultation().getEthnicity().equals(ethnicity.getObjectId())) {
                    // get(indexOf(ethnicity)) returns the same object the loop is already holding.
                    mEthnicityList.get(mEthnicityList.indexOf(ethnicity)).markObjectAsSelected(true);
                    break;
                }
            }
        }

        return view;
    }

    @Override
    public void onClick(View view) {
        // Example: a tap at 10000 ms is accepted, a tap at 10500 is dropped (500 < 750), and a tap
        // at 10800 is accepted. Dropped taps leave mLastClickTime unchanged, so the window always
        // counts from the last accepted tap.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 750) return;
        mLastClickTime = SystemClock.elapsedRealtime();

        // The cast holds because setClickListeners registers this listener only on the six
        // circles.
        setEthnicity((ORCircleView) view);
    }

    private void addEthnicitiesToList() {
        mEthnicityList = new ArrayList<>();
        mEthnicityList.add(mEthnicity1);
        mEthnicityList.add(mEthnicity2);
        mEthnicityList.add(mEthnicity3);
        mEthnicityList.add(mEthnicity4);
        mEthnicityList.add(mEthnicity5);
        mEthnicityList.add(mEthnicity6);
    }

    private void setClickListeners() {
        mEthnicity1.setOnClickListener(this);
        mEthnicity2.setOnClickListener(this);
        mEthnicity3.setOnClickListener(this);
        mEthnicity4.setOnClickListener(this);
        mEthnicity5.setOnClickListener(this);
        mEthnicity6.setOnClickListener(this);
    }

    private void restoreValues() {
        if (mSelectedObjectIndex != null) {
            mEthnicityList.get(mSelectedObjectIndex).markObjectAsSelected(true);
        }
    }

    private void setEthnicity(ORCircleView view) {
        // The tapped circle is skipped here; it is marked only after the event has been posted.
        for (ORCircleView ethnicity : mEthnicityList) {
            if (ethnicity != view) {
                ethnicity.markObjectAsSelected(false);
            }
        }
        // The EventBus subscribers and the listener below receive the same object id, with the bus
        // notified first.
        EthnicitySelectedEvent event = new EthnicitySelectedEvent();
        event.setSelectedEthnicity(view.getObjectId());
        EventBus.getDefault().post(event);
        view.markObjectAsSelected(true);
        // Saved so that restoreValues can mark the same circle again after a resume.
        mSelectedObjectIndex = mEthnicityList.indexOf(view);

        // The listener is called without a null check, so setEthnicitySelectionListener has to run
        // before the first tap.
        mEthnicitySelectionListener.onEthnicitySelected(view.getObjectId());
    }

    public void setEthnicitySelectionListener(EthnicitySelectionListener listener) {
        mEthnicitySelectionListener = listener;
    }

    /**
     * INVISIBLE keeps the second row's space in the layout, while GONE drops circle 2. The three
     * spacers are then shown to lay out the first row.
     */
    public void genderMaleMode() {
        mEthnicityContainer2.setVisibility(View.INVISIBLE);
        mEthnicity2.setVisibility(View.GONE);
        mContainer1RightSpace.setVisibility(View.VISIBLE);
        mContainer1MiddleSpace.setVisibility(View.VISIBLE);
        mContainer1LeftSpace.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses genderMaleMode: it shows the second row and circle 2 and removes the first-row
     * spacers.
     */
    public void genderFemaleMode() {
        mEthnicityContainer2.setVisibility(View.VISIBLE);
        mEthnicity2.setVisibility(View.VISIBLE);
        mContainer1RightSpace.setVisibility(View.GONE);
        mContainer1MiddleSpace.setVisibility(View.GONE);
        mContainer1LeftSpace.setVisibility(View.GONE);
    }

    /**
     * Only the exact strings "female" and "male" change the layout; any other value leaves it
     * unchanged, and a null throws from the String switch.
     */
    public void passGender(String gender) {
        switch (gender) {
            case "female":
                genderFemaleMode();
                break;
            case "male":
                genderMaleMode();
                break;
        }
    }

    public interface EthnicitySelectionListener {
        void onEthnicitySelected(String ethnicityId);
    }
}
