// Stand-in for FlycoAnimation's BounceTopEnter: a small working replacement written for this app, with only
// the no-arg constructor the app calls. The view drops in from above and bounces into place.
package com.flyco.animation.BounceEnter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        set.setInterpolator(new BounceInterpolator());
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", -distance(view), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1));
    }
}
