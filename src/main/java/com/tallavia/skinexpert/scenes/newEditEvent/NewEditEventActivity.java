/*
 * Screen for creating a client event or editing an existing one; the "title" intent extra equal to
 * "edit_event" selects editing. onCreate builds the Dagger component and reads the client, event
 * and list-position extras. When editing, it fills the date and note from the event held by
 * ORClientManager. A date chosen in the bottom-sheet picker lands in item_unixtime, and Save
 * validates, shows the progress overlay and sends an add or update through the repository.
 * Outcomes arrive over EventBus, which this screen is registered with from onCreate to onDestroy.
 */
package com.tallavia.skinexpert.scenes.newEditEvent;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.app.MainApplication;
import com.tallavia.skinexpert.data.models.Event;
import com.tallavia.skinexpert.data.source.body.EventRequestBody;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.EditOrAddEvent;
import com.tallavia.skinexpert.scenes.clientProfile.busEvents.ShowEditNewEventProgress;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.newEditEvent.injection.DaggerDiNewEditEventActivityComponent;
import com.tallavia.skinexpert.scenes.newEditEvent.injection.DiNewEditEventActivityComponent;
import com.tallavia.skinexpert.scenes.newEditEvent.injection.DiNewEditEventPresenterModule;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.ui.editText.OREditText;
import com.tallavia.skinexpert.ui.textview.ORTextView;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
This class is used to add new event or edit existing event
 */
public class NewEditEventActivity extends BaseActivity implements NewEditEventContract.View, View.OnClickListener, DatePickerDialog.OnDateSetListener {
    private static final String TAG = NewEditEventActivity.class.getSimpleName();

    public final String EVENT_DATE_FORMAT = "MM/dd/yyyy";
    /**
     * Result code set when the user cancels; START_NEW_EDIT_EVENT holds the same number.
     */
    public static int ACTION_CANCELLED = 13;
    public static int START_NEW_EDIT_EVENT = 13;
    /**
     * Raw "title" extra; only "edit_event" selects edit mode, and null or any other value means a
     * new event.
     */
    private String pageType;
    private int mClientId;
    private int mEventId;
    /**
     * List position from the intent, passed unchanged to updateEvent.
     */
    private int mPosition;
    /**
     * Event being edited, fetched in onCreate. It stays null for a new event, and showDatePicker
     * uses that to pick its starting date.
     */
    private Event mEvent;
    private String mTitleString;

    private ORButton mSaveButton;
    private ImageButton mCancelButton;

    private ORTextView dateTextView;
    private OREditText noteET;
    /**
     * Chosen date in milliseconds since the epoch; 0 means no date has been picked yet and blocks
     * saving.
     */
    private long item_unixtime;
    private int itemType;

    MaterialProgressBar mProgressDialog;
    PercentRelativeLayout mProgressView;

