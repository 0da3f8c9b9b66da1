/*
 * Launches the app's screens from a held Context. Screen parameters go into intent extras, while
 * Client objects are handed over through the ORDataHolder singleton. Plain starts go through
 * startActivity, and result-returning starts go through startActivityForResult so the calling
 * BaseActivity receives the reply. Both logout paths wipe the stored session settings before
 * returning to the splash screen.
 */
package com.tallavia.skinexpert.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.source.remote.net.PushNotificationRequest;
import com.tallavia.skinexpert.scenes.DiDemoCode.MainActivity;
import com.tallavia.skinexpert.scenes.camera.CameraActivity;
import com.tallavia.skinexpert.scenes.clientProfile.ClientProfileActivity;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.comparefeatures.CompareActivity;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.editContact.EditContactActivity;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity;
import com.tallavia.skinexpert.scenes.newEditEvent.NewEditEventActivity;
import com.tallavia.skinexpert.scenes.productDetail.ProductDetailActivity;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity;
import com.tallavia.skinexpert.scenes.splash.SplashActivity;

public class ORNavigator {

    /**
     * Used to build explicit intents and, through casts in the helpers below, as the activity that
     * starts, finishes or animates; a non-activity Context makes those casts throw
     * ClassCastException.
     */
    Context mContext;

    public ORNavigator(Context context) {
        this.mContext = context;
    }

    public void goToDashboard() {
        Intent intent = new Intent(mContext, DashboardActivity.class);
        // NEW_TASK with CLEAR_TASK discards every activity in the task, so the dashboard becomes
        // its only screen and Back cannot return to earlier ones.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startDashboardActivity(intent, true);
    }

