/*
 * Shows a short-lived confirmation: the view becomes visible, its image bounces in after a short
 * delay, and the whole view hides itself three seconds later. showConfirmationView drives this by
 * posting two delayed runnables. The first runs animateImage, and mHideHandler holds the second so
 * that a repeat call can cancel it. Both handlers are bound to the calling thread's Looper, so the
 * method must be called from a thread that has one, normally the UI thread.
 */
package com.tallavia.skinexpert.ui.confirmationView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.BounceInterpolator;

public class ORConfirmationView extends PercentRelativeLayout {

    ImageView mConfirmationImage;
    ORTextView mConfirmationText;
    private Handler mHideHandler;

    public ORConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_view_confirmation, this, true);

        mConfirmationImage = findViewById(R.id.imageview_confirmation);
        mConfirmationText = findViewById(R.id.text_confirmation);
    }

    private void animateImage(Context context) {
        mConfirmationImage.setVisibility(View.VISIBLE);
        Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.bounce);
        // Use bounce interpolator with amplitude 0.15 and frequency 20
        BounceInterpolator interpolator = new BounceInterpolator(0.15, 20);
        myAnim.setInterpolator(interpolator);
        mConfirmationImage.startAnimation(myAnim);
    }

    public void showConfirmationView(final Context context) {
        super.setVisibility(VISIBLE);
        // The image stays hidden for 100 ms after the container appears; this runnable is not
        // cancelled by a repeat call, so two quick calls start the bounce twice.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateImage(context);
            }
        }, 100);

        // The hide is timed from this call, not from the end of the animation. Showing again
        // within 3 s cancels the earlier pending hide.
        if (mHideHandler != null) {
            mHideHandler.removeCallbacksAndMessages(null);
        }
        mHideHandler = new Handler();
        mHideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                // Making the image invisible again means the next show starts without it until its
                // delayed animation runs.
                mConfirmationImage.setVisibility(View.INVISIBLE);
            }
        }, 3000);



    }
}
