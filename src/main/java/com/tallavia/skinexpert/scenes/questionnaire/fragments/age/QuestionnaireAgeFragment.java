/*
 * Collects the client's age in a questionnaire step. The field is prefilled from the held client's
 * last consultation. Once the entered text validates, the fragment closes the keyboard and reports
 * the age through AgeListener, either when the user presses Next or Done or on its own after
 * typing while the fragment is visible. isNextClicked keeps these two paths from both reporting
 * the same entry, and setAgeListener must be called before a valid age can be entered.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.age;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.ui.editText.OREditText;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.Utils;

public class QuestionnaireAgeFragment extends BaseFragment implements TextView.OnEditorActionListener {

    EditText mAgeEditText;
    Client mClient;
    AgeListener mAgeListener;
    public static int MAX_AGE = 99;
    public static int MIN_AGE = 18;

    boolean isNextClicked = false;
    boolean isVisibleHint = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.questionnaire_age_layout, container, false);
        mAgeEditText = (OREditText) rootView.findViewById(R.id.edittext_age);
        mAgeEditText.setOnEditorActionListener(this);

        mClient = ORDataHolder.getInstance().getClient();
        // Prefill runs before the text watcher is attached, so restoring a saved age does not
        // trigger the auto-advance.
        if (mClient != null && mClient.getLastConsultation() != null) {
            mAgeEditText.setText(Integer.toString(mClient.getLastConsultation().getClientAge()));
            // Moving the cursor to the end lets the user keep typing after the restored value.
            mAgeEditText.setSelection(mAgeEditText.getText().length());
        }

        mAgeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the flag, so a Next press on an earlier value does not suppress
                // auto-advance for the new text.
                isNextClicked = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(!validateAge() || !isVisibleHint)
                    return;

                // Posting with zero delay runs the check on a later pass of the looper; if the
                // user pressed Next or Done in between, isNextClicked is true and the age is not
                // sent twice.
                new Handler().postDelayed(() -> {
                    if (!isNextClicked) {
                        Utils.closeKeyboard(getActivity());
                        mAgeListener.onAgeSet(mAgeEditText.getText().toString());
                    }
                }, 0);

            }
        });

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils.closeKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisibleHint = isVisibleToUser;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE)) {

            if (validateAge()) {
                isNextClicked = true;
                Utils.closeKeyboard(getActivity());
                mAgeListener.onAgeSet(mAgeEditText.getText().toString());
            }
        }
        // Returning false leaves the editor action unconsumed, so the default IME handling still
        // runs.
        return false;
    }

    private boolean validateAge() {
        return Utils.validateAge(mAgeEditText.getText().toString());
    }

    public void setAgeListener(AgeListener ageListener) {
        mAgeListener = ageListener;
    }

    public void openKeyboard() {
        mAgeEditText.requestFocus();
        Utils.showKeyboard((BaseActivity) getActivity());
    }

    public interface AgeListener {
        void onAgeSet(String age);
    }
}
