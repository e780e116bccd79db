/*
 * A search bar that slides in from the right edge. The constructor shifts it right by mXTranslate
 * so only a strip shows. The touch strip's listener records where a drag starts, then hands each
 * event to onTouchEvent, which moves the bar with the finger and, on release, animates it fully
 * open with the keyboard or back to the offset. Typed text goes to an
 * OnTextChangeSearchViewCustom, and the delete icon slides the bar back, clears the text and hides
 * the keyboard. mCheckTouchMove and isViewInLate are the shared state that picks each branch.
 */
package com.pelveno.abc.pdfreader.view_file;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelveno.abc.pdfreader.R;
import com.pelveno.abc.pdfreader.utilities.AnimationUtilities;
import com.pelveno.abc.pdfreader.utilities.AppUtilities;
import com.pelveno.abc.pdfreader.utilities.ScreenUtilities;

public class SearchViewAnimation extends RelativeLayout {

    public static final String TAG = "SearchViewAnimation";

    /**
     * Screen width in pixels, read once in the constructor; every threshold in onTouchEvent is a
     * fraction of it.
     */
    private float mWidth;
    /**
     * Raw screen X of the last ACTION_MOVE. ACTION_UP does not update it, so release decisions use
     * the last move position.
     */
    private float mX;
    private Context mContext;
    private float mXTranslate;
    private EditText edtViewSearchAnimationSearch;
    /**
     * True between ACTION_DOWN and ACTION_UP on the touch strip. While it is true the release
     * branches in onTouchEvent are skipped, so only the drag part acts.
     */
    private boolean mCheckTouchMove = false;
    private ImageView imgViewSearchAnimationDelete;
    private LinearLayout lnlViewSearchAnimationTouch;
    private OnTextChangeSearchViewCustom onTextChangeSearchViewCustom;
    /**
     * True while the bar sits at its offset position, as the constructor leaves it, and false
     * after it has animated to 0.
     */
    private boolean isViewInLate = true;
    /**
     * Finger X inside the touch strip at ACTION_DOWN. Subtracting it from the raw X keeps the grab
     * point under the finger while dragging.
     */
    float mTouchDownX = 0;
    private ViewGroup mRootView;
    private float mHeight;

