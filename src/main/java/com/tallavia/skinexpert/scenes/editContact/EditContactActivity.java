/*
 * Screen for editing a client's contact details. It loads the client from ORClientManager using
 * the client_id intent extra, fills the name, phone and email fields, and lets further fields be
 * revealed through add buttons. Save validates the fields, shows a blocking progress view and asks
 * the repository to update the client from the four field values. The progress view stays up until
 * an EditContactEvent reaches editContact on the default EventBus. On a successful status that
 * handler updates ORClientManager from the event's values and closes the page after a short delay;
 * otherwise it shows a generic error.
 */
package com.tallavia.skinexpert.scenes.editContact;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.util.UpdateClientCallback;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.EditContactEvent;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.editContact.injection.DaggerDiEditContactActivityComponent;
import com.tallavia.skinexpert.scenes.editContact.injection.DiEditContactActivityComponent;
import com.tallavia.skinexpert.scenes.editContact.injection.DiEditContactPresenterModule;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.editText.OREditText;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditContactActivity extends BaseActivity implements EditContactContract.View, View.OnClickListener{

    private static final String TAG = EditContactActivity.class.getSimpleName();

    ImageButton mCancelButton;
    ORButton mSaveButton;

    ORTextView mNameTitle;

    OREditText mFirstNameET;
    OREditText mLastNameET;
    OREditText mPhoneET;
    OREditText mEmailET;
    OREditText mSkypeET;
    OREditText mAddressET;
    OREditText mBirthdayET;

    ORButton mNameAddButton;
    ORButton mPhoneAddButton;
    ORButton mEmailAddButton;
    ORButton mSkypeAddButton;
    ORButton mAddressAddButton;
    ORButton mBirthdayAddButton;

    /**
     * The spinner and its covering layout are always shown or hidden together by showProgress.
     */
    MaterialProgressBar mProgressDialog;
    PercentRelativeLayout mProgressView;

    DiEditContactActivityComponent diEditContactActivityComponent;

    /**
     * The client being edited, looked up in onCreate; it must be non-null by the time the fields
     * are filled.
     */
    Client mClient;
    /**
     * Id from the client_id extra, or 0 when the extra is absent. editContact uses it to update
     * the local client record, while save sends mClient.getClientId() instead.
     */
    int mClientId;

    /**
     * Filled by injectEditContact; it must stay non-private because the injector in this package
     * assigns it directly.
     */
    @Inject
    public EditContactContract.Presenter mEditContactPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);

        // Registration happens before the recreation check so that the unregister in onDestroy has
        // a matching register, even when the activity finishes early.
        EventBus.getDefault().register(this);

        // A saved state means the activity is being recreated. The page closes instead of
        // restoring, and the rest of setup is skipped.
        if(savedInstanceState !=null){
            finish();
            return;
        }

        MainApplication app = (MainApplication) getApplication();
        // Both builder inputs are required, and build throws if either is missing. Injection must
        // finish before anything reads mEditContactPresenter.
        diEditContactActivityComponent = DaggerDiEditContactActivityComponent.builder()
                .diEditContactPresenterModule(new DiEditContactPresenterModule(this))
                .diRepositoryComponent(app.getDiRepositoryComponent())
                .build();
        diEditContactActivityComponent.injectEditContact(this);

        if(getIntent() != null){
            // A missing extra gives id 0, which is then used for the lookup as is.
            mClientId = getIntent().getIntExtra("client_id", 0);
            mClient = ORClientManager.getInstance().getClient(mClientId);
        }

        mCancelButton = findViewById(R.id.cancel_button);
        mSaveButton = findViewById(R.id.save_button);

        mNameTitle = findViewById(R.id.first_name_text);
        mNameTitle.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        mFirstNameET = findViewById(R.id.first_name_et);
        mLastNameET = findViewById(R.id.last_name_et);
        mPhoneET = findViewById(R.id.phone_number_et);
        mEmailET = findViewById(R.id.email_et);
        mSkypeET = findViewById(R.id.skype_et);
        mAddressET = findViewById(R.id.address_et);
        mBirthdayET = findViewById(R.id.birthday_et);

        mNameAddButton = findViewById(R.id.name_add_button);
        mPhoneAddButton = findViewById(R.id.phone_add_button);
        mEmailAddButton = findViewById(R.id.email_add_button);
        mSkypeAddButton = findViewById(R.id.skype_add_button);
        mAddressAddButton = findViewById(R.id.address_add_button);
        mBirthdayAddButton = findViewById(R.id.birthday_add_button);

        mProgressDialog = findViewById(R.id.edit_contact_progress);
        mProgressView = findViewById(R.id.edit_contact_progress_view);

        mCancelButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);

        mNameAddButton.setOnClickListener(this);
        mPhoneAddButton.setOnClickListener(this);
        mEmailAddButton.setOnClickListener(this);
        mSkypeAddButton.setOnClickListener(this);
        mAddressAddButton.setOnClickListener(this);
        mBirthdayAddButton.setOnClickListener(this);

        // First and last name are set as stored, while a null mobile or email becomes empty text,
        // which the validators treat as an absent optional value.
        mFirstNameET.setText(mClient.getFirstName());
        mLastNameET.setText(mClient.getLastName());
        mPhoneET.setText(mClient.getMobile()!=null?mClient.getMobile() : "");
        mEmailET.setText(mClient.getEmail()!=null?mClient.getEmail() : "");

        // When the soft keyboard closes, clearFocus removes focus from the prefilled fields.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if(!isOpen){
                    clearFocus();
                }
            }
        });

        // The progress overlay starts hidden and is shown again only by a save that passes
        // validation.
        showProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Logged on every resume, so returning from another screen counts as another page view.
        ORAnalytics.viewPage("Client profile contact edit");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Covers only the first name, last name, phone and email fields.
     */
    private void clearFocus(){
        mFirstNameET.clearFocus();
        mLastNameET.clearFocus();
        mPhoneET.clearFocus();
        mEmailET.clearFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_button:
                // Cancel sends nothing: it closes the keyboard and finishes the page after the 300
                // ms delay.
                Utils.closeKeyboard(this);
                closePageWithDelay();
                break;

            case R.id.save_button:
                Utils.closeKeyboard(this);

                // The checks run in this order and && stops at the first failure, so only one
                // toast appears. For example, a bad email together with an empty first name shows
                // only the email warning. Both name fields are required; phone and email may be
                // left empty.
                if (checkEmail() && checkPhone() && checkFirstName() && checkLastName()) {
                    showProgress(true);

                    // Field text is sent exactly as typed; trimming is used only during
                    // validation.
                    ClientRequestBody body = new ClientRequestBody(mFirstNameET.getText().toString(), mLastNameET.getText().toString(), mPhoneET.getText().toString(), mEmailET.getText().toString());

                    // The update goes through the application-wide repository component rather
                    // than the injected presenter. Nothing here hides the progress overlay; that
                    // is left to editContact.
                    MainApplication.getInstance().getDiRepositoryComponent().repository().updateClient(mClient.getClientId(), body);
                }
                break;

            case R.id.name_add_button:
                // Each add button hides itself and reveals its field; the name button reveals only
                // the first name field.
                activeEditText(mNameAddButton, mFirstNameET);
                break;

            case R.id.phone_add_button:
                activeEditText(mPhoneAddButton, mPhoneET);
                break;

            case R.id.email_add_button:
                activeEditText(mEmailAddButton, mEmailET);
                break;

            case R.id.skype_add_button:
                activeEditText(mSkypeAddButton, mSkypeET);
                break;

            case R.id.address_add_button:
                activeEditText(mAddressAddButton, mAddressET);
                break;

            case R.id.birthday_add_button:
                activeEditText(mBirthdayAddButton, mBirthdayET);
                break;
        }
    }

    /**
     * Empty text passes because the phone is optional. Otherwise Utils.IsPhoneValid decides, and a
     * failure shows a toast before returning false.
     */
    private boolean checkPhone(){
        if(mPhoneET.getText().length()==0){
            return true;
        }
        else if(mPhoneET.getText().length()>0 && Utils.IsPhoneValid(mPhoneET.getText().toString())){
            return true;
        }
        else{
            Toast.makeText(this, Utils.getString(this, R.string.w_invalid_phone_number), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same rule as checkPhone, using Utils.IsEmailValid and the invalid email warning.
     */
    private boolean checkEmail(){
        if(mEmailET.getText().length()==0){
            return true;
        }
        else if(mEmailET.getText().length()>0 && Utils.IsEmailValid(mEmailET.getText().toString())) {
            return true;
        }
        else{
            Toast.makeText(this, Utils.getString(this, R.string.w_invalid_email), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Empty and whitespace-only names both get the same toast. For example, three spaces have
     * length 3 but trim to 0, so the check falls through to the last branch.
     */
    private boolean checkFirstName(){
        if(mFirstNameET.getText().length()==0) {
            Toast.makeText(this, Utils.getString(this, R.string.w_invalid_first_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(mFirstNameET.getText().toString().trim().length()>0){
            return true;
        }
        else{
            Toast.makeText(this, Utils.getString(this, R.string.w_invalid_first_name), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Same rules and toast pattern as checkFirstName, applied to the last name.
     */
    private boolean checkLastName(){
        if(mLastNameET.getText().length()==0) {
            Toast.makeText(this, Utils.getString(this, R.string.w_invalid_last_name), Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(mLastNameET.getText().toString().trim().length()>0){
            return true;
        }
        else{
            Toast.makeText(this, Utils.getString(this, R.string.w_invalid_last_name), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    private void activeEditText(Button button, EditText edittext){
        button.setVisibility(View.GONE);
        edittext.setVisibility(View.VISIBLE);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void showProgress(Boolean show){
        if(show) {
            mProgressDialog.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
        }
        else{
            mProgressDialog.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives an EditContactEvent from the default EventBus on whichever thread posts it, because
     * no threadMode is given.
     */
    @Subscribe
    public void editContact(EditContactEvent event){
        // A false status skips the local update and only hides the progress view with a generic
        // error toast.
        if(event.getStatus()){
            // The local record is keyed by mClientId and filled from the event's values and
            // timestamp, not from the text fields. The callback then hides the progress view and
            // either closes the page or shows a generic error.
            ORClientManager.getInstance().updateORClient(mClientId, event.getFirstName(), event.getLastName(), event.getMobile(),event.getEmail(), event.getTimestamp(), new UpdateClientCallback() {
                @Override
                public void onSuccess() {
                    showProgress(false);
                    closePageWithDelay();
                }

                @Override
                public void onError() {
                    showProgress(false);
                    Toast.makeText(EditContactActivity.this, Utils.getString(EditContactActivity.this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            showProgress(false);
            Toast.makeText(this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
        }
    }

    private void closePageWithDelay(){
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        Handler handler = new Handler();
        // finish runs 300 ms later; calling this twice within that window posts two finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }
}