    public void goToDashboard(String push) {
        Intent intent = new Intent(mContext, DashboardActivity.class);
        // This extra is the only difference from the no-argument version.
        intent.putExtra("fromNotification", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startDashboardActivity(intent, true);
    }

    public void goToQuestionnaire() {
        Intent intent = new Intent(mContext, QuestionnaireActivity.class);
        // The questionnaire's reply reaches the calling activity's onActivityResult under
        // START_QUESTIONNAIRE_REQUEST_CODE.
        startActivityForResult(intent, QuestionnaireActivity.START_QUESTIONNAIRE_REQUEST_CODE);
        // Called right after the start so the slide-up transition applies to the questionnaire
        // opening.
        addAnimation();
    }

    public void goToClientProfile(String pageToShow, int clientID) {
        Intent intent = new Intent(mContext, ClientProfileActivity.class);
        intent.putExtra("pageToShow", pageToShow);
        intent.putExtra("client_id", clientID);
        startActivity(intent, false);
    }

    public void goToNewEditEvents(String title, int clientId, int eventId, int position) {
        Intent intent = new Intent(mContext, NewEditEventActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("event_id", eventId);
        intent.putExtra("client_id", clientId);
        intent.putExtra("position", position);
        startActivity(intent, false);
    }

    public void goToResult(int clientId) {
        Intent intent = new Intent(mContext, ResultActivity.class);
        intent.putExtra("client_id", clientId);
        startActivityForResult(intent, QuestionnaireActivity.START_QUESTIONNAIRE_REQUEST_CODE);
    }

    public void goToEditContact(int clientId) {
        Intent intent = new Intent(mContext, EditContactActivity.class);
        intent.putExtra("client_id", clientId);
        startActivity(intent, false);
    }


    public void openCamera(Client client) {
        Intent intent = new Intent(mContext, CameraActivity.class);
        // The Client travels through the shared ORDataHolder rather than as an extra, so it must
        // be set before the camera screen reads it; the next setClient call replaces it.
        ORDataHolder.getInstance().setClient(client);
        startActivityForResult(intent, CameraActivity.START_CAMERA_REQUEST);
    }

    public void openCameraForDebugging() {
        Intent intent = new Intent(mContext, CameraActivity.class);
        startActivity(intent, false);
    }

    public void goToComparePage(Uri uri, int rotationAngle, Client client) {
        Intent intent = new Intent(mContext, CompareActivity.class);
        // The Uri is sent as its string form and must be non-null, since toString is called on it.
        intent.putExtra("imageUri", uri.toString());
        intent.putExtra("rotationAngle", rotationAngle);
        intent.putExtra("defaultImage", false);
        ORDataHolder.getInstance().setClient(client);
        startActivityForResult(intent, CameraActivity.FACE_LANDMARK_DETECTION);

    }


    public void goToProductCalculationTest() {
        startActivity(new Intent(mContext, MainActivity.class), false);
    }


    /**
     * Requires mContext to be a BaseActivity; the reply goes to that activity, not to this
     * navigator.
     */
    protected void startActivityForResult(Intent intent, int requestCode) {
        ((BaseActivity) mContext).startActivityForResult(intent, requestCode);
    }


    public void openInBrowser(String url) {
        // An implicit VIEW intent, so the installed app that handles the URL's scheme opens it;
        // with none, startActivity throws ActivityNotFoundException.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        browserIntent.setData(Uri.parse(url));
        startActivity(browserIntent, false);
    }

    public void openLearnMorePage(String url, String title) {
        Intent intent = new Intent(mContext, LearnMoreActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent, false);
    }

    /**
     * With finishAfter true, the current screen is closed through finishCurrentActivity.
     */
    protected void startActivity(Intent intent, Boolean finishAfter) {
        mContext.startActivity(intent);
        if (finishAfter) {
            finishCurrentActivity();
        }
    }

    protected void startDashboardActivity(Intent intent, Boolean finishAfter) {
        mContext.startActivity(intent);
        if (finishAfter) {
            ((AppCompatActivity) mContext).finish();
        }
    }

    protected void finishCurrentActivity() {
        ((AppCompatActivity) mContext).finish();
    }

    /**
     * slide_in_up animates the entering screen while stay holds the exiting one still; it only
     * takes effect right after a start call.
     */
    protected void addAnimation() {
        ((BaseActivity) mContext).overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    public void logout() {
        // Nothing is cleared until PushNotificationRequest invokes onLogout; if it never does, the
        // stored session stays in place.
        PushNotificationRequest.unregisterDeviceForNotification(new LogoutCallback() {
            @Override
            public void onLogout() {
                // Only a DashboardActivity has its progress indicator turned off; other contexts
                // skip this step.
                if (mContext != null && mContext instanceof DashboardActivity) {
                    ((DashboardActivity) mContext).showProgress(false);
                }
                Intent intent = new Intent(mContext, SplashActivity.class);
                intent.putExtra("logout", true);
                // Resets each stored session value, with empty strings for text keys and null for
                // models and IDs, before the splash screen is started.
                AppSettings.saveToken("", mContext, false);
                AppSettings.saveLocale("", mContext);
                AppSettings.saveCredentialsModel(null, mContext);
                AppSettings.saveRegistrationId("", mContext);
                AppSettings.saveConsultantId(null, mContext);
                AppSettings.saveLanguage(null, mContext);
                startActivity(intent, true);
            }
        });

    }

    public interface LogoutCallback {
        void onLogout();
    }

    public void goToProductDetail(String productId, String typeOfRecommendation) {
        Intent intent = new Intent(mContext, ProductDetailActivity.class);
        intent.putExtra("itemId", productId);
        intent.putExtra("itemType", typeOfRecommendation);
        startActivity(intent, false);
    }

    public void goToSendResult() {
        // The reply arrives in the calling activity under ResultActivity.RESULT_SEND_REQUEST.
        startActivityForResult(new Intent(mContext, SendResultActivity.class), ResultActivity.RESULT_SEND_REQUEST);
    }

    public void restartAppAndLogout() {
        Intent intent = new Intent(mContext, SplashActivity.class);
        intent.putExtra("logout", true);
        // Unlike logout, this clears state at once without unregistering push notifications;
        // CLEAR_TOP removes activities above an existing splash instance in this task instead of
        // clearing the whole task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppSettings.saveToken("", mContext, false);
        AppSettings.saveLocale("", mContext);
        AppSettings.saveCredentialsModel(null, mContext);
        AppSettings.saveRegistrationId("", mContext);
        AppSettings.saveConsultantId(null, mContext);
        AppSettings.saveLanguage(null, mContext);
        startActivity(intent, true);
    }
}