    public SearchViewAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mWidth = ScreenUtilities.getScreenWidth(context);
        // Example: for a width of 1080, 1080 − 2·1080/11 ≈ 883.6, so the bar starts 883.6 px to
        // the right and about 196 px (2/11 of the width) stays on screen.
        mXTranslate = mWidth - 2 * mWidth / 11;
        setTranslationX(mXTranslate);
    }

    public static SearchViewAnimation fromXML(Context context, ViewGroup root) {
        SearchViewAnimation searchViewAnimation = (SearchViewAnimation) LayoutInflater.from(context).inflate(R.layout.layout_view_search_animation, null);
        searchViewAnimation.setTag(root);
        return searchViewAnimation;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        if (tag instanceof ViewGroup) {
            mRootView = (ViewGroup) tag;
        }
    }

    public void openLayout() {
        if (getParent() == null && mRootView != null) {
            mRootView.addView(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lnlViewSearchAnimationTouch = findViewById(R.id.lnl_view_search_animation__touch);
        edtViewSearchAnimationSearch = findViewById(R.id.edt_view_search_animation__search);
        imgViewSearchAnimationDelete = findViewById(R.id.img_view_search_animation__delete);

        // The flags are updated before the event is forwarded, so on ACTION_UP mCheckTouchMove is
        // already false when onTouchEvent runs the release logic. The field is disabled while the
        // finger is down and enabled again on release.
        lnlViewSearchAnimationTouch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.d(TAG, "onTouch: DOWN");
                        mCheckTouchMove = true;
                        mTouchDownX = event.getX();
                        edtViewSearchAnimationSearch.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.d(TAG, "onTouch: UP");
                        mCheckTouchMove = false;
                        edtViewSearchAnimationSearch.setEnabled(true);
                        break;
                }
                // Forwards to this view's onTouchEvent, which returns true, so the strip consumes
                // the whole gesture.
                return onTouchEvent(event);
            }
        });

        edtViewSearchAnimationSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text is forwarded only when a listener is set; clearing the field in the delete
                // handler also fires this with an empty sequence.
                if (onTextChangeSearchViewCustom != null && s != null) {
                    onTextChangeSearchViewCustom.onTextChanged(s);
                }
                Log.d(TAG, "onTextChanged: " + s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgViewSearchAnimationDelete.setOnClickListener(v -> {
            // Slides from 0 back to the offset over 200 ms. Clearing the text afterwards also
            // sends an empty query to the listener.
            AnimationUtilities.getInstance().animationTranslateX(this, 0, mXTranslate, 200L);
            edtViewSearchAnimationSearch.setText("");
            AppUtilities.hideKeyboard(edtViewSearchAnimationSearch);

        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:

                // A screen coordinate, so the value does not shift as the view's own translation
                // changes.
                mX = event.getRawX();
                // The bar follows the finger only while it is left of the offset position; for a
                // width of 1080, moves at rawX ≥ 883.6 are ignored.
                if (mX >= 0 && mX < mXTranslate) {
                    Log.d(TAG, "onTouchEvent:123 " + mX + "/////" + mTouchDownX);
                    setTranslationX(mX - mTouchDownX);
                }

                // falls through: a move is handled like a release
            case MotionEvent.ACTION_UP:
                // When collapsed, a release at or left of 199/200 of the width (≤ 1074.6 px for
                // 1080) opens the bar to 0; only a release at the very right edge animates it back
                // to the offset.
                if (isViewInLate) {
                    if (mX <= 199 * mWidth / 200 && !mCheckTouchMove) {
                        AnimationUtilities.getInstance().animationTranslateX(this, mX, 0, 200L);
                        Log.d(TAG, "onTouchEvent:345 AAAAAAAAA");
                        isViewInLate = false;

                        // The keyboard is requested 200 ms later, matching the 200 ms slide, so it
                        // is shown once the bar has finished opening.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                            }
                        }, 200);
                    } else if (mX >= 199 * mWidth / 200 && !mCheckTouchMove) {
                        AnimationUtilities.getInstance().animationTranslateX(this, mX, mXTranslate, 200L);
                        isViewInLate = true;
                        Log.d(TAG, "onTouchEvent:345 BBBBBBBBBB");
                    }
                } else {
                    // When open, a release within width/200 (≤ 5.4 px for 1080) animates to 0 and
                    // keeps the open state. Any later release sets the flag back to collapsed and
                    // hides the keyboard.
                    if (mX <= 1 * mWidth / 200 && !mCheckTouchMove) {
                        AnimationUtilities.getInstance().animationTranslateX(this, mX, 0, 200L);
                        Log.d(TAG, "onTouchEvent:345 CCCCCCCCC");
                        isViewInLate = false;
                    } else if (mX >= 1 * mWidth / 200 && !mCheckTouchMove) {
                        Log.d(TAG, "onTouchEvent:345 DDDDDDDDD");
                        // A release at or past mXTranslate animates to 0; one before it animates
                        // to mXTranslate.
                        if (mX >= mXTranslate) {
                            AnimationUtilities.getInstance().animationTranslateX(this, mX, 0, 200L);
                        } else {
                            AnimationUtilities.getInstance().animationTranslateX(this, mX, mXTranslate, 200L);
                        }
                        AppUtilities.hideKeyboard(edtViewSearchAnimationSearch);

                        isViewInLate = true;
                    }
                }
            case MotionEvent.ACTION_DOWN:
        }
        // Always consumes the event, so this view keeps receiving the later events of the gesture.
        return true;
    }

    /**
     * The listener set here receives each text change; passing null stops the forwarding.
     */
    public void setOnTextChangeSearchViewCustom(OnTextChangeSearchViewCustom onTextChangeSearchViewCustom) {
        this.onTextChangeSearchViewCustom = onTextChangeSearchViewCustom;
    }

    public interface OnTextChangeSearchViewCustom {
        void onTextChanged(CharSequence text);
    }
}
