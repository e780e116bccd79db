/*
 * Stand-in for com.willy.ratingbar.BaseRatingBar of the SimpleRatingBar library (not served by any
 * Maven repository): a plain star bar with the members the app calls.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private static final int NUM_STARS = 5;

    private final Paint mFilledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStarPath = new Path();
    private float mRating;
    private OnRatingChangeListener mListener;

    /**
     * The library's srb_ attributes in attrs, such as star count, rating and drawables, are not
     * read here, so the bar always shows five drawn stars.
     */
    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilledPaint.setColor(Color.rgb(0xFF, 0xC1, 0x07));
        mFilledPaint.setStyle(Paint.Style.FILL);
        mEmptyPaint.setColor(Color.LTGRAY);
        mEmptyPaint.setStyle(Paint.Style.STROKE);
        mEmptyPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    /**
     * Unlike the library, there is no setRating here, so the rating starts at 0 and only a tap
     * changes it.
     */
    public float getRating() {
        return mRating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (40 * getResources().getDisplayMetrics().density);
        int width = resolveSize(star * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = starCellWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cell, height) / 2f * 0.9f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2f;
            buildStar(cx, cy, radius);
            canvas.drawPath(mStarPath, i < (int) mRating ? mFilledPaint : mEmptyPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                return true;
            // Only lifting the finger sets the rating, and only in whole stars; the library also
            // rates while the finger drags and honours srb_stepSize.
            case MotionEvent.ACTION_UP:
                float cell = starCellWidth();
                if (cell > 0) {
                    int stars = (int) ((event.getX() - getPaddingLeft()) / cell) + 1;
                    applyRating(Math.max(1, Math.min(NUM_STARS, stars)));
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void applyRating(int stars) {
        if (stars == mRating) {
            return;
        }
        mRating = stars;
        invalidate();
        if (mListener != null) {
            mListener.onRatingChange(this, mRating);
        }
    }

    private float starCellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS;
    }

    private void buildStar(float cx, float cy, float radius) {
        mStarPath.reset();
        float inner = radius * 0.4f;
        for (int point = 0; point < 10; point++) {
            double angle = Math.PI / 5 * point - Math.PI / 2;
            float r = point % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (point == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }
}
