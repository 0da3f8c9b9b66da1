package com.rm.freedrawview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.rm.freedrawview.FreeDrawView, which is not served by the registry: a view to
 * draw on with a finger (used for the client's signature). Each touch from down to up is recorded
 * as one path and drawn in black; getDrawScreenshot gives the drawing back as a Bitmap of the
 * view's size, and clearDrawAndHistory wipes it.
 */
public class FreeDrawView extends View {

    private final List<Path> mPaths = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mCurrentPath;
    private PathDrawnListener mPathDrawnListener;

    public FreeDrawView(Context context) {
        this(context, null);
    }

    public FreeDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics()));
    }

    public void setOnPathDrawnListener(PathDrawnListener listener) {
        mPathDrawnListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                // A tap without a move still leaves a dot.
                mCurrentPath.lineTo(x + 0.1f, y);
                mPaths.add(mCurrentPath);
                if (mPathDrawnListener != null) {
                    mPathDrawnListener.onPathStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        mCurrentPath.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    mCurrentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                    mCurrentPath = null;
                    if (mPathDrawnListener != null) {
                        mPathDrawnListener.onNewPathDrawn();
                    }
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    /**
     * Gives the drawing, on a transparent background, to the listener; onDrawCreationError when
     * the view has no size yet.
     */
    public void getDrawScreenshot(DrawCreatorListener listener) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            listener.onDrawCreationError();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
        listener.onDrawCreated(bitmap);
    }

    public void clearDrawAndHistory() {
        mPaths.clear();
        mCurrentPath = null;
        invalidate();
    }

    public interface DrawCreatorListener {

        void onDrawCreated(Bitmap draw);

        void onDrawCreationError();
    }
}
