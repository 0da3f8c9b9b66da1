/*
 * Shows a face bitmap and, on each draw, turns detected face landmarks into scaled view
 * coordinates stored in a LandmarkCoords object. setContent must run first, because it supplies
 * the bitmap, the detections and the listener. onDraw then works out a fit scale, records
 * landmarks for every face, and passes the listener either the images built by LandmarkCoords or
 * an empty list. All faces write to the same coordinate fields, so later faces overwrite values
 * from earlier ones.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.Landmark;

import java.util.ArrayList;

/**
 * View which holds a bitmap containing a face and collects the locations of detected facial
 * landmarks.
 */
public class FaceView extends AppCompatImageView {
    private Bitmap mBitmap;
    private SparseArray<Face> mFaces;
    /**
     * Accumulates coordinates across faces and across redraws until setContent replaces it.
     */
    private LandmarkCoords mLandmarkCoords;
    LandmarkDetectionListener mLandmarkDetectionListener;
    /**
     * Holds the last image list built without error; it is not cleared when a later build fails.
     */
    ArrayList<Bitmap> mImageList;
    private ViewPager mImagesViewPager;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the bitmap background and the associated face detections.
     */
    public void setContent(Bitmap bitmap, SparseArray<Face> faces,
                           LandmarkDetectionListener landmarkDetectionListener) {
        mBitmap = bitmap;
        mFaces = faces;
        mLandmarkDetectionListener = landmarkDetectionListener;
        // A new coordinate holder for each content, so landmarks from a previous bitmap do not mix
        // with the new one.
        mLandmarkCoords = new LandmarkCoords();
        // Requests a redraw, which is where the landmarks are actually gathered.
        invalidate();
    }

    /**
     * Collects the face landmarks once both the bitmap and the face detections are set.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until setContent supplies both a bitmap and faces, only the base image view draws and
        // the listener is never called; after that, every redraw calls the listener again.
        if ((mBitmap != null) && (mFaces != null)) {
            double scale = drawBitmap(canvas);
            drawFaceAnnotations(canvas, scale);
        }
    }

    /**
     * Returns the scale that fits the bitmap into the canvas, used for positioning the facial
     * landmarks.
     */
    private double drawBitmap(Canvas canvas) {
        double viewWidth = canvas.getWidth();
        double viewHeight = canvas.getHeight();
        double imageWidth = mBitmap.getWidth();
        double imageHeight = mBitmap.getHeight();
        // Takes the smaller of the width and height ratios so the whole bitmap fits the canvas; a
        // 1080x1920 canvas with a 2160x2880 bitmap gives ratios of 0.5 and about 0.667, so the
        // scale is 0.5.
        double scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);

