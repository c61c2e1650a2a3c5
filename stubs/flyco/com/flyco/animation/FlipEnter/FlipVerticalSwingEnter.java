// Stand-in for FlycoAnimation's FlipVerticalSwingEnter: a small working replacement written for this app,
// with only the no-arg constructor the app calls. The view swings in around its horizontal axis.
package com.flyco.animation.FlipEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class FlipVerticalSwingEnter extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        set.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, -15, 15, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.25f, 1));
    }
}
