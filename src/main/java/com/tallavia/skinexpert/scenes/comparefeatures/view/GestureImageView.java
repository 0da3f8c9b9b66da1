/*
 * Lets the user pan an image with one finger and pinch-zoom it with two by editing a Matrix and
 * applying it with setImageMatrix. One touch listener runs a small state machine in mode (NONE,
 * DRAG, ZOOM). A down event saves the current matrix in mSavedMatrix together with the start
 * point, or the finger distance and midpoint. Each later move rebuilds mMatrix from that saved
 * matrix plus the total change so far, so moves never compound. Dragging is clamped so the image
 * edges are not pulled inside the view, and a release within 8 pixels of the start counts as a
 * click.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class GestureImageView extends AppCompatImageView {
    private static final String TAG = GestureImageView.class.getSimpleName();
    public static final float INITIAL_SCALE = 1f;
    public static final float INITIAL_TRANSLATE_VALUE = 1f;
    /**
     * Current gesture state; only DRAG and ZOOM change the matrix on ACTION_MOVE.
     */
    private int mode = NONE;
    private float mTranslateX, mTranslateY;

    Matrix mMatrix = new Matrix();
    /**
     * Matrix as it was when the current gesture began; every move starts again from it.
     */
    Matrix mSavedMatrix = new Matrix();
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private static float MIN_ZOOM_LEVEL;
    private PointF mStartPoint = new PointF();
    private PointF mMidPoint = new PointF();
    /**
     * Finger distance when the second pointer went down; it is the divisor of the zoom ratio.
     */
    private float mOldDist = 1f;
    /**
     * Scratch array for Matrix.getValues, reused on each drag move instead of allocating.
     */
    private float[] mMatrixValues = new float[9];
    Context mContext;
    float mMatrixX = 0f, mMatrixY = 0f;
    float mWidthDrawable = 0f, mHeightDrawable = 0f;

    public GestureImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        mContext = context;
        mMatrix.setTranslate(INITIAL_TRANSLATE_VALUE, INITIAL_TRANSLATE_VALUE);
        mMatrix.postScale(INITIAL_SCALE, INITIAL_SCALE);
        setImageMatrix(mMatrix);
        // ImageView applies the image matrix only with ScaleType.MATRIX; without it the matrix set
        // above and in the listener would be ignored.
        setScaleType(ScaleType.MATRIX);

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent rawEvent) {
                WrapMotionEvent wrapEvent = WrapMotionEvent.wrap(rawEvent);
                // Masking with ACTION_MASK strips the pointer-index bits, so ACTION_POINTER_DOWN
                // and ACTION_POINTER_UP match whichever finger caused them.
                switch (wrapEvent.getAction() & MotionEvent.ACTION_MASK) {

                    case MotionEvent.ACTION_DOWN:
                        mSavedMatrix.set(mMatrix);
                        mStartPoint.set(wrapEvent.getX(), wrapEvent.getY());
                        mode = DRAG;
                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        mOldDist = spacing(wrapEvent);
                        // Fingers closer than 10 pixels do not start a zoom, which keeps the later
                        // ratio from dividing by a near-zero distance; the current mode stays as
                        // it was.
                        if (mOldDist > 10f) {
                            mSavedMatrix.set(mMatrix);
                            midPoint(mMidPoint, wrapEvent);
                            mode = ZOOM;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Distances are measured from the point of the first ACTION_DOWN, even if
                        // a zoom happened in between.
                        int xDiff = (int) Math.abs(wrapEvent.getX() - mStartPoint.x);
                        int yDiff = (int) Math.abs(wrapEvent.getY() - mStartPoint.y);
                        if (xDiff < 8 && yDiff < 8) {
                            performClick();
                        }
                        mode = NONE;

                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // The finger still down neither drags nor zooms until the next ACTION_DOWN
                        // starts a new gesture.
                        mode = NONE;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            mMatrix.set(mSavedMatrix);
                            // Value indices 2 and 5 hold the translation and 0 and 4 the scale, so
                            // the width and height below are the drawn, scaled size of the
                            // drawable.
                            mMatrix.getValues(mMatrixValues);
                            mMatrixX = mMatrixValues[2];
                            mMatrixY = mMatrixValues[5];
                            mWidthDrawable = mMatrixValues[0] * getDrawable().getIntrinsicWidth();
                            mHeightDrawable = mMatrixValues[4] * getDrawable().getIntrinsicHeight();

                            mTranslateX = wrapEvent.getX() - mStartPoint.x;
                            mTranslateY = wrapEvent.getY() - mStartPoint.y;

                            /* we add matrixtranslate and the left over dimension to check for negative * */
                            if (mMatrixX + mTranslateX > 0) {
                                // Example: with translation x at -50 and a move of +80, the left
                                // edge would land at 30, so the move is cut to +50 and the edge
                                // stops at 0.
                                mTranslateX = -mMatrixX;
                            }
                            // Example: translation x -50, scaled width 600, view width 400, move
                            // -200 gives -50 - 200 + 600 = 350, below 400, so the move becomes 400
                            // + 50 - 600 = -150 and the right edge meets the view's right edge.
                            // When the image is narrower than the view, this check runs after the
                            // left one and pins the right edge.
                            if (mMatrixX + mTranslateX + mWidthDrawable < getWidth()) {
                                mTranslateX = getWidth() - mMatrixX - mWidthDrawable;
                            }
                            // The same two clamps apply on the vertical axis, against the view
                            // height.
                            if (mMatrixY + mTranslateY > 0) {
                                mTranslateY = -mMatrixY;
                            }
                            if (mMatrixY + mTranslateY + mHeightDrawable < getHeight()) {
                                mTranslateY = getHeight() - mMatrixY - mHeightDrawable;
                            }

                            mMatrix.postTranslate(mTranslateX, mTranslateY);
                        } else if (mode == ZOOM) {
                            float newDist = spacing(wrapEvent);
                            if (newDist > 10f) {
                                mMatrix.set(mSavedMatrix);
                                // Ratio of the current spacing to the starting spacing. For
                                // example, fingers 100 pixels apart at the start and 150 now give
                                // 1.5, applied about the starting midpoint.
                                float scale = newDist / mOldDist;
                                mMatrix.postScale(scale, scale, mMidPoint.x, mMidPoint.y);
                            }
                        }
                        break;
                }
                // The matrix is applied after every event; returning true consumes the events,
                // which keeps ACTION_MOVE and ACTION_UP coming after the down.
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    /**
     * The caller's matrix object itself becomes the working matrix; it is shown on the next touch
     * event, when the listener calls setImageMatrix.
     */
    public void setMatrix(Matrix matrix) {
        this.mMatrix = matrix;
    }

    /**
     * The level goes into a static field, so it is shared by every instance of this view.
     */
    public void setMinZoomLevel(float level) {
        MIN_ZOOM_LEVEL = level;
    }

    /**
     * Straight-line distance between pointers 0 and 1; for example, (0,0) and (30,40) give 50. The
     * event must hold at least two pointers.
     */
    private float spacing(WrapMotionEvent wrapEvent) {
        float x = wrapEvent.getX(0) - wrapEvent.getX(1);
        float y = wrapEvent.getY(0) - wrapEvent.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes the average of pointers 0 and 1 into the given point rather than allocating a new
     * one.
     */
    private void midPoint(PointF point, WrapMotionEvent wrapEvent) {
        float x = wrapEvent.getX(0) + wrapEvent.getX(1);
        float y = wrapEvent.getY(0) + wrapEvent.getY(1);
        point.set(x / 2, y / 2);
    }
}
