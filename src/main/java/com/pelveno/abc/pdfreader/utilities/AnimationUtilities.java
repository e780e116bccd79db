/*
 * A lazily created singleton with short ObjectAnimator helpers that slide a view along X or Y. The
 * Visible variants show the view before sliding it, and the Gone variant hides it once the slide
 * ends.
 */
package com.pelveno.abc.pdfreader.utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtilities {
    private static AnimationUtilities instance;

    private AnimationUtilities() {
    }

    public static AnimationUtilities getInstance() {
        // The instance is created on the first call and reused after that.
        if (instance == null) {
            instance = new AnimationUtilities();
        }
        return instance;
    }

    /**
     * Animates translationX, so the view keeps the end position after the animation.
     */
    public void animationTranslateX(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, from, to);
        animator.setDuration(duration);
        animator.start();
    }

    public void animationTranslateXVisiable(View view, float from, float to, long duration) {
        // The view is made visible first so the whole slide is seen; the visibility is not changed
        // back afterwards.
        view.setVisibility(View.VISIBLE);
        animationTranslateX(view, from, to, duration);
    }

    public void animationTranslateYVisiable(View view, float from, float to, long duration) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(duration);
        animator.start();
    }

    public void animationTranslateYGone(final View view, float from, float to, long duration) {
        // translationY stays at the end value after the slide, so a later slide in must start from
        // a known from value.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs when the animator is cancelled, so the view ends up
                // GONE in that case as well.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
