/*
 * Drives a whole consultation through the real activities under Robolectric, with AppFlow logging
 * in against a test server before each test. Three shadows, registered in @Config, make the host
 * behave like a phone: the camera returns the JPEG of a photo file and records the flash mode,
 * spinners report a selection on layout, and the media store decodes the real file. Helpers chain
 * screen to screen, from openQuestionnaire through toCamera, takePhoto and score to toResult, and
 * each waits for the next activity before the test reads its views. The tests then compare what
 * the app shows and saves with consultant 5000001 and the product sets in the server's state.
 */
package com.tallavia.skinexpert.scenes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsSpinner;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tallavia.skinexpert.AppFlow;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.data.models.Consultation;
import com.tallavia.skinexpert.data.models.Result;
import com.tallavia.skinexpert.data.source.manager.ORClientManager;
import com.tallavia.skinexpert.data.source.manager.ORProductManager;
import com.tallavia.skinexpert.scenes.DiDemoCode.MainActivity;
import com.tallavia.skinexpert.scenes.camera.CameraActivity;
import com.tallavia.skinexpert.scenes.comparefeatures.CompareActivity;
import com.tallavia.skinexpert.scenes.dashboard.DashboardActivity;
import com.tallavia.skinexpert.scenes.learnMore.LearnMoreActivity;
import com.tallavia.skinexpert.scenes.questionnaire.QuestionnaireActivity;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.scenes.sendResult.SendResultActivity;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORNavigator;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import standin.SkinData;

