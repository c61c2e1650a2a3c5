// Stand-in for FlycoAnimation's SlideTopExit: a small working replacement written for this app, with only
// the no-arg constructor the app calls. The view slides up out of sight.
package com.flyco.animation.SlideExit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {

    public SlideTopExit() {
        duration = 300;
    }

    @Override
    protected void setAnimation(AnimatorSet set, View view) {
        set.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, -distance(view)),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
