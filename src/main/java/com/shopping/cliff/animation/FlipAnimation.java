/*
 * Plays an inflated animator on a TextView each time its text changes. The constructor loads the
 * animator, targets it at the view and registers a watcher. Each edit first schedules an end() for
 * 1200 ms later and then restarts the animation at once, so a run still going 1200 ms after an
 * edit is ended then. If the constructor gets a null view, both fields stay null and every later
 * step does nothing.
 */
package com.shopping.cliff.animation;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.shopping.cliff.R;

public class FlipAnimation {
    private Context mContext;
    private AnimatorSet mAnimatorSet;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            stopAnimation();
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            startAnimation();
        }
    };

    public FlipAnimation(TextView coupon_value_tv) {
        if (coupon_value_tv == null) {
            return;
        }
        this.mContext = coupon_value_tv.getContext();
        this.mAnimatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mContext, R.animator.flip_animation);
        mAnimatorSet.setTarget(coupon_value_tv);
        coupon_value_tv.addTextChangedListener(mTextWatcher);
    }

    private void stopAnimation() {
        // new Handler() binds to the calling thread's looper, so this relies on the watcher firing
        // on a thread with a Looper, normally the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAnimatorSet != null) {
                    if (mAnimatorSet.isRunning() || mAnimatorSet.isStarted()) {
                        mAnimatorSet.end();
                    }
                }
            }
        }, 1200);
    }

    private void startAnimation() {
        if (mAnimatorSet != null) {
            // Cancelling the current run first makes start() begin again from the beginning.
            if (mAnimatorSet.isRunning() || mAnimatorSet.isStarted()) {
                mAnimatorSet.cancel();
            }
            mAnimatorSet.start();
        }
    }
}
