/*
 * Runs the camera screen of a consultation. It previews the camera with live face tracking, takes
 * one photo, and passes the saved image on to the comparison screen. onCreate wires the views and
 * then either asks for camera and storage permissions or builds the face detector and camera
 * source; onResume starts the preview and onPause stops it. A capture decodes, rotates and scales
 * the JPEG for display, while the raw bytes are kept in mBytes; the Next button writes those bytes
 * on a worker thread and then navigates with the file URI, rotation angle and client. A tracker is
 * created for each detected face; it draws on the overlay and toggles the "face not detected"
 * banner on the UI thread, and results from later screens are turned into this activity's own
 * result codes.
 */
package com.tallavia.skinexpert.scenes.camera;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.core.graphics.BitmapCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.tallavia.skinexpert.R;
import com.tallavia.skinexpert.data.models.Client;
import com.tallavia.skinexpert.scenes.camera.busEvents.RecyclePhotoEvent;
import com.tallavia.skinexpert.scenes.camera.util.BitmapRotationResult;
import com.tallavia.skinexpert.scenes.camera.util.CameraSource;
import com.tallavia.skinexpert.scenes.camera.util.CameraSourcePreview;
import com.tallavia.skinexpert.scenes.camera.util.CameraUtils;
import com.tallavia.skinexpert.scenes.camera.util.FaceGraphic;
import com.tallavia.skinexpert.scenes.camera.util.GraphicOverlay;
import com.tallavia.skinexpert.scenes.common.BaseActivity;
import com.tallavia.skinexpert.scenes.comparefeatures.CompareActivity;
import com.tallavia.skinexpert.scenes.result.ResultActivity;
import com.tallavia.skinexpert.ui.button.ORButton;
import com.tallavia.skinexpert.utils.ORDataHolder;
import com.tallavia.skinexpert.utils.ORDialogHelper;
import com.tallavia.skinexpert.utils.ORNavigator;
import com.tallavia.skinexpert.utils.PermissionUtils;
import com.tallavia.skinexpert.utils.ThemeManager;
import com.tallavia.skinexpert.utils.Utils;
import com.tallavia.skinexpert.utils.analytics.ORAnalytics;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the close, capture, flash, next and retake buttons, which
 * onCreate registers.
 */