        return scale;
    }

    /**
     * Fills mLandmarkCoords from every detected face, then notifies the listener of the outcome.
     */
    private void drawFaceAnnotations(Canvas canvas, double scale) {
        Paint paint1 = new Paint();
        paint1.setColor(Color.GREEN);
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(5);

        Paint paint2 = new Paint();
        paint2.setColor(Color.RED);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(5);

        Paint paint3 = new Paint();
        paint3.setColor(Color.BLUE);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(5);

        Paint paint4 = new Paint();
        paint4.setColor(Color.MAGENTA);
        paint4.setStyle(Paint.Style.STROKE);
        paint4.setStrokeWidth(5);

        Paint paint5 = new Paint();
        paint5.setColor(Color.WHITE);
        paint5.setStyle(Paint.Style.STROKE);
        paint5.setStrokeWidth(5);

        Paint paint6 = new Paint();
        paint6.setColor(Color.CYAN);
        paint6.setStyle(Paint.Style.STROKE);
        paint6.setStrokeWidth(5);

        Paint paint7 = new Paint();
        paint7.setColor(Color.LTGRAY);
        paint7.setStyle(Paint.Style.STROKE);
        paint7.setStrokeWidth(5);

        Paint paint8 = new Paint();
        paint8.setColor(Color.DKGRAY);
        paint8.setStyle(Paint.Style.STROKE);
        paint8.setStrokeWidth(5);

        //Loop through the found faces
        for (int i = 0; i < mFaces.size(); ++i) {
            //Get our face
            Face face = mFaces.valueAt(i);
            //With fewer than 10 landmarks they are mapped by their order, otherwise by their type
            if(face.getLandmarks().size() < 10){
                // For example, a face reporting 8 landmarks goes here and is mapped by position,
                // while one reporting 12 is mapped by type.
                setupLandMarksCase8(face, scale);
            } else {
                setupLandMarksCase12(face, scale);
            }
        }

        //Call listener with the landmark images once all coords have been detected, otherwise with an empty list
        if (mLandmarkCoords.areAllLandmarksAvailable()) {
            try {
                ArrayList<Bitmap> imageList;
                // Assigns the built list to both the local variable and mImageList only if
                // getImageList returns; if it throws, mImageList keeps its previous value.
                imageList = mImageList = mLandmarkCoords.getImageList(mBitmap, scale);
                mLandmarkDetectionListener.onLandmarkImagesReady(imageList);
            } catch (Exception ex){
                // A failure while building the images is reported as an empty list and is not
                // thrown out of onDraw.
                mLandmarkDetectionListener.onLandmarkImagesReady(new ArrayList<>());
            }
        } else {
            // Incomplete landmarks also produce an empty list, so the listener cannot tell a build
            // failure from missing detections.
            mLandmarkDetectionListener.onLandmarkImagesReady(new ArrayList<>());
        }
    }

    /**
     * Maps landmarks by the order the detector returns them: first to left eye, second to right
     * eye, then nose base, right cheek, left cheek, right mouth, left mouth and bottom mouth.
     * Landmarks after the eighth are ignored, and with fewer than eight the later slots keep
     * whatever values they held before.
     */
    private void setupLandMarksCase8(Face face, double scale){
        int i = 1;
        for (Landmark landmark : face.getLandmarks()) {
            // Scales from bitmap pixels to view pixels and truncates toward zero; x = 301.7 with
            // scale 0.5 gives 150.85, stored as 150.
            int cx = (int) (landmark.getPosition().x * scale);
            int cy = (int) (landmark.getPosition().y * scale);
            switch (i) {
                case 1: {
                    mLandmarkCoords.setLeftEyeX(cx);
                    mLandmarkCoords.setLeftEyeY(cy);
                    break;
                }

                case 2: {
                    mLandmarkCoords.setRightEyeX(cx);
                    mLandmarkCoords.setRightEyeY(cy);
                    break;
                }

                case 3: {
                    mLandmarkCoords.setNoseBaseX(cx);
                    mLandmarkCoords.setNoseBaseY(cy);
                    break;
                }

                case 4: {
                    mLandmarkCoords.setRightCheekX(cx);
                    mLandmarkCoords.setRightCheekY(cy);
                    break;
                }

                case 5: {
                    mLandmarkCoords.setLeftCheekX(cx);
                    mLandmarkCoords.setLeftCheekY(cy);
                    break;
                }

                case 6: {
                    mLandmarkCoords.setRightMouthX(cx);
                    mLandmarkCoords.setRightMouthY(cy);
                    break;
                }

                case 7: {
                    mLandmarkCoords.setLeftMouthX(cx);
                    mLandmarkCoords.setLeftMouthY(cy);
                    break;
                }

                case 8: {
                    mLandmarkCoords.setBottomMouthX(cx);
                    mLandmarkCoords.setBottomMouthY(cy);
                    break;
                }
            }
            // Advances the position counter after every landmark, including those past the eighth
            // that no case handles.
            i++;
        }
    }

    /**
     * Maps each landmark by its reported type, so order does not matter; types outside these eight
     * cases are skipped, and a repeated type overwrites the earlier value.
     */
    private void setupLandMarksCase12(Face face, double scale){
        for (Landmark landmark : face.getLandmarks()) {
            int cx = (int) (landmark.getPosition().x * scale);
            int cy = (int) (landmark.getPosition().y * scale);
            switch (landmark.getType()) {
                case Landmark.BOTTOM_MOUTH:
                    mLandmarkCoords.setBottomMouthX(cx);
                    mLandmarkCoords.setBottomMouthY(cy);
                    break;
                case Landmark.LEFT_CHEEK:
                    mLandmarkCoords.setLeftCheekX(cx);
                    mLandmarkCoords.setLeftCheekY(cy);
                    break;
                case Landmark.LEFT_EYE:
                    mLandmarkCoords.setLeftEyeX(cx);
                    mLandmarkCoords.setLeftEyeY(cy);
                    break;
                case Landmark.NOSE_BASE:
                    mLandmarkCoords.setNoseBaseX(cx);
                    mLandmarkCoords.setNoseBaseY(cy);
                    break;
                case Landmark.RIGHT_CHEEK:
                    mLandmarkCoords.setRightCheekX(cx);
                    mLandmarkCoords.setRightCheekY(cy);
                    break;
                case Landmark.RIGHT_EYE:
                    mLandmarkCoords.setRightEyeX(cx);
                    mLandmarkCoords.setRightEyeY(cy);
                    break;
                case Landmark.LEFT_MOUTH:
                    mLandmarkCoords.setLeftMouthX(cx);
                    mLandmarkCoords.setLeftMouthY(cy);
                    break;
                case Landmark.RIGHT_MOUTH:
                    mLandmarkCoords.setRightMouthX(cx);
                    mLandmarkCoords.setRightMouthY(cy);
                    break;
            }
        }
    }

    private void setupLandMarks(Face face, double scale){
        for (Landmark landmark : face.getLandmarks()) {
            int cx = (int) (landmark.getPosition().x * scale);
            int cy = (int) (landmark.getPosition().y * scale);
            switch (landmark.getType()) {
                case Landmark.BOTTOM_MOUTH:
                    mLandmarkCoords.setBottomMouthX(cx);
                    mLandmarkCoords.setBottomMouthY(cy);
                    break;
                case Landmark.LEFT_CHEEK:
                    mLandmarkCoords.setLeftCheekX(cx);
                    mLandmarkCoords.setLeftCheekY(cy);
                    break;
                case Landmark.LEFT_EYE:
                    mLandmarkCoords.setLeftEyeX(cx);
                    mLandmarkCoords.setLeftEyeY(cy);
                    break;
                case Landmark.NOSE_BASE:
                    mLandmarkCoords.setNoseBaseX(cx);
                    mLandmarkCoords.setNoseBaseY(cy);
                    break;
                case Landmark.RIGHT_CHEEK:
                    mLandmarkCoords.setRightCheekX(cx);
                    mLandmarkCoords.setRightCheekY(cy);
                    break;
                case Landmark.RIGHT_EYE:
                    mLandmarkCoords.setRightEyeX(cx);
                    mLandmarkCoords.setRightEyeY(cy);
                    break;
                case Landmark.LEFT_MOUTH:
                    mLandmarkCoords.setLeftMouthX(cx);
                    mLandmarkCoords.setLeftMouthY(cy);
                    break;
                case Landmark.RIGHT_MOUTH:
                    mLandmarkCoords.setRightMouthX(cx);
                    mLandmarkCoords.setRightMouthY(cy);
                    break;
            }
        }
    }

    /**
     * Receives the landmark images built by LandmarkCoords, or an empty list, on each draw that
     * has content.
     */
    public interface LandmarkDetectionListener {
        void onLandmarkImagesReady(ArrayList<Bitmap> imageList);
    }
}
