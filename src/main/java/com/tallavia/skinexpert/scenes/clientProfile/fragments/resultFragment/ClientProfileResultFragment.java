/*
 * Displays the result of a client's most recent consultation: four read-only seek bars, the
 * recommended product set's name and image, and the client's age group. onCreateView binds the
 * views. It then either derives bar values from the consultation through setResult or, with no
 * client, shows fixed sample values. Each bar is coloured by its value and swallows touch input.
 * When the product manager has no local copy of the recommended set, setResult asks the repository
 * for it, and the EventBus subscriber getSet fills in the name and image after a successful
 * GetSetEvent arrives while the fragment is registered.
 */
package com.tallavia.skinexpert.scenes.clientProfile.fragments.resultFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Consultation;
import com.tallavia.skinexpert.data.models.Set;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.comparefeatures.busEvents.GetSetEvent;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculator;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientProfileResultFragment extends BaseFragment implements View.OnTouchListener {

    private static final String ARG_SECTION_NUMBER = "section_number";

    /**
     * Fallback bar values in percent, used only without a client. Against the 66 threshold, 77
     * makes the wrinkles bar purple and the other three bars green.
     */
    int mWrinklessProgress = 77;
    int mDarkSpotsProgress = 35;
    int mFirmnessProgress = 65;
    int mDullnessProgress = 24;

    private SeekBar mWrinkleSeekbar;
    private SeekBar mFirmnessSeekbar;
    private SeekBar mDullnessSeekbar;
    private SeekBar mDarkSpotSeekbar;
    private ImageView mRecommendedSetImageView;
    private ORTextView mRecommendedSetTextView;
    private ORTextView mAgeGroupTextView;
    /**
     * Static, so every instance shows the client from the most recent newInstance call. setResult,
     * getSet and the image click all read it.
     */
    static Client mClient;
    ORNavigator mNavigator;

    public static ClientProfileResultFragment newInstance(int sectionNumber, Client client) {
        ClientProfileResultFragment fragment = new ClientProfileResultFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        mClient = client;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.client_profile_result_fragment, container, false);
        mWrinkleSeekbar = (SeekBar) rootView.findViewById(R.id.wrinkles_seek_bar);
        mDarkSpotSeekbar = (SeekBar) rootView.findViewById(R.id.dark_spots_seek_bar);
        mFirmnessSeekbar = (SeekBar) rootView.findViewById(R.id.firmness_seek_bar);
        mDullnessSeekbar = (SeekBar) rootView.findViewById(R.id.dullness_seek_bar);
        mRecommendedSetImageView = (ImageView) rootView.findViewById(R.id.recommended_set_iv);
        mRecommendedSetTextView = (ORTextView) rootView.findViewById(R.id.recommended_set_name_tv);
        mAgeGroupTextView = (ORTextView) rootView.findViewById(R.id.age_group_tv);
        // Padding is cleared on all four bars before any progress or drawable is applied.
        setPaddingToSeekBar();

        if (mClient != null) {
            // setResult reads the consultation's fields directly, so the client must have a
            // non-null last consultation here.
            setResult(mClient.getLastConsultation());
        } else {
            setProgressOfSeekBar(mWrinklessProgress, mWrinkleSeekbar);
            setProgressOfSeekBar(mDarkSpotsProgress, mDarkSpotSeekbar);
            setProgressOfSeekBar(mFirmnessProgress, mFirmnessSeekbar);
            setProgressOfSeekBar(mDullnessProgress, mDullnessSeekbar);
        }

        mNavigator = new ORNavigator(getActivity());
        mRecommendedSetImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click reads mClient and does nothing when no client was supplied.
                if (mClient != null) {
                    mNavigator.goToProductDetail(mClient.getLastConsultation().getRecommendedSet(), "set");
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Values of 66 and above get the purple drawable and lower ones green, so 66 is purple and 65
     * green. The drawable is swapped before the progress is applied.
     */
    private void setProgressOfSeekBar(int position, SeekBar seekBar) {
        if (position >= 66) {
            seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.seekbar_purple_progress));
            seekBar.setProgress(position);
        } else {
            seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.seekbar_green_progress));
            seekBar.setProgress(position);
        }
        // Returning true consumes every touch event, so the user cannot drag the bar. Each call
        // installs a fresh listener in place of the previous one.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { //disable interaction
                return true;
            }
        });
    }

    private void setPaddingToSeekBar() {
        mWrinkleSeekbar.setPadding(0, 0, 0, 0);
        mDarkSpotSeekbar.setPadding(0, 0, 0, 0);
        mFirmnessSeekbar.setPadding(0, 0, 0, 0);
        mDullnessSeekbar.setPadding(0, 0, 0, 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void setResult(Consultation consultation) {
        // The same age-group string feeds both the calculator and the label set at the end.
        String age = Utils.getAgeGroup(consultation.getClientAge());
        float concernWrinkles = (float) consultation.getWrinkles();
        float concernDarkSpots = (float) consultation.getDarkSpots();
        float concernFirmness = (float) consultation.getFirmness();
        float concernDullness = (float) consultation.getDullness();
        // Each concern score is mapped, for the given age group, to a fraction that the bars show
        // multiplied by 100.
        float resultWrinkles = TallaviaProductCalculator.transformConcernAgeToResultbarValue(age, concernWrinkles);
        float resultDarkSpots = TallaviaProductCalculator.transformConcernAgeToResultbarValue(age, concernDarkSpots);
        float resultFirmness = TallaviaProductCalculator.transformConcernAgeToResultbarValue(age, concernFirmness);
        float resultDullness = TallaviaProductCalculator.transformConcernAgeToResultbarValue(age, concernDullness);

        // The int cast truncates, so a result of 0.657 becomes 65, falls below the 66 threshold
        // and is drawn green.
        setProgressOfSeekBar((int) (resultWrinkles * 100), mWrinkleSeekbar);
        setProgressOfSeekBar((int) (resultDarkSpots * 100), mDarkSpotSeekbar);
        setProgressOfSeekBar((int) (resultFirmness * 100), mFirmnessSeekbar);
        setProgressOfSeekBar((int) (resultDullness * 100), mDullnessSeekbar);
        // The set id is read from mClient's last consultation, not from the parameter, so mClient
        // must be non-null here.
        Set recommendedSet = ORProductManager.getInstance().getSet(mClient.getLastConsultation().getRecommendedSet());
        if (recommendedSet != null) {
            mRecommendedSetTextView.setText(recommendedSet.getName());
            // Glide loads the set image into the image view using the disk-cache request options
            // from Utils.
            Glide.with(getContext())
                    .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                    .load(recommendedSet.getImageUrl())
                    .into(mRecommendedSetImageView);
        } else {
            // With no local copy, a fetch is requested with this class name as tag. The name and
            // image stay unset until getSet handles a successful GetSetEvent.
            MainApplication.getInstance()
                    .getDiRepositoryComponent()
                    .repository()
                    .getSet("ClientProfileResultFragment", mClient.getLastConsultation().getRecommendedSet(),false);
        }
        // The label is the age group, a space, then the localized years suffix.
        mAgeGroupTextView.setText(age + " " + Utils.getString(getContext(), R.string.cp_result_yrs));
    }

    @Subscribe
    public void getSet(GetSetEvent getSetEvent) {
        // Only a successful event triggers a re-read. If the set is still missing, the views are
        // left unchanged.
        if (getSetEvent.getStatus()) {
            // The event carries no set. The set is looked up again in the product manager by the
            // same id setResult used.
            Set recommendedSet = ORProductManager.getInstance().getSet(mClient.getLastConsultation().getRecommendedSet());
            if (recommendedSet != null) {
                mRecommendedSetTextView.setText(recommendedSet.getName());
                Glide.with(getContext())
                        .applyDefaultRequestOptions(Utils.getDiskCacheRequestOptions())
                        .load(recommendedSet.getImageUrl())
                        .into(mRecommendedSetImageView);
            }
        }
    }
}