public final class CameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes sent through setResult or compared in onActivityResult; each value differs from the
     * others, so the branches that test them cannot be confused.
     */
    public static int START_CAMERA_REQUEST = 90;
    public static int CAMERA_CLOSED = 89;
    /**
     * Set as the result when createCameraSource finds a permission still missing and finishes the
     * activity.
     */
    public static int CAMERA_PERMISSION = 91;
    /**
     * Close the consultation not only the camera
     */
    public static int CLOSE_CONSULTATION = 92;
    /**
     * If face was detected on the photo
     */
    public static int FACE_LANDMARK_DETECTION_SUCCESS = 86;
    /**
     * If face was not detected on the photo
     */
    public static int FACE_LANDMARK_DETECTION_FAILED = 87;

    public static int FACE_LANDMARK_DETECTION = 88;

    /**
     * Log tag for the permission and camera-start messages below.
     */
    private static final String TAG = "FaceTracker";
    /**
     * Request code given to the Play Services error dialog in startCameraSource.
     */
    private static final int RC_HANDLE_GMS = 9001;

    ImageButton mCloseCameraButton;

    ImageButton mFlashToggleButton;

    CameraSourcePreview mPreview;

    GraphicOverlay mGraphicOverlay;

    View mCameraOverlayView;

    ImageButton mCaptureButton;

    ORButton mNextButton;

    ORButton mRetakePhotoButton;

    ImageView mCapturedImage;

    RelativeLayout mFaceNotDetectedView;

    /**
     * The scaled, rotated bitmap shown after a capture. onResume checks whether it is null to pick
     * the analytics page name, and onDestroy recycles it.
     */
    Bitmap mBitmapPhoto;

    /**
     * Raw JPEG bytes from the last capture. The Next button saves these bytes, not the scaled
     * bitmap.
     */
    byte[] mBytes;

    /**
     * Stays null until createCameraSource builds it, and is reset to null when the preview fails
     * to start. In both cases capturePhoto and setFlashMode return without doing anything.
     */
    CameraSource mCameraSource = null;

    Client mClient;

    ProgressDialog mProgressDialog;

    ORNavigator mNavigator;

    // Initial flash mode is off, as the camera source is built
    String mFlashMode = Camera.Parameters.FLASH_MODE_OFF;


    /**
     * Rotation applied to the captured bitmap. It is passed to the compare page together with the
     * file, which is written from the raw capture bytes.
     */
    private int mBitmapRotationAngle;

    /**
     * Handed to the camera source builder and kept here so onDestroy can release it.
     */
    private FaceDetector mDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_camera);

        mNavigator = new ORNavigator(this);


        mPreview = findViewById(R.id.preview);
        mGraphicOverlay = findViewById(R.id.faceOverlay);

        mCloseCameraButton = findViewById(R.id.button_close_camera);
        mCloseCameraButton.setOnClickListener(this);
        mCloseCameraButton.setImageDrawable(ThemeManager.changeColor(mCloseCameraButton.getDrawable(), Color.WHITE));

        mCameraOverlayView = findViewById(R.id.camera_overlay_view);

        mCaptureButton = findViewById(R.id.button_capture);
        mCaptureButton.setOnClickListener(this);

        mRetakePhotoButton = findViewById(R.id.button_retake_photo);
        mRetakePhotoButton.setOnClickListener(this);
        // Retake and Next stay hidden until a photo is taken; capturePhoto shows them and the
        // retake button hides them again.
        mRetakePhotoButton.setVisibility(View.GONE);

        mNextButton = findViewById(R.id.button_next_photo);
        mNextButton.setOnClickListener(this);
        mNextButton.setVisibility(View.GONE);

        mCapturedImage = findViewById(R.id.captured_image);
        mFaceNotDetectedView = findViewById(R.id.view_face_not_detected);

        // The client is read once from the shared holder and later passed on to the compare page.
        mClient = ORDataHolder.getInstance().getClient();

        mFlashToggleButton = findViewById(R.id.toggle_flash);
        mFlashToggleButton.setOnClickListener(this);

        // If either permission is missing, the user goes through the request flow, and the camera
        // source is then built from onRequestPermissionsResult instead of here.
        if (!PermissionUtils.checkCameraPermissions(this) || !PermissionUtils.checkStoragePermissions(this)) {
            requestCameraPermission();
        } else {
            createCameraSource();
        }

        // Shift the captured image down when the device has on-screen navigation keys
        if (Utils.hasSoftKey())
            ((RelativeLayout.LayoutParams) mCapturedImage.getLayoutParams()).setMargins(0, 0, 0, -Utils.getDimensionInDp(this, 48));

        // Registering needs at least one @Subscribe method, which recycleTakenPhoto provides; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-down exit animation replaces the default one; every
        // close path below that goes through onBackPressed gets the same animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    // ==============================================================================================
    // Camera Source Preview
    // ==============================================================================================

    /**
     * Handles the requesting of the camera permission.  This includes
     * showing a dialog explaining why the permission is needed then
     * sending the request.
     */
    private void requestCameraPermission() {

        // Both permissions are checked directly; when both are already granted, the camera source
        // is built without any dialog.
        int camera = PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA);
        int write = PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // Check for permissions first.
        if (camera == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
            return;
        }
        // A rationale dialog is shown when the system says either permission needs an explanation.
        // Its OK button then sends the same request with code 1001, the only code
        // onRequestPermissionsResult acts on.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CAMERA)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showExplanation("Permission", "SkinExpert needs permissions to use camera",
                    PermissionUtils.permissionsForCamera, 1001);
        } else {
            requestPermission(PermissionUtils.permissionsForCamera, 1001);
        }

    }

    /**
     * The alert has only an OK button, so closing it any other way sends no permission request.
     */
    private void showExplanation(String title, String message, String[] permissions, final int permissionRequestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestPermission(permissions, permissionRequestCode);
            }
        });
        builder.create().show();
    }

    // Helper method for requesting permissions
    private void requestPermission(String[] permission, int permissionRequestCode) {
        ActivityCompat.requestPermissions(this, permission, permissionRequestCode);
    }


    /**
     * Creates the face detector and the camera source.
     */
    private void createCameraSource() {
        Context context = getApplicationContext();


        // All classifications are enabled. The multi-processor gives each tracked face its own
        // GraphicFaceTracker from the factory.
        mDetector = new FaceDetector.Builder(context)
                .setClassificationType(FaceDetector.ALL_CLASSIFICATIONS)
                .build();


        mDetector.setProcessor(
                new MultiProcessor.Builder<>(new GraphicFaceTrackerFactory()).build());

        // isOperational() tells whether the native face detection library is available yet.
        mDetector.isOperational();

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        // Permissions are checked again because this method is also reached from the permission
        // callback. Without them, the activity reports CAMERA_PERMISSION and finishes before any
        // camera source exists.
        if (!PermissionUtils.checkCameraPermissions(this) || !PermissionUtils.checkStoragePermissions(this)) {
            setResult(CAMERA_PERMISSION);
            finish();
            return;
        }

        // The display height is requested as the preview width and the display width as the
        // height; for example, a 1080x1920 portrait screen asks for 1920x1080. Flash starts off,
        // which matches the initial mFlashMode that setFlashMode cycles from.
        mCameraSource =
                new CameraSource.Builder(getApplicationContext(), mDetector)
                        .setFacing(0)
                        .setRequestedPreviewSize(metrics.heightPixels, metrics.widthPixels)
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
                        .setFlashMode(Camera.Parameters.FLASH_MODE_OFF)
                        .setRequestedFps(3.0f)
                        .build();

        // After 300 ms the overlay covering the preview is hidden and the status bar is made
        // transparent. The Handler binds to the calling thread, which is the main thread in both
        // callers, onCreate and the permission callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mCameraOverlayView.setVisibility(View.GONE);
                ThemeManager.makeStatusBarTransparentIfPossible(CameraActivity.this);
            }
        }, 300);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Picks the analytics page name depending on whether a captured photo is currently held.
        if (mBitmapPhoto == null)
            ORAnalytics.viewPage("Camera start");
        else
            ORAnalytics.viewPage("Camera photo");


        // Check for the camera permission before accessing the camera.
        if (PermissionUtils.checkCameraPermissions(this) && PermissionUtils.checkStoragePermissions(this)) {
            // Any exception while starting shows a generic error and closes the screen;
            // startCameraSource already handles IOException itself.
            try {
                startCameraSource();
                // Next is re-enabled here because the save flow disables it and no other code in
                // this class enables it again, so coming back from the compare page makes it
                // usable.
                if (mNextButton != null)
                    mNextButton.setEnabled(true);
            } catch (Exception e) {
                Toast.makeText(CameraActivity.this, Utils.getString(CameraActivity.this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
                finish();
            }
        }


    }

    /**
     * Stops the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview is stopped. The camera source and detector are kept for onResume to
        // restart, and are released only in onDestroy.
        mPreview.stop();
    }


    /**
     * Releases the resources associated with the camera source, the associated detectors, and the
     * rest of the processing pipeline.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo bitmap is recycled only inside this branch, that is, only when a camera source
        // was built.
        if (mCameraSource != null) {
            mCameraSource.release();
            if (mBitmapPhoto != null) {
                mBitmapPhoto.recycle();
                mBitmapPhoto = null;
            }
        }

        if (mDetector != null)
            mDetector.release();

        if (mProgressDialog != null)
            mProgressDialog.dismiss();

        // Matches the register call in onCreate, so no events reach this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // If user tried to go to comparison and human face was not detected
        if (resultCode == FACE_LANDMARK_DETECTION_FAILED) {
            Toast.makeText(this, Utils.getString(this, R.string.w_retake_picture), Toast.LENGTH_SHORT).show();
        }
        // When everything went fine - let's close camera
        else if (resultCode == FACE_LANDMARK_DETECTION_SUCCESS) {
                setResult(FACE_LANDMARK_DETECTION_SUCCESS);
                onBackPressed();
        }
        // Close the camera when we close the comparison screen
        else if (resultCode == CompareActivity.COMPARE_CLOSED) {
            // Closing the comparison makes this screen report SHOW_RESULT_PAGE to its caller
            // before it slides away.
            setResult(ResultActivity.SHOW_RESULT_PAGE);
            onBackPressed();
        } else if (resultCode == ResultActivity.RESULT_SENT_TO_CLIENT) {
            setResult(ResultActivity.RESULT_SENT_TO_CLIENT);
            finish();
        }
    }

    /**
     * Callback for the result from requesting permissions. This method
     * is invoked for every call on {@link #requestPermissions(String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction
     * with the user is interrupted. In this case you will receive empty permissions
     * and results arrays which should be treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link #requestPermissions(String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see #requestPermissions(String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1001 is handled here; any other code is logged and passed to the
        // superclass.
        if (requestCode != 1001) {
            Log.d(TAG, "Got unexpected permission result: " + requestCode);
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // The first two results must both be granted. An empty array from an interrupted request,
        // or any denial, falls through with no camera source, so the capture and flash buttons
        // then do nothing.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults.length > 1 && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "Camera and storage permission granted - initialize the camera source");
            // we have permission, so create the camerasource
            createCameraSource();
            return;
        }
    }

    private void startCameraSource() {

        // check that the device has play services available.
        int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                getApplicationContext());

        // If Play Services is missing or outdated, the library's error dialog is shown, but
        // startup still goes on to the preview below.
        if (code != ConnectionResult.SUCCESS) {
            Dialog dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS);
            dlg.show();
        }

        // Null when permissions were missing at creation or an earlier start failed.
        if (mCameraSource != null) {
            try {
                mPreview.start(mCameraSource, mGraphicOverlay);
            } catch (IOException e) {
                Log.e(TAG, "Unable to start camera source.", e);
                Toast.makeText(CameraActivity.this, Utils.getString(CameraActivity.this, R.string.w_error_generic), Toast.LENGTH_SHORT).show();
                mCameraSource.release();
                mCameraSource = null;
            }
        }
    }

    /**
     * The multi-processor calls create for each new face, so every tracked face gets its own
     * tracker and FaceGraphic on the shared overlay.
     */
    private class GraphicFaceTrackerFactory implements MultiProcessor.Factory<Face> {
        @Override
        public Tracker<Face> create(Face face) {
            return new GraphicFaceTracker(mGraphicOverlay);
        }
    }

    private void capturePhoto() {
        if (mCameraSource == null)
            return;
        // The overlay covers the preview and capture is disabled until the picture callback runs,
        // which stops a second tap from starting another capture.
        mCameraOverlayView.setVisibility(View.VISIBLE);
        mCaptureButton.setEnabled(false);

        mCameraSource.takePicture(new CameraSource.ShutterCallback() {
            @Override
            public void onShutter() {
            }
        }, new CameraSource.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] bytes) {

                // The unmodified bytes are kept for saving; the bitmap below is only for display.
                mBytes = bytes;
                mBitmapPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                int scaledWidth;
                int scaledHeight;
                float scale = 0.9f;

                // The ratio uses integer long division against the total size of the system root
                // partition. For example, a 4000x3000 ARGB_8888 decode allocates 48,000,000 bytes;
                // with a 3,000,000,000-byte partition the ratio is 62, below 90, so the smaller
                // scale factor is used instead of 0.9.
                int size = BitmapCompat.getAllocationByteCount(mBitmapPhoto);
                if (TotalMemory() / size < 90) {
                    // Scale the photo down further on devices with little storage
                    scale = 0.29999998f;
                }

                // Rotation is worked out from the decoded bitmap and the original bytes, and the
                // angle is stored for the compare page.
                BitmapRotationResult result = CameraUtils.rotateBitMapIfNeeded(mBitmapPhoto, bytes);
                mBitmapRotationAngle = result.getRotationAngle();

                mBitmapPhoto = result.getBitmap();
                // Scaling comes after rotation, so width and height are the rotated ones. For
                // example, a 3000x4000 result at 0.9 gives 2700x3600, and the int cast drops any
                // fraction.
                scaledWidth = (int) (mBitmapPhoto.getWidth() * scale);
                scaledHeight = (int) (mBitmapPhoto.getHeight() * scale);



                // The last argument disables filtering, so the bitmap is resized without
                // smoothing.
                mBitmapPhoto = Bitmap.createScaledBitmap(mBitmapPhoto, scaledWidth, scaledHeight, false);


                mCapturedImage.setImageBitmap(mBitmapPhoto);
                mCapturedImage.setScaleType(ImageView.ScaleType.FIT_START);
                mCapturedImage.setVisibility(View.VISIBLE);

                mCameraOverlayView.setVisibility(View.GONE);
                // The view switches to review mode. Capture is enabled again but stays invisible
                // until the retake button shows it.
                mCaptureButton.setVisibility(View.INVISIBLE);
                mFlashToggleButton.setVisibility(View.INVISIBLE);

                mNextButton.setVisibility(View.VISIBLE);

                mRetakePhotoButton.setVisibility(View.VISIBLE);
                mCaptureButton.setEnabled(true);


                ORAnalytics.viewPage("Camera photo");
            }
        });
    }

    /**
     * Available blocks times block size on the system root partition, in bytes. The long getters
     * keep large partitions from overflowing.
     */
    public long FreeMemory() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long sdAvailSize = stat.getAvailableBlocksLong()
                *  stat.getBlockSizeLong();
        return sdAvailSize  ;
    }
    /**
     * Total blocks times block size on the same partition; capturePhoto divides this by the
     * bitmap's allocation size.
     */
    public long TotalMemory() {
        StatFs stat = new StatFs(Environment.getRootDirectory().getAbsolutePath());
        long sdAvailSize = stat.getBlockCountLong()
                *  stat.getBlockSizeLong();
        return sdAvailSize  ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_close_camera:
                // The consultation is closed only after the user confirms; CLOSE_CONSULTATION is
                // then returned with the slide-out animation. Cancelling leaves the camera as it
                // is.
                ORDialogHelper.showCloseConsultationDialog(CameraActivity.this, new ORDialogHelper.ORDialogCallback() {
                    @Override
                    public void onConfirm() {
                        CameraActivity.this.setResult(CLOSE_CONSULTATION);
                        CameraActivity.this.onBackPressed();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;

            case R.id.button_capture:
                capturePhoto();
                break;
            case R.id.toggle_flash:
                setFlashMode();
                break;
            case R.id.button_next_photo:
                // Next is disabled and a non-cancelable progress dialog is shown before saving, so
                // the save cannot be started twice; onResume enables the button again.
                mNextButton.setEnabled(false);
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage(Utils.getString(this, R.string.cam_saving_picture));
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();

                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The save runs on a new thread. Success dismisses the dialog and opens
                        // the compare page with the file URI, rotation angle and client; failure
                        // closes the camera by posting onBackPressed to the UI thread.
                        CameraUtils.saveImageAsByte(CameraActivity.this, mBytes, new CameraUtils.SaveImageCallback() {
                            @Override
                            public void onSuccess(Uri fileUri) {

                                mProgressDialog.dismiss();

                                mNavigator.goToComparePage(fileUri, mBitmapRotationAngle, mClient);

                            }

                            @Override
                            public void onFail() {
                                CameraActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        onBackPressed();
                                    }
                                });
                            }
                        });
                    }
                };

                Thread workerThread = new Thread(runnable);
                workerThread.start();
                break;
            case R.id.button_retake_photo:
                // The shown bitmap is taken from the view and the view is cleared before the
                // bitmap is recycled.
                Drawable drawable = mCapturedImage.getDrawable();
                mCapturedImage.setImageDrawable(null);
                mCapturedImage.setVisibility(View.GONE);
                if (drawable instanceof BitmapDrawable) {
                    ((BitmapDrawable) drawable).getBitmap().recycle();
                }
                mCapturedImage.setVisibility(View.GONE);
                // Returns to capture mode by showing the capture and flash controls and hiding
                // Next and Retake.
                mCaptureButton.setVisibility(View.VISIBLE);
                mFlashToggleButton.setVisibility(View.VISIBLE);

                mNextButton.setVisibility(View.GONE);
                mRetakePhotoButton.setVisibility(View.GONE);

                ORAnalytics.logEvent("Camera", "Retake image");
                break;
        }
    }

    /**
     * Cycles off, auto, on, then off again, updating the icon and the camera source at each step;
     * nothing changes when there is no camera source. The switch compares strings with equals,
     * which the Camera.Parameters constants allow as case labels; any other value matches no case.
     */
    private void setFlashMode() {

        if (mCameraSource != null) {

            switch (mFlashMode) {
                // Now set the flash mode to auto
                case Camera.Parameters.FLASH_MODE_OFF:
                    mFlashMode = Camera.Parameters.FLASH_MODE_AUTO;
                    mFlashToggleButton.setImageDrawable(Utils.getDrawable(this, R.drawable.flash_auto));
                    mCameraSource.setFlashMode(mFlashMode);
                    break;
                // Now set flash mode to on
                case Camera.Parameters.FLASH_MODE_AUTO:
                    mFlashMode = Camera.Parameters.FLASH_MODE_ON;
                    mFlashToggleButton.setImageDrawable(Utils.getDrawable(this, R.drawable.flash_on));
                    mCameraSource.setFlashMode(mFlashMode);
                    break;
                // Now set flash mode to off
                case Camera.Parameters.FLASH_MODE_ON:
                    mFlashMode = Camera.Parameters.FLASH_MODE_OFF;
                    mFlashToggleButton.setImageDrawable(Utils.getDrawable(this, R.drawable.flash_off));
                    mCameraSource.setFlashMode(mFlashMode);
                    break;
            }

        }
    }

    /**
     * Follows one face for the multi-processor. Its FaceGraphic is drawn on the overlay while the
     * face is seen, and the graphic's listener hides or shows the no-face banner.
     */
    private class GraphicFaceTracker extends Tracker<Face> {
        private GraphicOverlay mOverlay;
        private FaceGraphic mFaceGraphic;

        GraphicFaceTracker(GraphicOverlay overlay) {
            mOverlay = overlay;
            mFaceGraphic = new FaceGraphic(overlay);
            // Banner changes go through runOnUiThread because views may only be changed on the UI
            // thread.
            mFaceGraphic.setFaceDetectionListener(new FaceDetectionListener() {
                @Override
                public void onFaceFound() {
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFaceNotDetectedView.setVisibility(View.GONE);
                        }
                    });
                }

                @Override
                public void onFaceNotFound() {
                    CameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFaceNotDetectedView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        }

        /**
         * Start tracking the detected face instance within the face overlay.
         */
        @Override
        public void onNewItem(int faceId, Face item) {
            mFaceGraphic.setId(faceId);
        }

        /**
         * Update the position/characteristics of the face within the overlay.
         */
        @Override
        public void onUpdate(Detector.Detections<Face> detectionResults, Face face) {
            // The graphic is added on each update, so it returns to the overlay after onMissing
            // removed it, and it is then given the latest face data.
            mOverlay.add(mFaceGraphic);
            mFaceGraphic.updateFace(face);
        }

        /**
         * Hide the graphic when the corresponding face was not detected.  This can happen for
         * intermediate frames temporarily (e.g., if the face was momentarily blocked from
         * view).
         */
        @Override
        public void onMissing(Detector.Detections<Face> detectionResults) {
            mOverlay.remove(mFaceGraphic);
        }

        /**
         * Called when the face is assumed to be gone for good. Remove the graphic annotation from
         * the overlay.
         */
        @Override
        public void onDone() {
            // The banner is shown only while no captured photo is on screen, so a track ending
            // after a capture does not cover the review.
            mOverlay.remove(mFaceGraphic);
            CameraActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCapturedImage.getVisibility() != View.VISIBLE)
                        mFaceNotDetectedView.setVisibility(View.VISIBLE);
                }
            });

        }
    }

    /**
     * Implemented inside GraphicFaceTracker and given to FaceGraphic through
     * setFaceDetectionListener, to report whether a face is found.
     */
    public interface FaceDetectionListener {
        public void onFaceFound();

        public void onFaceNotFound();
    }

    /**
     * Receives RecyclePhotoEvent from the default EventBus while this activity is registered. The
     * body is empty, so the event changes nothing here, but the method makes the register call in
     * onCreate valid.
     */
    @Subscribe
    public void recycleTakenPhoto(RecyclePhotoEvent e){
    }
}
