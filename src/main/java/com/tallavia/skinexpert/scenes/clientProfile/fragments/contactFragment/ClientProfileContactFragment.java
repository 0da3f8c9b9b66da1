/*
 * Shows a client's name, phone and email in read-only fields, and offers dial, SMS and email
 * actions built from the text in those fields. newInstance stores the client in a static field,
 * and onCreateView copies it into the fields. The fragment is registered on the default EventBus
 * from onCreate to onDestroy, and each UpdateClientEvent refreshes the same fields. After each
 * fill, enableContactButtons reads the fields back to enable or dim the action buttons, and
 * onClick builds its intents from the same text.
 */
package com.tallavia.skinexpert.scenes.clientProfile.fragments.contactFragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.UpdateClientEvent;
import com.tallavia.skinexpert.scenes.common.BaseFragment;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.editText.OREditText;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientProfileContactFragment extends BaseFragment implements View.OnClickListener
{
    private static final String ARG_SECTION_NUMBER = "section_number";
    ORTextView mNameTitle;
    OREditText mNameET;
    ORTextView mPhoneTitle;
    OREditText mPhoneET;
    ORTextView mEmailTitle;
    OREditText mEmailET;

    ORButton mCallButton;
    ORButton mSMSButton;
    ORButton mEmailButton;

    ORButton mNameAddButton;
    ORButton mPhoneAddButton;
    ORButton mEmailAddButton;

    ORButton mSkypeAddButton;
    ORButton mAddressAddButton;
    ORButton mBirthdayAddButton;

    /**
     * Static, so every instance of this fragment shares one client, and the most recent
     * newInstance call decides which client all of them show.
     */
    static Client    mClient;

    ORNavigator mNavigator;

    /**
     * Only the section number goes into the arguments Bundle; the client is kept in the shared
     * static field as a side effect.
     */
    public static ClientProfileContactFragment newInstance(int sectionNumber, Client client) {
        ClientProfileContactFragment fragment = new ClientProfileContactFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        mClient = client;
        fragment.setArguments(args);
        return fragment;
    }

    public ClientProfileContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.client_profile_contact_fragment, container, false);

        mNavigator = new ORNavigator(getContext());

        mCallButton = (ORButton) rootView.findViewById(R.id.call_button);
        mSMSButton = (ORButton) rootView.findViewById(R.id.send_sms_button);
        mEmailButton = (ORButton) rootView.findViewById(R.id.email_button);

        mNameTitle = (ORTextView) rootView.findViewById(R.id.name_text);
        mPhoneTitle = (ORTextView) rootView.findViewById(R.id.phone_number_text);
        mEmailTitle = (ORTextView) rootView.findViewById(R.id.email_text);

        mNameET = (OREditText) rootView.findViewById(R.id.name_et);
        mPhoneET = (OREditText) rootView.findViewById(R.id.phone_number_et);
        mEmailET = (OREditText) rootView.findViewById(R.id.email_et);

        // Made unfocusable here and disabled below, these fields only display data; editing
        // happens on the screen opened from the name title.
        mNameET.setFocusable(false);
        mPhoneET.setFocusable(false);
        mEmailET.setFocusable(false);

        mNameAddButton = (ORButton) rootView.findViewById(R.id.name_add_button);
        mPhoneAddButton = (ORButton) rootView.findViewById(R.id.phone_add_button);
        mEmailAddButton = (ORButton) rootView.findViewById(R.id.email_add_button);

        mSkypeAddButton    = (ORButton) rootView.findViewById(R.id.skype_add_button);
        mAddressAddButton  = (ORButton) rootView.findViewById(R.id.address_add_button);
        mBirthdayAddButton = (ORButton) rootView.findViewById(R.id.birthday_add_button);

        mNameET.setEnabled(false);
        mPhoneET.setEnabled(false);
        mEmailET.setEnabled(false);

        // Clearing the hints leaves an empty phone or email field blank, while the name field
        // keeps its layout hint.
        mPhoneET.setHint("");
        mEmailET.setHint("");

        mNameTitle.setOnClickListener(this);
        mCallButton.setOnClickListener(this);
        mSMSButton.setOnClickListener(this);
        mEmailButton.setOnClickListener(this);

        mSkypeAddButton.setOnClickListener(this);
        mAddressAddButton.setOnClickListener(this);
        mBirthdayAddButton.setOnClickListener(this);

        // These three buttons still have this fragment as their listener, but onClick has no case
        // for their ids.
        mSkypeAddButton.setVisibility(View.GONE);
        mBirthdayAddButton.setVisibility(View.GONE);
        mAddressAddButton.setVisibility(View.GONE);

        // With no client set, the fields stay empty, and the call below then dims all three action
        // buttons.
        if (mClient != null) {
            updateContact(mClient);
        }
        enableContactButtons();

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; without that, the bus would keep a reference to
        // this fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null mobile or email becomes an empty string, so the length checks in enableContactButtons
     * see 0.
     */
    public void updateContact(Client client) {
        mNameET.setText(client.getFullName());
        mPhoneET.setText(client.getMobile()!=null ? client.getMobile(): "");
        mEmailET.setText(client.getEmail() != null ? client.getEmail() : "");
    }

    /**
     * The EventBus calls this for each posted UpdateClientEvent; when the status is false, the
     * fields keep their old values and only a generic error toast appears.
     */
    @Subscribe
    public void updateContact(UpdateClientEvent eventStatus) {
        if (eventStatus.getStatus()) {
            mNameET.setText(eventStatus.getFullName());
            mPhoneET.setText(eventStatus.getMobile() != null ? eventStatus.getMobile() : "");
            mEmailET.setText(eventStatus.getEmail() != null ? eventStatus.getEmail() : "");
            enableContactButtons();
        } else {
            Toast.makeText(getActivity(), Utils.getString(getActivity(), R.string.w_error_generic), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Button state comes from the field text, not from the client, so this must run after the
     * fields are filled. Example: phone "" and email "a@b" leave call and SMS disabled at alpha
     * 0.5 and email enabled at alpha 1.
     */
    public void enableContactButtons() {
        if(mPhoneET.getText().toString().length() > 0) {
            mCallButton.setEnabled(true);
            mCallButton.setAlpha(1f);
            mSMSButton.setEnabled(true);
            mSMSButton.setAlpha(1f);
        } else {
            mCallButton.setEnabled(false);
            mCallButton.setAlpha(0.5f);
            mSMSButton.setEnabled(false);
            mSMSButton.setAlpha(0.5f);
        }

        if(mEmailET.getText().toString().length() > 0) {
            mEmailButton.setEnabled(true);
            mEmailButton.setAlpha(1f);
        } else {
            mEmailButton.setEnabled(false);
            mEmailButton.setAlpha(0.5f);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.name_text:
                // Uses the id of the static client.
                mNavigator.goToEditContact(mClient.getClientId());
                break;

            case R.id.call_button:
                ORAnalytics.logEvent("Client","Contact type", "call");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mPhoneET.getText().toString(), null));
                startActivity(intent);
                break;

            case R.id.send_sms_button:
                ORAnalytics.logEvent("Client","Contact type", "sms");
                // Viewing an sms: URI opens a messaging app addressed to the phone text.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", mPhoneET.getText().toString(), null));
                startActivity(smsIntent);
                break;

            case R.id.email_button:
                ORAnalytics.logEvent("Client","Contact type", "email");
                final Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW);
                // The email text is appended to "mailto:" as typed, and the parsed URI names the
                // recipient for the mail app.
                emailIntent.setData(Uri.parse("mailto:" + mEmailET.getText().toString()));
                startActivity(emailIntent);
                break;


        }
    }



}
