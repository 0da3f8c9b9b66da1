/*
 * Shows a crossfade between avatar images loaded from the app assets, driven by a SeekBar owned by
 * the host, beside a supplied bitmap and the client's first name or, on the radiance page, a
 * radiance label. The host calls setClient, setImageType, setPageType and setBitmap before
 * onCreateView. That method loads the images, inflates one of two layouts and pushes an age-based
 * start position through onProgressChanged. onProgressChanged maps a progress value in 0..1000 to
 * two adjacent images with complementary opacities and records the value, so setSeekBarState can
 * later move the SeekBar back to it. setSeekbarValueChangeListener routes user drags into the same
 * method.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.scenes.comparefeatures.productCalculator.TallaviaProductCalculator;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.Utils;

import java.util.ArrayList;

/** Fragment class for compare between two images.
 *
 * Fade between two images
 */
public class CompareFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    View mRootView;

    /**
     * Shown unchanged in the compare layout only; the radiance branch of onCreateView never reads
     * it.
     */
    Bitmap mBitmap;
    ImageView mImageView;
    ImageView mSampleBaseImageView;
    ImageView mSampleImageView1;
    ImageView mSampleImageView2;
    /**
     * Drawables in asset order, where each adjacent pair k and k+1 is faded between for one slider
     * band; entries are whatever Utils.getDrawableFromAssets returns, and setInitialImages checks
     * only the first two for null.
     */
    ArrayList<Drawable> mImageList;
    /**
     * Supplied by the host rather than inflated here; this fragment only sets its progress and its
     * listener.
     */
    SeekBar mSeekbar;
    ORTextView mClientNameTextView;
    ORTextView mReferenceTextView;
    ORTextView mRadianceTextView;
    Client mClient;

    // Alphas for sample images used to make fading effect
    float alpha1 = 1.0f;
    /**
     * Opacities of the first and second sample views from the last progress update; every update
     * sets alpha2 to 1 - alpha1.
     */
    float alpha2 = 0.0f;

    // Type of page
    boolean mIsRadiancePage = false;
    /**
     * "radiance" fades two images over the whole range, and any other value fades six images in
     * five bands; onProgressChanged calls equals on it unconditionally, so it must be set before
     * that method runs.
     */
    String mImageType;

    //variable to store seekbar state (which can be changed when comparing)
    int mSeekBarState = 0;

    // Avatar images must have "ethnicity" and "type" in order to be set properly
    String mImagePattern = "compareDB/ethnicity_type_0";
    String mImageExtension = ".jpeg";

    // Number of images read from the assets for each image type
    public static int NUMBER_OF_IMAGES = 6;
    /**
     * Read each time onCreateView fills the list, but onProgressChanged only reaches indexes 0..5
     * and 0..1, so larger counts load images that are never shown.
     */
    public static int NUMBER_OF_IMAGES_FOR_RADIANCE = 2;

    /** If current page in Compare flow is Radiance page, create fragment for Radiance */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt on each view creation; without a client it stays empty, and setInitialImages
        // then shows the generic error and finishes the activity.
        mImageList = new ArrayList<>();
        if (mClient != null) {
            // Rewrites the field itself, so a second onCreateView on this instance finds no
            // placeholders and keeps the first ethnicity and type.
            mImagePattern = mImagePattern.replace("ethnicity", mClient.getLastConsultation().getEthnicity().toLowerCase());
            mImagePattern = mImagePattern.replace("type", mImageType);
            int numOfImages = NUMBER_OF_IMAGES;
            // The image count follows mImageType while the layout follows mIsRadiancePage; the
            // host sets the two independently.
            if (mImageType.equals("radiance")) numOfImages = NUMBER_OF_IMAGES_FOR_RADIANCE;
            for (int i = 0; i < numOfImages; i++) {
                // The index is appended after the pattern's trailing 0, so ethnicity "Abc" and
                // type "eye" give compareDB/abc_eye_00.jpeg through compareDB/abc_eye_05.jpeg.
                String pattern = mImagePattern + i + mImageExtension;
                Drawable drawable = Utils.getDrawableFromAssets(getContext(), pattern);
                mImageList.add(drawable);
            }
        }

        if (mIsRadiancePage) {
            mRootView = inflater.inflate(R.layout.layout_radiance, container, false);
            mSampleBaseImageView = (ImageView) mRootView.findViewById(R.id.imageview_sample_base);
            mSampleImageView1 = (ImageView) mRootView.findViewById(R.id.imageview_sample_1);
            mSampleImageView2 = (ImageView) mRootView.findViewById(R.id.imageview_sample_2);
            mRadianceTextView = (ORTextView) mRootView.findViewById(R.id.radiance_tv);
            // Starting label; the initial onProgressChanged call below replaces it when a client
            // is set and the image type is radiance.
            mRadianceTextView.setText(Utils.getString(getContext(), R.string.cm_radiance_high));
            // Set initial images
            setInitialImages();
        } else {
            mRootView = inflater.inflate(R.layout.layout_compare_and_match, container, false);
            mImageView = (ImageView) mRootView.findViewById(R.id.imageview_face_part);
            mImageView.setImageBitmap(mBitmap);
            mSampleBaseImageView = (ImageView) mRootView.findViewById(R.id.imageview_sample_base);
            mSampleImageView1 = (ImageView) mRootView.findViewById(R.id.imageview_sample_1);
            mSampleImageView2 = (ImageView) mRootView.findViewById(R.id.imageview_sample_2);
            mClientNameTextView = (ORTextView) mRootView.findViewById(R.id.textview_compare_client);
            if (mClient != null && mClient.getFirstName() != null) {
                mClientNameTextView.setText(mClient.getFirstName());
            } else {
                //if client not found, show a toast and close compare fragment
                Toast.makeText(getActivity(), R.string.w_error_generic, Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
            mReferenceTextView = (ORTextView) mRootView.findViewById(R.id.textview_compare_reference);
            // Set initial images
            setInitialImages();
            // Do a little manipulation with TextViews
            if (mClient != null) {
                // Posted so optimizeTextViewWidth runs after layout, once the reference view has a
                // measured width.
                mClientNameTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        optimizeTextViewWidth();
                    }
                });
            }
        }

        //on fragment creation apply the initial slider value based on the client's age
        if (mClient != null) {
            // Age maps to 20 steps per year, e.g. age 35 gives 300, in the 201..400 band. This
            // call updates the images and mSeekBarState but does not move the SeekBar;
            // setSeekBarState does that.
            int startProgress = TallaviaProductCalculator.getInitialSliderValue(mClient.getLastConsultation().getClientAge());
            onProgressChanged(mSeekbar, startProgress, false);
        }

        return mRootView;
    }

    /**
     * Puts image 0 into the base and first sample views and image 1 into the second; it leaves
     * opacity to onProgressChanged.
     */
    private void setInitialImages() {
        // Set initial images
        if (mImageList.size() > 1 && mImageList.get(0) != null && mImageList.get(1) != null) {
            mSampleBaseImageView.setImageDrawable(mImageList.get(0));
            mSampleImageView1.setImageDrawable(mImageList.get(0));
            mSampleImageView2.setImageDrawable(mImageList.get(1));
        } else {
            //if one of the avatar images is missing, show a toast and close compare fragment
            Toast.makeText(getActivity(), R.string.w_error_generic, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /** Optimize position of Client TextView */
    private void optimizeTextViewWidth(){
        // Compares character counts, not rendered widths; only a shorter client name is widened to
        // the reference view's width.
        if (mClientNameTextView.getText().toString().length() < mReferenceTextView.getText().toString().length()) {
            mClientNameTextView.setWidth(mReferenceTextView.getWidth());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void setPageType(boolean isRadiance) {
        mIsRadiancePage = isRadiance;
    }

    public void setImageType(String imageType) {
        mImageType = imageType;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setClient(Client client) {
        mClient = client;
    }

    public void setSeekBar(SeekBar seekBar) {
        mSeekbar = seekBar;
    }

    /**
     * Needs setSeekBar first; once the listener is attached, a changed progress calls back into
     * onProgressChanged.
     */
    public void setSeekBarState() {
        mSeekbar.setProgress(mSeekBarState);
    }

    public int getSeekbarState() {
        return mSeekBarState;
    }


    /** Specify applying images and opacity for fading effect based on seekBar state.*/
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        //keep a variable with the progress bar state value
        mSeekBarState = i;
        // The seekBar and fromUser arguments are never read, which lets onCreateView call this
        // directly. The state is stored before any range check, so values outside 0..1000 are kept
        // even though they change no image.
        if (mImageType.equals("radiance")) {
            // Compare images based on state of seekbar
            if (i >= 0 && i <= 1000 && mImageList != null && mImageList.size() >= 2) {
                mSampleBaseImageView.setImageDrawable(mImageList.get(0));
                mSampleImageView1.setImageDrawable(mImageList.get(0));
                mSampleImageView2.setImageDrawable(mImageList.get(1));

                // Linear fade over the whole range: i 250 gives alpha1 0.75 and alpha2 0.25, and i
                // 1000 gives the second image full opacity.
                alpha1 = (1000.0f - i) / 1000.0f;
                alpha2 = 1 - alpha1;
                mSampleImageView1.setAlpha(alpha1);
                mSampleImageView2.setAlpha(alpha2);
            }

            if (mIsRadiancePage) {
                // Label thirds: 0..333 high, 334..666 mid, anything else low; only the radiance
                // layout has this view.
                if (i >= 0 && i <= 333) mRadianceTextView.setText(Utils.getString(getContext(), R.string.cm_radiance_high));
                else if (i >= 334 && i <= 666) mRadianceTextView.setText(Utils.getString(getContext(), R.string.cm_radiance_mid));
                else mRadianceTextView.setText(Utils.getString(getContext(), R.string.cm_radiance_low));
            }
        }  else {
            // Five 200-wide bands, each fading image k into k+1 with alpha1 = (band end - i) /
            // 200; i 300 falls in 201..400 and gives 0.5 for images 1 and 2. The edges line up: at
            // i 200 image 1 in the second view is fully opaque, and at i 201 image 1 moves to the
            // first view at 0.995. A band whose images are not in the list leaves the views
            // unchanged.
            if (i >= 0 && i <= 200 && mImageList != null && mImageList.size() >= 2) {
                mSampleBaseImageView.setImageDrawable(mImageList.get(0));
                mSampleImageView1.setImageDrawable(mImageList.get(0));
                mSampleImageView2.setImageDrawable(mImageList.get(1));

                alpha1 = (200.0f - i) / 200.0f;
                alpha2 = 1 - alpha1;
                mSampleImageView1.setAlpha(alpha1);
                mSampleImageView2.setAlpha(alpha2);

            } else if (i >= 201 && i <= 400 && mImageList != null && mImageList.size() >= 3){
                mSampleBaseImageView.setImageDrawable(mImageList.get(1));
                mSampleImageView1.setImageDrawable(mImageList.get(1));
                mSampleImageView2.setImageDrawable(mImageList.get(2));

                alpha1 = (400.0f - i) / 200.0f;
                alpha2 = 1 - alpha1;
                mSampleImageView1.setAlpha(alpha1);
                mSampleImageView2.setAlpha(alpha2);

            } else if (i >= 401 && i <= 600 && mImageList != null && mImageList.size() >= 4){
                mSampleBaseImageView.setImageDrawable(mImageList.get(2));
                mSampleImageView1.setImageDrawable(mImageList.get(2));
                mSampleImageView2.setImageDrawable(mImageList.get(3));

                alpha1 = (600.0f - i) / 200.0f;
                alpha2 = 1 - alpha1;
                mSampleImageView1.setAlpha(alpha1);
                mSampleImageView2.setAlpha(alpha2);

            } else if (i >= 601 && i <= 800 && mImageList != null && mImageList.size() >= 5) {
                mSampleBaseImageView.setImageDrawable(mImageList.get(3));
                mSampleImageView1.setImageDrawable(mImageList.get(3));
                mSampleImageView2.setImageDrawable(mImageList.get(4));

                alpha1 = (800.0f - i) / 200.0f;
                alpha2 = 1 - alpha1;
                mSampleImageView1.setAlpha(alpha1);
                mSampleImageView2.setAlpha(alpha2);

            } else if (i >= 801 && i <= 1000 && mImageList != null && mImageList.size() >= 6) {
                mSampleBaseImageView.setImageDrawable(mImageList.get(4));
                mSampleImageView1.setImageDrawable(mImageList.get(4));
                mSampleImageView2.setImageDrawable(mImageList.get(5));

                alpha1 = (1000.0f - i) / 200.0f;
                alpha2 = 1 - alpha1;
                mSampleImageView1.setAlpha(alpha1);
                mSampleImageView2.setAlpha(alpha2);

            }
        }
    }

    /**
     * Call after setSeekBar; a SeekBar keeps one listener, so this replaces any earlier one.
     */
    public void setSeekbarValueChangeListener() {
        mSeekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

}