    @Inject
    public NewEditEventContract.Presenter mNewEditEventPresenter;
    DiNewEditEventActivityComponent diNewEditEventActivityComponent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit_event);
        // Registration happens before the recreation check. The onDestroy unregister, which also
        // runs after the early finish, therefore has a matching registration.
        EventBus.getDefault().register(this);

        //if activity is recreated by OS, do not let it
        if (savedInstanceState != null) {
            // Returning here skips the view lookups, so the view fields stay null; onDestroy's
            // null check on the progress views covers this path.
            finish();
            return;
        }

        mCancelButton = (ImageButton) findViewById(R.id.cancel_button);
        mSaveButton = (ORButton) findViewById(R.id.save_button);
        dateTextView = (ORTextView) findViewById(R.id.date_tv);
        noteET = (OREditText) findViewById(R.id.note_et);
        mCancelButton.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);


        mProgressDialog = (MaterialProgressBar) findViewById(R.id.new_edit_event_progress);
        mProgressView = (PercentRelativeLayout) findViewById(R.id.new_edit_event_progress_view);

        MainApplication appComponent = (MainApplication) getApplication();
        // The module receives this activity as the view, and the repository comes from the
        // application-wide component. Injection then sets mNewEditEventPresenter.
        diNewEditEventActivityComponent = DaggerDiNewEditEventActivityComponent.builder()
                .diNewEditEventPresenterModule(new DiNewEditEventPresenterModule(this))
                .diRepositoryComponent(appComponent.getDiRepositoryComponent())
                .build();
        diNewEditEventActivityComponent.injectNewEditEvent(this);

        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        // The title is set only when the extra is present. Otherwise the layout's own text stays,
        // mTitleString stays null and onResume logs no page view.
        if (getIntent() != null && getIntent().getStringExtra("title") != null) {
            pageType = getIntent().getStringExtra("title");
            if (pageType.equals("edit_event")) {
                mTitleString = Utils.getString(this, R.string.cp_edit_event_title);
            } else {
                mTitleString = Utils.getString(this, R.string.cp_new_event_title);
            }
            title_tv.setText(mTitleString);
        }

        if (getIntent() != null) {

            // Missing extras read as 0.
            mEventId = getIntent().getIntExtra("event_id", 0);
            mClientId = getIntent().getIntExtra("client_id", 0);
            mPosition = getIntent().getIntExtra("position", 0);

            if ("edit_event".equals(pageType)) {

                // The event is read from ORClientManager by client and event id. Its target
                // timestamp seeds item_unixtime, so saving without picking a new date keeps the
                // old one.
                mEvent = ORClientManager.getInstance().getEvent(mClientId, mEventId);
                item_unixtime = mEvent.getTargetTimestamp();

                DateFormat EVENT_DATE_FORMATTER = Utils.getDateFormat("dateformat_event_edit_new");
                Date date_parsed = new Date(item_unixtime);
                dateTextView.setText(EVENT_DATE_FORMATTER.format(date_parsed));
                dateTextView.setTextColor(ContextCompat.getColor(NewEditEventActivity.this, R.color.event_written_text_color));

                noteET.setText(mEvent.getDescription());
            } else
                mClientId = getIntent().getIntExtra("client_id", 0);
        }

        // clear the note's focus when the keyboard is hidden
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (!isOpen) {
                    noteET.clearFocus();
                }
            }
        });

        dateTextView.setOnClickListener(this);
        // The overlay starts hidden and is shown only while a save is pending.
        showProgress(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mTitleString != null) {
            // Edit versus add is decided by comparing the displayed title with the edit title
            // string, so it follows the choice already made in onCreate.
            if (mTitleString.equals(Utils.getString(this, R.string.cp_edit_event_title))) {
                ORAnalytics.viewPage("Client profile events edit");
            } else {
                ORAnalytics.viewPage("Client profile events add");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress views are null when onCreate finished early on recreation, so they are
        // touched only if the lookups ran.
        if (mProgressDialog != null && mProgressView != null) {
            showProgress(false);
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.cancel_button:
                // Cancel returns ACTION_CANCELLED and finishes after the 300 ms delay in
                // closePageWithDelay.
                setResult(ACTION_CANCELLED);
                Utils.closeKeyboard(this);
                closePageWithDelay();
                break;
            case R.id.save_button:
                // Save is disabled at once so repeated taps cannot send duplicate requests. It is
                // enabled again on a validation failure or a failed EditOrAddEvent.
                mSaveButton.setEnabled(false);
                Utils.closeKeyboard(this);
                // Both checks run every time, so a missing date and an empty note each show their
                // own toast.
                boolean passed = true;
                if (item_unixtime == 0) {
                    passed = false;
                    Toast.makeText(NewEditEventActivity.this, Utils.getString(this, R.string.cp_event_choose_date), Toast.LENGTH_SHORT).show();
                }
                if (noteET.getText().toString().length() == 0) {
                    passed = false;
                    Toast.makeText(NewEditEventActivity.this, Utils.getString(this, R.string.w_cp_write_note), Toast.LENGTH_SHORT).show();
                }
                if (passed) {
                    showProgress(true);
                    if ("edit_event".equals(pageType)) {

                        // Editing keeps the event's completion state, sending "Completed" for a
                        // completed event and "Open" otherwise; a new event is sent as "Open".
                        String completed = "Open";

                        if (mEvent.isEventCompleted()) {
                            completed = "Completed";
                        }

                        String targetDate = "";
                        Date date_to_format = new Date(item_unixtime);
                        // If formatting throws, the request goes out with an empty target date
                        // instead of stopping the save.
                        try {
                            DateFormat EVENT_TARGET_DATE_FORMATTER = Utils.getDateFormat("dateformat_event_target");
                            targetDate = EVENT_TARGET_DATE_FORMATTER.format(date_to_format);

                        } catch (Exception e) {
                            targetDate = "";
                        }
                        //update event
                        ORAnalytics.logEvent("Client", "Edit event", String.valueOf(mEvent.getCalendarEventId()));
                        EventRequestBody eventRequestBody = new EventRequestBody(completed, noteET.getText().toString(), targetDate);
                        // No reply is read here. The overlay stays visible and Save stays disabled
                        // until editOrAddEvent handles the outcome.
                        MainApplication.getInstance().getDiRepositoryComponent().repository().updateEvent(mClientId, mEventId, mPosition, eventRequestBody);
                    } else {
                        //add event
                        String targetDate = "";
                        Date date_to_format = new Date(item_unixtime);
                        try {
                            DateFormat EVENT_TARGET_DATE_FORMATTER = Utils.getDateFormat("dateformat_event_target");
                            targetDate = EVENT_TARGET_DATE_FORMATTER.format(date_to_format);
                        } catch (Exception e) {
                            targetDate = "";
                        }

                        EventRequestBody eventRequestBody = new EventRequestBody("Open", noteET.getText().toString(), targetDate);
                        MainApplication.getInstance().getDiRepositoryComponent().repository().addEvent(mClientId, eventRequestBody);
                    }
                } else {
                    mSaveButton.setEnabled(true);
                }
                break;

            case R.id.date_tv:
                showDatePicker();
                break;
            default:
                break;
        }
    }

    private void closePageWithDelay() {
        // finish runs 300 ms after this call, on the Looper of the thread that makes it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }

    /**
     * Shows or hides the spinner and its overlay container together.
     */
    public void showProgress(Boolean show) {
        if (show) {
            mProgressDialog.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.VISIBLE);
        } else {
            mProgressDialog.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void showProgress(final ShowEditNewEventProgress event) {
        showProgress(event.getStatus());
    }


    private void showDatePicker() {
        // The picker opens on today or, in edit mode, on the event's stored target date. A date
        // already picked in this session is not used as the start.
        final Calendar currentDate = Calendar.getInstance();
        if (mEvent != null) {
            Date date = new Date(mEvent.getTargetTimestamp());
            currentDate.setTime(date);
        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(NewEditEventActivity.this, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DATE));
        Calendar max = Calendar.getInstance();
        // Dates more than ten years from today cannot be picked, and the year list is further
        // limited to 1970 through 2032.
        max.add(Calendar.YEAR, 10);
        datePickerDialog.setMaxDate(max);
        datePickerDialog.setYearRange(1970, 2032);
        datePickerDialog.setAccentColor(Utils.getColor(NewEditEventActivity.this, R.color.colorGreen));
        datePickerDialog.show(getSupportFragmentManager(), "FRAG_TAG_DATE_PICKER");

    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // Starting from now keeps the current time of day in item_unixtime, and monthOfYear is
        // zero-based like Calendar.MONTH. Calendar resolves the fields only at getTime, so setting
        // the day before the month still works. For example, picking 15 March (month 2) on January
        // 31 gives March 15.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, year);
        instance.set(Calendar.DATE, dayOfMonth);
        instance.set(Calendar.MONTH, monthOfYear);

        DateFormat EVENT_DATE_FORMATTER = Utils.getDateFormat("dateformat_event_edit_new");
        String dateStr = EVENT_DATE_FORMATTER.format(instance.getTime());
        // Stored in milliseconds; this value passes the save check and is formatted into the
        // request's target date.
        item_unixtime = instance.getTime().getTime();

        dateTextView.setText(dateStr);
        dateTextView.setTextColor(ContextCompat.getColor(NewEditEventActivity.this, R.color.event_written_text_color));
    }

    @Subscribe
    public void editOrAddEvent(final EditOrAddEvent response) {
        showProgress(false);
        if (response.getStatus()) {
            closePageWithDelay();
        } else {
            Toast.makeText(NewEditEventActivity.this, Utils.getString(this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
            mSaveButton.setEnabled(true);
        }
    }

}
