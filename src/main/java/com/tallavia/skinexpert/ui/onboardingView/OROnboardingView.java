/*
 * A one-time hint banner whose text comes from LanguageData. It stays hidden unless it is marked
 * to always show or AppSettings has no record of its tag being shown. Tapping the text calls
 * close, which hides the banner, records the tag in AppSettings and notifies the close listener;
 * hide records the tag without notifying. All of this setup happens in the attribute constructor;
 * the one-argument constructor only calls super.
 */
package com.tallavia.skinexpert.ui.onboardingView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.source.local.LanguageData;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.LanguageUtils;

public class OROnboardingView extends RelativeLayout implements View.OnClickListener {

    boolean mAlwaysShow = false;
    String mTag = "onboarding_dashboard";


    ORTextView mOnboardingTextView;
    String mOnboardingMessage;
    int mType;
    OnViewCloseListener mCloseListener;

    Context mContext;

    public OROnboardingView(Context context) {
        super(context);
    }

    public OROnboardingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE); // Default hidden
        mContext = context;
        // Index 0 is the always-show flag, 1 the message and 2 the tag. The tag attribute replaces
        // the field default even when it is absent, in which case getString returns null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OROnboardingView, 0, 0);
        mOnboardingMessage = a.getString(1);
        mAlwaysShow = a.getBoolean(0, false);
        mTag = a.getString(2);
        a.recycle();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.onboarding_view_layout, this, true);
        mOnboardingTextView = findViewById(R.id.onboarding_text);
        String resourceName = LanguageUtils.getResourceEntryNameFromAttributes(context, attrs);
        mOnboardingTextView.setText(LanguageData.getString(resourceName, mOnboardingMessage, context));
        mOnboardingTextView.setOnClickListener(this);
        // Visibility is decided only here, so a tag recorded later by another instance does not
        // hide this one until it is rebuilt.
        showIfPossible();
        // A no-op default lets close call the listener without a null check when none was set.
        mCloseListener = new OnViewCloseListener() {
            @Override
            public void onViewClosed(boolean isAuto) {
                // do nothing
            }
        };
    }

    private void showIfPossible() {
        if(mAlwaysShow) {
            setVisibility(VISIBLE);
        }
        else {
            if (!AppSettings.getViewShown(mTag, mContext)) {
                setVisibility(VISIBLE);
            }
        }
    }

    public void setOnViewCloseListener(OnViewCloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public void hide() {
        setVisibility(GONE);
        AppSettings.setViewShown(mTag, mContext);
    }

    public void close() {
        this.setVisibility(GONE);
        AppSettings.setViewShown(mTag, mContext);
        mCloseListener.onViewClosed(false/*isAuto*/);
    }

    @Override
    public void onClick(View view) {
        close();
    }

    public interface OnViewCloseListener {
        void onViewClosed(boolean isAuto);
    }

}