/**
 * A consultation from the dashboard's new-consultation button (or a client's redo) through the
 * questionnaire, camera, compare, result and send screens, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ConsultationFlowTest.PhotoCamera.class, ConsultationFlowTest.PhoneSpinner.class,
        ConsultationFlowTest.PhoneMediaStore.class})
public class ConsultationFlowTest {

    /**
     * The host's back camera. Robolectric's camera takes empty pictures, so this one gives the
     * JPEG of a stand-in photo file, and notes the flash mode the app sets.
     */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Read on every takePicture; tests that need a wide or tiny picture change it before the
         * camera opens.
         */
        static String photo = "stubs/standin/camera-photo.jpg";
        /**
         * The last flash mode passed to setParameters, read by the flash-toggle test.
         */
        static String flashMode;

        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // The mode is recorded before the parameters are passed on, so the shadow's own
            // parameter handling still runs.
            flashMode = parameters.getFlashMode();
            super.setParameters(parameters);
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The shutter callback fires first, as on a phone. The raw callback is never called,
            // and the JPEG callback gets the file's bytes with a null camera.
            shutter.onShutter();
            try {
                jpeg.onPictureTaken(Files.readAllBytes(Paths.get(photo)), null);
            } catch (IOException e) {
                // A missing photo file shows up as an unchecked exception inside the app's capture
                // click.
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * A spinner as on a phone: a new selection is reported once the spinner lays out, and
     * selecting the item already selected reports nothing (Robolectric's reports every call at once).
     */
    @Implements(AbsSpinner.class)
    public static class PhoneSpinner extends ShadowAbsSpinner {
        /**
         * The real spinner that this shadow belongs to.
         */
        @RealObject
        AbsSpinner spinner;

        @Implementation
        protected void setSelection(int position) {
            // Forwards to the framework's two-argument method, which this shadow does not replace,
            // so the selection takes the spinner's own layout path.
            spinner.setSelection(position, false);
        }
    }

    /** The phone's media store reads the photo file (Robolectric's gives a blank 100 x 100 bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class PhoneMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the uri through the content resolver and decodes its bytes, so the app gets
            // the captured photo's real size and pixels; the stream closes once decoding ends.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private AppFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = AppFlow.prepare();
        // One back camera with sensor orientation 90 is registered as camera 0 before any camera
        // screen opens.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        // This static field keeps its value between tests of the class, so each test starts again
        // from the normal photo.
        PhotoCamera.photo = "stubs/standin/camera-photo.jpg";
        // Granted up front so that the camera and the saving of the photo run without a permission
        // prompt.
        shadowOf(flow.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        flow.stop();
    }

    private QuestionnaireActivity openQuestionnaire() throws Exception {
        // Starts from the logged-in dashboard; the add button of the bottom navigation opens the
        // questionnaire.
        DashboardActivity dashboard = flow.toDashboard();
        dashboard.findViewById(R.id.bottom_nav_add_button).performClick();
        return flow.await(QuestionnaireActivity.class, 5000);
    }

    private void sign(Activity questionnaire) throws Exception {
        View pad = questionnaire.findViewById(R.id.signature_view);
        long now = SystemClock.uptimeMillis();
        // A down, a move and an up at rising times draw one stroke on the pad. The run lets the
        // pad report that it is signed, which enables the forward button.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 80, 40, 0));
        flow.run(100);
    }

    /** The four pages: name, age, ethnicity and skin type; then the camera opens. */
    private CameraActivity answer(Activity questionnaire, String age, int ethnicity, int skinType) throws Exception {
        ((EditText) questionnaire.findViewById(R.id.editText_first_name)).setText("Eva");
        // Done on the last name submits the name page, and the run gives the pager time to move on
        // to the age page.
        EditText lastName = questionnaire.findViewById(R.id.editText_last_name);
        lastName.setText("Malá");
        lastName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        flow.run(1000);
        return answerFromAge(questionnaire, age, ethnicity, skinType);
    }

    private CameraActivity answerFromAge(Activity questionnaire, String age, int ethnicity, int skinType) throws Exception {
        ((EditText) questionnaire.findViewById(R.id.edittext_age)).setText(age);
        // Each run lets the questionnaire turn to the next page before the following answer. The
        // skin type, chosen on the last page, opens the camera.
        flow.run(1000);
        questionnaire.findViewById(ethnicity).performClick();
        flow.run(1000);
        questionnaire.findViewById(skinType).performClick();
        return flow.await(CameraActivity.class, 8000);
    }

    private CameraActivity toCamera() throws Exception {
        return toCamera(openQuestionnaire());
    }

    private CameraActivity toCamera(QuestionnaireActivity questionnaire) throws Exception {
        // Start, yes on the consent prompt, a signature and then forward: the order that the
        // onboarding pages require before the answers.
        questionnaire.findViewById(R.id.button_start_consultation).performClick();
        questionnaire.findViewById(R.id.button_yes_start_consultation).performClick();
        flow.run(300);
        sign(questionnaire);
        questionnaire.findViewById(R.id.button_go_forward).performClick();
        flow.run(300);
        // The default answers are age 35, the first ethnicity and the first skin type.
        return answer(questionnaire, "35", R.id.ethnicity_1, R.id.skin_type_1);
    }

    /** The phone creates the preview's surface once the camera screen shows. */
    private void showPreview(CameraActivity camera) throws Exception {
        // The run lets the camera screen lay out and add its SurfaceView as the preview's first
        // child.
        flow.run(400);
        SurfaceView surface = (SurfaceView) ((ViewGroup) camera.findViewById(R.id.preview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Calling each registered callback with the fake holder does what the phone does when it
        // creates the surface, which the preview needs before a capture.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private CompareActivity takePhoto(CameraActivity camera) throws Exception {
        showPreview(camera);
        // Capture and then next, so the compare screen opens with the photo just taken.
        camera.findViewById(R.id.button_capture).performClick();
        camera.findViewById(R.id.button_next_photo).performClick();
        CompareActivity compare = flow.await(CompareActivity.class, 5000);
        // The phone draws the face view, where the landmarks are mapped and cropped.
        flow.run(1500);
        View face = compare.findViewById(R.id.faceView);
        // The bitmap takes the view's own size, which is non-zero only after the run above has let
        // it lay out. Drawing runs the view's draw code, and the following run lets the cut face
        // parts appear.
        face.draw(new Canvas(Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888)));
        flow.run(500);
        return compare;
    }

    /** One slider value per page, eye to radiance, then done. */
    private void score(CompareActivity compare, int... values) throws Exception {
        // Each page takes its slider value and is confirmed with next. The first three values go
        // to wrinkles, starting with the eye, and the fourth to sixth go to dark spots, firmness
        // and radiance.
        SeekBar slider = compare.findViewById(R.id.seekbar_compare);
        // The slider's first move only closes the onboarding and resets it.
        slider.setProgress(values[0] == 0 ? 1 : 0);
        // The opening move above uses a value other than the first score, because setting a seek
        // bar to its current progress reports no change and the first score must count as a move.
        for (int value : values) {
            slider.setProgress(value);
            compare.findViewById(R.id.button_compare_next).performClick();
            flow.run(400);
        }
    }

    private ResultActivity toResult() throws Exception {
        CompareActivity compare = takePhoto(toCamera());
        // The last three scores differ from one another, so the compare test can tell dark spots,
        // firmness and radiance apart in the result.
        score(compare, 500, 500, 500, 200, 300, 400);
        return flow.await(ResultActivity.class, 10000);
    }

    private SkinData.Consultant consultant() {
        // Looks up consultant 5000001 in the server's data, where the tests read the clients that
        // the app saved.
        for (SkinData.Consultant consultant : flow.server.state().skinExpert.consultants) {
            if (consultant.customerId.equals("5000001")) {
                return consultant;
            }
        }
        throw new AssertionError("no consultant 5000001");
    }

    private SkinData.Client serverClient(int clientId) {
        return consultant().client(clientId);
    }

    private SkinData.ProductSet setWithId(String recommendationId) {
        // Looks up a product set in the server's data by its recommendation id; the error names
        // the missing id.
        for (SkinData.ProductSet set : flow.server.state().skinExpert.sets) {
            if (set.recommendationId.equals(recommendationId)) {
                return set;
            }
        }
        throw new AssertionError("no set " + recommendationId);
    }

    @Test
    public void questionnaireTakesConsentSignatureAndAnswersThenOpensTheCamera() throws Exception {
        QuestionnaireActivity questionnaire = openQuestionnaire();
        questionnaire.findViewById(R.id.button_start_consultation).performClick();
        // Start hides the first onboarding page.
        assertEquals(View.GONE, questionnaire.findViewById(R.id.consultation_onboarding_page1).getVisibility());
        questionnaire.findViewById(R.id.button_yes_start_consultation).performClick();
        flow.run(300);

        // The terms, policy and notice links open their pages in LearnMoreActivity.
        java.util.Set<String> pages = new java.util.HashSet<>();
        for (int id : new int[] {R.id.terms_of_services_tv, R.id.subTitle_privacy_notice}) {
            TextView text = questionnaire.findViewById(id);
            // Every clickable span in the two texts is clicked, and each must start
            // LearnMoreActivity with a url that ends in the device query.
            for (ClickableSpan link : ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)) {
                link.onClick(text);
                Intent learnMore = shadowOf(flow.app).getNextStartedActivity();
                assertEquals(LearnMoreActivity.class.getName(), learnMore.getComponent().getClassName());
                assertTrue(learnMore.getStringExtra("url").endsWith("?sc_device=beautyapp"));
                pages.add(learnMore.getStringExtra("url"));
            }
        }
        // The set keeps only distinct urls, so three means the two texts hold three different
        // links between them.
        assertEquals(3, pages.size());

        View forward = questionnaire.findViewById(R.id.button_go_forward);
        // The forward button stays disabled until something is signed; clearing the pad disables
        // it again and hides the clear button.
        assertFalse(forward.isEnabled());
        sign(questionnaire);
        assertTrue(forward.isEnabled());
        questionnaire.findViewById(R.id.clear_signature_button).performClick();
        assertFalse(forward.isEnabled());
        assertEquals(View.GONE, questionnaire.findViewById(R.id.clear_signature_button).getVisibility());
        sign(questionnaire);
        forward.performClick();
        flow.run(300);
        // The signature is held base64-encoded in ORDataHolder, and decoding it to a non-empty
        // array shows that the pad's drawing was kept.
        assertTrue(Base64.decode(ORDataHolder.getInstance().getClientSignature(), Base64.DEFAULT).length > 0);

        ((EditText) questionnaire.findViewById(R.id.editText_first_name)).setText("Eva");
        EditText lastName = questionnaire.findViewById(R.id.editText_last_name);
        // A last name of spaces only is refused, and the pager stays on page 0.
        lastName.setText("  ");
        lastName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        flow.run(1000);
        ViewPager pager = questionnaire.findViewById(R.id.viewpager_questionnaire);
        assertEquals(0, pager.getCurrentItem());
        lastName.setText("Malá");
        lastName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        flow.run(1000);
        assertEquals(1, pager.getCurrentItem());
        // The age field takes only what can still become 18 to 99; an empty age is refused.
        EditText age = questionnaire.findViewById(R.id.edittext_age);
        // No age from 18 to 99 starts with 15, so the field ends up empty and done does not move
        // the pager.
        age.setText("15");
        assertEquals("", age.getText().toString());
        age.onEditorAction(EditorInfo.IME_ACTION_DONE);
        flow.run(1000);
        assertEquals(1, pager.getCurrentItem());

        // The first ethnicity and the third skin type are stored as caucasian and skin_type_oily
        // in the held client's last consultation.
        CameraActivity camera = answerFromAge(questionnaire, "35", R.id.ethnicity_1, R.id.skin_type_3);
        assertNotNull(camera);
        assertEquals("Eva", ORDataHolder.getInstance().getClient().getFirstName());
        assertEquals(35, ORDataHolder.getInstance().getClient().getLastConsultation().getClientAge());
        assertEquals("caucasian", ORDataHolder.getInstance().getClient().getLastConsultation().getEthnicity());
        assertEquals("skin_type_oily", ORDataHolder.getInstance().getClient().getLastConsultation().getSkinType());
    }

    @Test
    public void cameraTakesThePictureAndPassesItToCompare() throws Exception {
        CameraActivity camera = toCamera();
        showPreview(camera);
        // One tap on the flash toggle sets auto mode, which the camera shadow records.
        camera.findViewById(R.id.toggle_flash).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, PhotoCamera.flashMode);

        camera.findViewById(R.id.button_capture).performClick();
        // Capture shows the taken image; retake hides it again and brings the flash toggle back.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.captured_image).getVisibility());
        camera.findViewById(R.id.button_retake_photo).performClick();
        assertEquals(View.GONE, camera.findViewById(R.id.captured_image).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.toggle_flash).getVisibility());
        camera.findViewById(R.id.button_capture).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.button_next_photo).getVisibility());
        camera.findViewById(R.id.button_next_photo).performClick();

        CompareActivity compare = flow.await(CompareActivity.class, 5000);
        // The photo reaches compare as a jpg uri with a rotation of 0.
        assertTrue(compare.getIntent().getStringExtra("imageUri").endsWith(".jpg"));
        assertEquals(0, compare.getIntent().getIntExtra("rotationAngle", -1));
    }

    @Test
    public void closingTheConsultationOnTheCameraClosesTheQuestionnaireToo() throws Exception {
        QuestionnaireActivity questionnaire = openQuestionnaire();
        CameraActivity camera = toCamera(questionnaire);
        camera.findViewById(R.id.button_close_camera).performClick();
        // Confirms the dialog that the close button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        flow.run(300);

        assertTrue(camera.isFinishing());
        assertEquals(CameraActivity.CLOSE_CONSULTATION, shadowOf(camera).getResultCode());
        // Robolectric does not pass results between activities by itself, so the camera's result
        // is handed to the questionnaire here, and that result alone finishes it.
        shadowOf(questionnaire).receiveResult(camera.getIntent(), CameraActivity.CLOSE_CONSULTATION, null);
        assertTrue(questionnaire.isFinishing());
    }

    @Test
    public void compareCutsTheFaceAndTakesTheSixScores() throws Exception {
        CompareActivity compare = takePhoto(toCamera());
        ViewPager pages = compare.findViewById(R.id.viewpager_images);
        // One compare page per score; the face-part image is set once the face view has been
        // drawn.
        assertEquals(6, pages.getAdapter().getCount());
        assertNotNull(((ImageView) compare.findViewById(R.id.imageview_face_part)).getDrawable());

        score(compare, 500, 500, 500, 200, 300, 400);

        Result result = ORDataHolder.getInstance().getResult();
        // Progress 500 gives 0.5 and 200 gives 0.2, so the slider is read in thousandths; wrinkles
        // become the main concern with the value 45.
        assertEquals(0.5f, result.getWrinkleEyes(), 0.001f);
        assertEquals(0.2f, result.getDarkspotCheek(), 0.001f);
        assertEquals(0.3f, result.getFirmnessJawline(), 0.001f);
        assertEquals(0.4f, result.getRadianceDullness(), 0.001f);
        assertEquals("wrinkles", result.getMainConcern());
        assertEquals(45f, result.getMainConcernValue(), 0.001f);
    }

    @Test
    public void aWidePhotoIsCutWithItsProfilePictureTrimmedToThePhoto() throws Exception {
        // A wide photo must still be cut into all six pages and yield a profile picture rather
        // than end the compare screen.
        PhotoCamera.photo = "stubs/standin/camera-photo-wide.jpg";
        CompareActivity compare = takePhoto(toCamera());

        assertFalse(compare.isFinishing());
        assertEquals(6, ((ViewPager) compare.findViewById(R.id.viewpager_images)).getAdapter().getCount());
        assertNotNull(ORDataHolder.getInstance().getProfilePicture());
    }

    @Test
    public void aPhotoTooSmallToCutIsRetaken() throws Exception {
        // The tiny photo cannot be cut, so compare finishes with FACE_LANDMARK_DETECTION_FAILED;
        // once the camera gets that result, it asks for a retake in a toast.
        PhotoCamera.photo = "stubs/standin/camera-photo-tiny.jpg";
        CameraActivity camera = toCamera();
        CompareActivity compare = takePhoto(camera);

        assertTrue(compare.isFinishing());
        assertEquals(CameraActivity.FACE_LANDMARK_DETECTION_FAILED, shadowOf(compare).getResultCode());
        shadowOf(camera).receiveResult(compare.getIntent(), CameraActivity.FACE_LANDMARK_DETECTION_FAILED, null);
        assertEquals(camera.getString(R.string.w_retake_picture), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewClientsConsultationIsSavedAndItsSetFetched() throws Exception {
        ResultActivity result = toResult();

        // The result screen carries the id of the saved client, which is the key into the server's
        // client list.
        int clientId = result.getIntent().getIntExtra("client_id", -1);
        SkinData.Client saved = serverClient(clientId);
        assertEquals("Eva", saved.first_name);
        assertNotNull(saved.signature);
        // The newest consultation is the last one in the server's list.
        SkinData.Consultation consultation = saved.consultations.get(saved.consultations.size() - 1);
        assertEquals(35, consultation.client_age);
        // Skin age 40 and the Wrinkle set follow from the scores given in toResult. They are
        // checked both on the server and in the local store, along with the fetched set.
        assertEquals(40, consultation.skin_age);
        assertEquals("Wrinkle", consultation.recommended_set);
        assertNotNull(consultation.image_url);
        assertEquals(40, ORClientManager.getInstance().getClient(clientId).getLastConsultation().getSkinAge());
        assertNotNull(ORProductManager.getInstance().getSet("Wrinkle"));
    }

    @Test
    public void aHeldClientsRedoSkipsConsentAndSignatureAndIsSavedToTheClient() throws Exception {
        DashboardActivity dashboard = flow.toDashboard();
        SkinData.Client client = consultant().clients.get(0);
        int before = client.consultations.size();
        // The client held as the profile's redo holds it: id, name, contact and the last answers.
        Client held = new Client();
        // Only the id, the names, empty contact fields and one last consultation are set. The
        // holder must have this client before goToQuestionnaire runs.
        held.setClientId(client.client_id);
        held.setFirstName(client.first_name);
        held.setLastName(client.last_name);
        held.setMobile("");
        held.setEmail("");
        Consultation last = new Consultation();
        last.setClientAge(50);
        last.setEthnicity("caucasian");
        last.setSkinType("skin_type_dry");
        held.getConsultations().add(last);
        ORDataHolder.getInstance().setClient(held);
        new ORNavigator(dashboard).goToQuestionnaire();
        QuestionnaireActivity questionnaire = flow.await(QuestionnaireActivity.class, 5000);

        // With a held client, the first and third onboarding pages are hidden, so the flow goes
        // from the yes button straight to the answers without signing.
        assertEquals(View.GONE, questionnaire.findViewById(R.id.consultation_onboarding_page1).getVisibility());
        assertEquals(View.GONE, questionnaire.findViewById(R.id.consultation_onboarding_page3).getVisibility());
        questionnaire.findViewById(R.id.button_yes_start_consultation).performClick();
        flow.run(300);
        // The second ethnicity is stored as asian; with age 52 and the second skin type, the same
        // scores now recommend Dry50.
        CompareActivity compare = takePhoto(answer(questionnaire, "52", R.id.ethnicity_2, R.id.skin_type_2));
        score(compare, 500, 500, 500, 200, 300, 400);
        flow.await(ResultActivity.class, 10000);

        // The redo is added to the existing client's consultations, and no new client is created.
        assertEquals(before + 1, client.consultations.size());
        SkinData.Consultation redo = client.consultations.get(client.consultations.size() - 1);
        assertEquals(52, redo.client_age);
        assertEquals("asian", redo.ethnicity);
        assertEquals("Dry50", redo.recommended_set);
        assertEquals(52, ORClientManager.getInstance().getClient(client.client_id).getLastConsultation().getClientAge());
    }

    @Test
    public void resultShowsTheAgesBarsAndProductsAndSavesWellnessAndAnotherSet() throws Exception {
        ResultActivity result = toResult();
        assertEquals("35", ((TextView) result.findViewById(R.id.age_value_tv)).getText().toString());
        assertEquals("40", ((TextView) result.findViewById(R.id.skin_age_value_tv)).getText().toString());
        // Wrinkles at 45 years lie above the 31-40 group: 2/3 + 1/3 * 4/29.
        assertEquals(71, ((SeekBar) result.findViewById(R.id.wrinkles_seek_bar)).getProgress());
        // Gives the profile picture time to load into the circle.
        flow.run(1000);
        assertNotNull(((ImageView) result.findViewById(R.id.profile_circle_iv)).getDrawable());

        result.findViewById(R.id.recommended_products_button).performClick();
        flow.run(500);
        RecyclerView products = result.findViewById(R.id.recommended_products_recyclerview);
        assertTrue(products.getAdapter().getItemCount() > 3);
        // Scrolling to the last item binds the row that holds the wellness switch, so findViewById
        // can reach it.
        products.scrollToPosition(products.getAdapter().getItemCount() - 1);
        flow.run(300);
        int clientId = result.getIntent().getIntExtra("client_id", -1);
        SkinData.Client saved = serverClient(clientId);
        CompoundButton toggle = result.findViewById(R.id.wellness_switch);
        // Two taps, on and then off; after each one, the server's consultation must hold the
        // switch's current state.
        for (int i = 0; i < 2; i++) {
            toggle.performClick();
            flow.run(1000);
            // Index 0 is right because a new client has just one consultation.
            assertEquals(toggle.isChecked(), saved.consultations.get(0).show_skin_care_set_with_wellness);
        }

        // Scrolling back binds the row with the show-all-sets button.
        products.scrollToPosition(0);
        flow.run(300);
        result.findViewById(R.id.show_all_sets).performClick();
        flow.run(1500);
        // The set grid lives in the dialog fragment tagged dialog_fragment.
        RecyclerView sets = result.getSupportFragmentManager().findFragmentByTag("dialog_fragment")
                .getView().findViewById(R.id.set_items_recyclerview);
        assertEquals(flow.server.state().skinExpert.sets.size(), sets.getAdapter().getItemCount());
        View cell = sets.findViewHolderForAdapterPosition(0).itemView;
        // The first cell is skipped when it shows the set already recommended, so the choice is
        // sure to change it.
        if (((TextView) cell.findViewById(R.id.grid_item_text)).getText().toString().equals(setWithId("Wrinkle").name)) {
            cell = sets.findViewHolderForAdapterPosition(1).itemView;
        }
        String chosen = ((TextView) cell.findViewById(R.id.grid_item_text)).getText().toString();
        cell.findViewById(R.id.containerView).performClick();
        flow.run(1500);
        String set = saved.consultations.get(0).recommended_set;
        assertNotEquals("Wrinkle", set);
        // The server's consultation now holds the chosen set's id, whose name matches the clicked
        // cell.
        assertEquals(chosen, setWithId(set).name);
    }

    @Test
    public void resultIsSentBySmsWithTheClientsNewNumber() throws Exception {
        ResultActivity result = toResult();
        result.findViewById(R.id.recommended_products_button).performClick();
        // The products view is opened before sending, as a user would.
        result.findViewById(R.id.button_send_client).performClick();
        SendResultActivity send = flow.await(SendResultActivity.class, 5000);

        ((EditText) send.findViewById(R.id.phone_edit_text)).setText("+420601234567");
        send.findViewById(R.id.button_send_result).performClick();
        flow.run(1500);

        // The send screen starts the SMS app for a result, and the intent is read without being
        // taken off the queue.
        Intent sms = shadowOf(send).peekNextStartedActivityForResult().intent;
        assertEquals("sms:+420601234567", sms.getDataString());
        int clientId = result.getIntent().getIntExtra("client_id", -1);
        SkinData.Client client = serverClient(clientId);
        String link = ORClientManager.getInstance().getClient(clientId).getLastConsultation().getPageUrl();
        // The link sent is the consultation's page url, which ends in results/ and the
        // consultation id that the server gave.
        assertTrue(link.endsWith("results/" + client.consultations.get(0).consultation_id));
        assertTrue(sms.getStringExtra("sms_body").contains(link));
        // The new number is also saved to the client on the server.
        assertEquals("+420601234567", client.mobile);

        // An OK result from the SMS app finishes the send screen with RESULT_SENT_TO_CLIENT for
        // the result screen.
        shadowOf(send).receiveResult(sms, Activity.RESULT_OK, null);
        assertTrue(send.isFinishing());
        assertEquals(ResultActivity.RESULT_SENT_TO_CLIENT, shadowOf(send).getResultCode());
    }

    @Test
    public void resultIsSentByEmailWithTheClientsNewAddress() throws Exception {
        ResultActivity result = toResult();
        result.findViewById(R.id.recommended_products_button).performClick();
        result.findViewById(R.id.button_send_client).performClick();
        SendResultActivity send = flow.await(SendResultActivity.class, 5000);

        send.findViewById(R.id.chooseContactButton).performClick();
        flow.run(300);
        // The contact list is the <fragment>'s view, which takes the tag's id.
        RecyclerView contacts = send.findViewById(R.id.fragment_choose_contact);
        // The second contact in the list is chosen, and the mail field is then typed over.
        contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_button).performClick();
        flow.run(300);
        ((EditText) send.findViewById(R.id.mail_edit_text)).setText("eva.mala@example.cz");
        send.findViewById(R.id.button_send_result).performClick();
        flow.run(1500);

        Intent chooser = shadowOf(send).peekNextStartedActivityForResult().intent;
        // The mail intent is wrapped in a chooser, and the chooser's EXTRA_INTENT holds the mail
        // itself.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("eva.mala@example.cz", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        int clientId = result.getIntent().getIntExtra("client_id", -1);
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
                .contains(ORClientManager.getInstance().getClient(clientId).getLastConsultation().getPageUrl()));
        // The new address is also saved to the client on the server.
        assertEquals("eva.mala@example.cz", serverClient(clientId).email);
    }

    @Test
    public void calculatorDemoGivesTheRecommendationAndItsPicture() throws Exception {
        // The demo is opened through the navigator, not from a dashboard control.
        new ORNavigator(flow.toDashboard()).goToProductCalculationTest();
        MainActivity demo = flow.await(MainActivity.class, 5000);

        int[] sliders = {R.id.seekbar_age, R.id.seekbar_wrinkles_eye, R.id.seekbar_wrinkles_mouth,
                R.id.seekbar_wrinkles_forehead, R.id.seekbar_darkspots, R.id.seekbar_firmness, R.id.seekbar_dullness};
        // Age 35, three wrinkle values of 20 and zero for everything else.
        int[] values = {35, 20, 20, 20, 0, 0, 0};
        for (int i = 0; i < sliders.length; i++) {
            ((SeekBar) demo.findViewById(sliders[i])).setProgress(values[i]);
        }
        ((Spinner) demo.findViewById(R.id.spinner_skin_type)).setSelection(2);
        // The spinner reports its selection only once it lays out, so the run lets the
        // recommendation update before it is read.
        flow.run(300);

        TextView recommendation = demo.findViewById(R.id.text_recommendation);
        assertEquals("Recommendation : WrinkleLight", recommendation.getText().toString());
        assertEquals("Skin Age : 25", ((TextView) demo.findViewById(R.id.text_skin_age)).getText().toString());
        assertNotNull(((ImageView) demo.findViewById(R.id.imageview_recommendation)).getDrawable());
        ((SeekBar) demo.findViewById(R.id.seekbar_age)).setProgress(55);
        // Age 55 alone changes the recommendation without any run, so the age slider updates it at
        // once.
        assertEquals("Recommendation : Dry50", recommendation.getText().toString());
    }
}
