/*
 * Collects a phone number or email address for the current client and sends them the link to their
 * consultation page. onCreate injects the presenter, picks a contact type and fills the matching
 * field from the client in ORDataHolder. The send button validates the field, stores it in a
 * ClientRequestBody and asks the presenter to update the client. An UpdateClientEvent from the
 * default EventBus then updates ORClientManager and opens an email share or an SMS app.
 * onActivityResult, reached when a started activity returns, finishes the page with
 * RESULT_SENT_TO_CLIENT. mSelectedContactType, mClient, mRequestBody and mLink are the state these
 * steps share.
 */
package com.tallavia.skinexpert.scenes.sendResult;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.source.body.ClientRequestBody;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.util.UpdateClientCallback;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateClientEvent;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.scenes.sendResult.busEvent.ChooseContactEvent;
import com.tallavia.skinexpert.scenes.sendResult.fragments.ChooseContactFragment;
import com.tallavia.skinexpert.scenes.sendResult.injection.DaggerDiSendResultActivityComponent;
import com.tallavia.skinexpert.scenes.sendResult.injection.DiSendResultActivityComponent;
import com.tallavia.skinexpert.scenes.sendResult.injection.DiSendResultPresenterModule;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.editText.OREditText;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.PermissionUtils;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;
import com.tallavia.skinexpert.utils.share.ShareManager;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SendResultActivity extends BaseActivity implements SendResultContract.View, View.OnClickListener {

    private static final String TAG = SendResultActivity.class.getSimpleName();

    private ORButton mChooseContactButton;

    private ImageButton mCancelButton;
    private ORButton mSendResultButton;
    private ORTextView mTitle;

    private OREditText mPhoneET;
    private OREditText mMailET;

    // 0 = email, 1 = mobile
    private int mSelectedContactType;
    /**
     * Built in onCreate with the client's first and last names; checkPhone or checkEmail fill in
     * both contact fields before each send.
     */
    ClientRequestBody mRequestBody;
    Client mClient;
    /**
     * The page URL of the client's last consultation; it goes into the SMS text or is passed to
     * the email share.
     */
    String mLink;

    /**
     * Set by SendResultActivity_MembersInjector during onCreate; it must not be private because
     * the injector assigns it directly.
     */
    @Inject
    public SendResultContract.Presenter mSendResultPresenter;

    DiSendResultActivityComponent diSendResultActivityComponent;

    MaterialProgressBar mProgressDialog;
    /**
     * Its visibility is the only flag for choose-contact mode: onResume and the cancel button both
     * test it.
     */
    private RelativeLayout mChooseContactFragmentContainer;
    private ChooseContactFragment mChooseContactFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_result);
        // Registered before the restore check, so both branches match the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);

        // A recreated activity is not rebuilt: it reports CLOSE_RESULT_PAGE to its caller and
        // finishes without injecting anything or binding views.
        if(savedInstanceState!=null){
            setResult(ResultActivity.CLOSE_RESULT_PAGE);
            finish();
        }else {
            MainApplication application = (MainApplication) getApplication();
            // Injection has to happen before any click can reach sendResult, which uses
            // mSendResultPresenter.
            diSendResultActivityComponent = DaggerDiSendResultActivityComponent.builder()
                    .diSendResultPresenterModule(new DiSendResultPresenterModule(this))
                    .diRepositoryComponent(application.getDiRepositoryComponent())
                    .build();
            diSendResultActivityComponent.injectSendResult(this);

            // setIds must run before the watchers and the prefill below, because both use the
            // views it finds.
            setIds();
            setListener();

            // Keeps the send button's look and clickability in step with the text: any text
            // enables it, and an emptied field disables it.
            mPhoneET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        activeSendResultButton();
                    } else {
                        deActiveSendResultButton();
                    }
                }
            });
            // The same enable rule for the email field; both watchers stay attached even while
            // their field is hidden.
            mMailET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0) {
                        activeSendResultButton();
                    } else {
                        deActiveSendResultButton();
                    }
                }
            });


            // The client is read from the shared ORDataHolder, so the caller must store it there
            // before starting this screen.
            mClient = ORDataHolder.getInstance().getClient();
            mRequestBody = new ClientRequestBody();
            mRequestBody.setFirstName(mClient.getFirstName());
            mRequestBody.setLastName(mClient.getLastName());

            // When both contacts are null, the mobile field is chosen but not focused here;
            // onResume focuses it unless the chooser is visible.
            if (mClient.getMobile() == null && mClient.getEmail() == null) {
                mChooseContactButton.setText(Utils.getString(this, R.string.ar_contact_mobile));
                mSelectedContactType = 1;
                activePhoneEditText();
            } else {
                if (mClient.getMobile() == null || mClient.getMobile().equals("")) {
                    if (mClient.getEmail() == null || mClient.getEmail().equals("")) {
                        mChooseContactButton.setText(Utils.getString(this, R.string.ar_contact_mobile));
                        mSelectedContactType = 1;
                        mPhoneET.setText(mClient.getMobile());
                        mPhoneET.setSelection(mPhoneET.getText().length());
                        activePhoneEditText();
                    } else {
                        mChooseContactButton.setText(Utils.getString(this, R.string.ar_contact_email));
                        mSelectedContactType = 0;
                        mMailET.setText(mClient.getEmail());
                        mMailET.setSelection(mMailET.getText().length());
                        activeMailEditText();

                    }
                } else {
                    mChooseContactButton.setText(Utils.getString(this, R.string.ar_contact_mobile));
                    mSelectedContactType = 1;
                    mPhoneET.setText(mClient.getMobile());
                    mPhoneET.setSelection(mPhoneET.getText().length());
                    activePhoneEditText();
                }
                focusOnEditText();
            }

            // Read outside the branches, so every fresh start needs a client that has a last
            // consultation.
            mLink = mClient.getLastConsultation().getPageUrl();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops focus and hides the keyboard while the page is not in front; onResume gives the
        // focus back.
        mPhoneET.clearFocus();
        mMailET.clearFocus();
        Utils.closeKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ORAnalytics.viewPage("Result recommendation contact input");
        // Skips refocusing while the contact chooser is open, because focusing would bring the
        // keyboard up over it.
        if (mChooseContactFragmentContainer.getVisibility() != View.VISIBLE) {
            focusOnEditText();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(SendResultActivity.this);
    }

    private void showKeyboard() {
        Utils.showKeyboard(SendResultActivity.this);
    }

    private void setIds() {
        mChooseContactButton = findViewById(R.id.chooseContactButton);
        mCancelButton = findViewById(R.id.cancel_button);
        mSendResultButton = findViewById(R.id.button_send_result);
        mTitle = findViewById(R.id.title_tv);
        mPhoneET = findViewById(R.id.phone_edit_text);
        mMailET = findViewById(R.id.mail_edit_text);
        mProgressDialog = findViewById(R.id.send_result_progress);
        mChooseContactFragmentContainer = findViewById(R.id.choose_contact_fragment_container);
        mChooseContactFragment = (ChooseContactFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_choose_contact);
    }

    private void setListener() {
        mChooseContactButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        mSendResultButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseContactButton: {
                // Opening the chooser hides the send button, and the keyboard is closed while the
                // list is shown.
                chooseContactMode(true);
                Utils.closeKeyboard(SendResultActivity.this);
                break;
            }
            case R.id.cancel_button: {
                // Cancel works on two levels: with the chooser open, it only closes the chooser
                // and refocuses the field; otherwise it leaves the page.
                if (mChooseContactFragmentContainer.getVisibility() == View.VISIBLE) {
                    chooseContactMode(false);
                    focusOnEditText();
                } else {
                    Utils.closeKeyboard(SendResultActivity.this);
                    closePageWithDelay();
                }
                break;
            }
            case R.id.button_send_result: {
                // Only types 0 and 1 lead to a send; any other id taken from the chooser makes
                // this tap do nothing.
                switch (mSelectedContactType) {
                    case 0: {
                        checkEmail();
                        break;
                    }
                    case 1: {
                        checkPhone();
                        break;
                    }
                }
                break;
            }
        }
    }

    /**
     * Empty and malformed input get the same invalid-number toast. A valid number is sent together
     * with the client's stored email, so the request carries both contacts.
     */
    private void checkPhone() {
        if (mPhoneET.getText().length() > 0) {
            if (Utils.IsPhoneValid(mPhoneET.getText().toString())) {
                mRequestBody.setMobile(mPhoneET.getText().toString());
                mRequestBody.setEmail(mClient.getEmail());
                sendResult();
            } else {
                Toast.makeText(SendResultActivity.this, Utils.getString(SendResultActivity.this, R.string.w_invalid_phone_number), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SendResultActivity.this, Utils.getString(SendResultActivity.this, R.string.w_invalid_phone_number), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors checkPhone: a valid typed email is sent together with the client's stored mobile,
     * which may be null.
     */
    private void checkEmail() {
        if (mMailET.getText().length() > 0) {
            if (Utils.IsEmailValid(mMailET.getText().toString())) {
                mRequestBody.setEmail(mMailET.getText().toString());
                mRequestBody.setMobile(mClient.getMobile());
                sendResult();
            } else {
                Toast.makeText(SendResultActivity.this, Utils.getString(SendResultActivity.this, R.string.w_invalid_email), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(SendResultActivity.this, Utils.getString(SendResultActivity.this, R.string.w_invalid_email), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No sharing happens here; it is started from clientUpdated when an UpdateClientEvent arrives.
     */
    private void sendResult() {
        Utils.closeKeyboard(SendResultActivity.this);
        mSendResultPresenter.sendResult(mClient.getClientId(), mRequestBody);
    }

    /**
     * Switches between the send form and the contact chooser by changing the title, the send
     * button and the chooser container's visibility together.
     */
    private void chooseContactMode(Boolean chooseContact) {
        if (chooseContact) {
            mTitle.setText(Utils.getString(this, R.string.ar_choosecontact_title));
            mSendResultButton.setVisibility(View.GONE);
            mChooseContactFragmentContainer.setVisibility(View.VISIBLE);
        } else {
            mTitle.setText(Utils.getString(this, R.string.ar_sendresult_title));
            mSendResultButton.setVisibility(View.VISIBLE);
            mChooseContactFragmentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the phone field and refills it from the client's stored mobile, replacing
     * anything typed. The send button's state then follows whether that text is empty.
     */
    private void activePhoneEditText() {
        mPhoneET.setVisibility(View.VISIBLE);
        mMailET.setVisibility(View.GONE);
        mPhoneET.setText(mClient.getMobile() != null ? mClient.getMobile() : "");
        mPhoneET.setSelection(mPhoneET.getText().length());
        if (mPhoneET.getText().length() > 0) {
            activeSendResultButton();
        } else {
            deActiveSendResultButton();
        }
    }

    /**
     * The email counterpart: switching type replaces typed text with the client's stored email, or
     * with blank if there is none.
     */
    private void activeMailEditText() {
        mPhoneET.setVisibility(View.GONE);
        mMailET.setVisibility(View.VISIBLE);
        mMailET.setText(mClient.getEmail() != null ? mClient.getEmail() : "");
        mMailET.setSelection(mMailET.getText().length());
        if (mMailET.getText().length() > 0) {
            activeSendResultButton();
        } else {
            deActiveSendResultButton();
        }
    }

    /**
     * Background and clickability always change together, so the button's look matches whether
     * taps go through.
     */
    private void activeSendResultButton() {
        mSendResultButton.setBackgroundDrawable(ContextCompat.getDrawable(
                getBaseContext(), R.drawable.green_circle_button));
        mSendResultButton.setClickable(true);
    }

    private void deActiveSendResultButton() {
        mSendResultButton.setBackgroundDrawable(ContextCompat.getDrawable(
                getBaseContext(), R.drawable.dark_grey_circle_button));
        mSendResultButton.setClickable(false);
    }


    /**
     * Any returning activity counts as a successful share, whatever its request or result code. It
     * logs the event, returns RESULT_SENT_TO_CLIENT, clears ORDataHolder and finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ORAnalytics.logEvent("Recommendation",
                "shared",
                "Success");
        setResult(ResultActivity.RESULT_SENT_TO_CLIENT);
        showProgress(false);
        ORDataHolder.getInstance().clear();
        finish();
    }

    public void showProgress(Boolean show) {
        if (show) {
            mProgressDialog.setVisibility(View.VISIBLE);
        } else {
            mProgressDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Type 1 focuses the phone field; any other value, unknown ids included, focuses the email
     * field. The keyboard is then shown.
     */
    private void focusOnEditText() {
        if (mSelectedContactType == 1) {
            mPhoneET.requestFocus();
        } else {
            mMailET.requestFocus();
        }
        Utils.showKeyboard(SendResultActivity.this);
    }

    @Subscribe
    public void clientUpdated(UpdateClientEvent updateClientEvent) {
        if (updateClientEvent.getStatus()) {
            ORClientManager.getInstance().updateORClient(mClient.getClientId(), updateClientEvent.getFirstName(), updateClientEvent.getLastName(), updateClientEvent.getMobile(), updateClientEvent.getEmail(), updateClientEvent.getTimestamp(), new UpdateClientCallback() {
                @Override
                public void onSuccess() {
                    switch (mSelectedContactType) {
                        case 0: {
                            ORAnalytics.logEvent("Result", "Contact type", "email");
                            String emailBody = Utils.getString(SendResultActivity.this, R.string.ar_email_body);
                            // The address is read from the field at this moment, not from the
                            // request body sent earlier.
                            ShareManager.sendEmail(SendResultActivity.this, mMailET.getText().toString(), emailBody, mLink);
                            break;
                        }
                        case 1: {
                            ORAnalytics.logEvent("Result", "Contact type", "mobile");
                            sendSms();
                            break;
                        }
                        // An unknown contact type shares nothing and only hides the progress bar.
                        default: {
                            showProgress(false);
                            break;
                        }
                    }
                }

                @Override
                public void onError() {
                    showProgress(false);
                    Toast.makeText(SendResultActivity.this, Utils.getString(SendResultActivity.this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            showProgress(false);
            Toast.makeText(SendResultActivity.this, Utils.getString(SendResultActivity.this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a dialog whose OK button requests the given permissions with the given request code;
     * closing the dialog any other way requests nothing.
     */
    private void showExplanation(String title,
                                 String message,
                                 final String[] permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        PermissionUtils.requestPermission(SendResultActivity.this, permission,
                                permissionRequestCode);
                    }
                });
        builder.create().show();
    }

    @Subscribe
    public void chooseContactMethod(ChooseContactEvent chooseContactEvent) {
        chooseContactMode(false);
        mSelectedContactType = chooseContactEvent.getContactData().getId();
        mChooseContactButton.setText(chooseContactEvent.getContactData().getName());
        switch (mSelectedContactType){
            case 0:{
                activeMailEditText();
                focusOnEditText();
                break;
            }
            case 1:{
                activePhoneEditText();
                focusOnEditText();
                break;
            }
        }
    }

    /**
     * Calls finish 300 ms after this call, not at once, through a Handler on the current thread's
     * looper.
     */
    private void closePageWithDelay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    /**
     * Builds the SMS text by replacing the %link% marker with mLink; for example, "See %link%"
     * with the link "page/42" becomes "See page/42". It then opens an sms: URI for the typed
     * number, so 5551234 gives sms:5551234, with the text in the sms_body extra.
     */
    private void sendSms() {
        String mobileBody = Utils.getString(this, R.string.ar_mobile_body);
        mobileBody = mobileBody.replace("%link%", mLink);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + mPhoneET
                .getText().toString()));
        intent.putExtra("sms_body", mobileBody);
        // Request code 100 is not checked on return; onActivityResult treats any return as a sent
        // result.
        startActivityForResult(intent, 100);
    }
}
