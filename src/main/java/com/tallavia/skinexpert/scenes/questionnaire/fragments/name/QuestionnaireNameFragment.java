/*
 * Collects a first and last name from two text fields. Tapping either title focuses its field, and
 * the title's touch area is widened through a TouchDelegate on its parent. When a client is
 * stored, both fields are prefilled and the keyboard is opened half a second later. A Done, Next
 * or Enter action reports both names to the listener, but only when neither name is blank. The
 * keyboard is closed when the fragment pauses.
 */
package com.tallavia.skinexpert.scenes.questionnaire.fragments.name;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.ui.editText.OREditText;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.Utils;

public class QuestionnaireNameFragment extends BaseFragment implements TextView.OnEditorActionListener {

    OREditText mFirstNameEditText;
    OREditText mLastNameEditText;
    NameListener mNameListener;
    Client mClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.questionnaire_name_layout,container,false);

        mFirstNameEditText = (OREditText) view.findViewById(R.id.editText_first_name);
        mLastNameEditText = (OREditText) view.findViewById(R.id.editText_last_name);


        // The titles only move focus; they hold no text of their own.
        final ORTextView title_first_name = (ORTextView) view.findViewById(R.id.title_first_name);
        final ORTextView title_last_name = (ORTextView) view.findViewById(R.id.title_last_name);

        title_first_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFirstNameEditText.requestFocus();
            }
        });

        title_last_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastNameEditText.requestFocus();
            }
        });

        // Each call posts its work to the title's parent, so the hit rectangle is read only after
        // layout has run.
        increaseClickArea(title_first_name);
        increaseClickArea(title_last_name);

        mClient = ORDataHolder.getInstance().getClient();

        if (mClient != null) {
            mFirstNameEditText.setText(mClient.getFirstName());
            // Moves the cursor to the end of the prefilled text.
            mFirstNameEditText.setSelection(mFirstNameEditText.getText().length());
            mLastNameEditText.setText(mClient.getLastName());
            mLastNameEditText.setSelection(mLastNameEditText.getText().length());

            // The Handler is created on the thread running onCreateView, so the runnable runs
            // there about 500 ms later, and only when a client is stored.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openKeyboard();
                    mFirstNameEditText.requestFocus();
                }
            }, 500);
        }

        mFirstNameEditText.setOnEditorActionListener(this);
        mLastNameEditText.setOnEditorActionListener(this);

        // Focus is requested here whether or not a client was found.
        mFirstNameEditText.requestFocus();
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard whenever the fragment stops being in the foreground.
        Utils.closeKeyboard(getActivity());
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Accepts IME Done, IME Next or a hardware Enter key. When a KeyEvent is present, only
        // ACTION_DOWN passes, so an Enter press reports once, not also on key-up.
        if ((actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_NEXT
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (validateFields()){
                Utils.closeKeyboard(getActivity());
                mNameListener.onNameSet(mFirstNameEditText.getText().toString(), mLastNameEditText.getText().toString());
            }
        }

        // Returning false leaves the action unconsumed, so the system still performs its default
        // handling, such as moving focus for Next.
        return false;
    }

    private boolean validateFields() {
        // Trimming makes whitespace-only names fail: "  " trims to length 0.
        return mFirstNameEditText.getText().toString().trim().length() > 0 && mLastNameEditText.getText().toString().trim().length() > 0;
    }

    public void setNameListener(NameListener listener) {
        mNameListener = listener;
    }

    public interface NameListener {
        void onNameSet(String firstName, String lastName);
    }

    public void openKeyboard() {
        mFirstNameEditText.requestFocus();
        Utils.showKeyboard((BaseActivity) getActivity());
    }

    /**
     * Widens the view's touch target by 100 px on every side through a TouchDelegate set on its
     * parent. A parent holds one delegate, so if both titles share a parent, the second call
     * replaces the first.
     */
    void increaseClickArea(final View view) {
        // Skips the work when the fragment is detached or the view is missing.
        if (getActivity() == null || view == null)
            return;

        final View parent = (View) view.getParent();
        parent.post( new Runnable() {
            public void run() {
                final Rect rect = new Rect();
                view.getHitRect(rect);
                // Example: a hit rect of left 10, top 10, right 210, bottom 60 becomes left -90,
                // top -90, right 310, bottom 160.
                rect.top -= 100;    // increase top hit area
                rect.left -= 100;   // increase left hit area
                rect.bottom += 100; // increase bottom hit area
                rect.right += 100;  // increase right hit area
                parent.setTouchDelegate( new TouchDelegate( rect , view));
            }
        });
    }
}
